/*
 * Turns a decoded Bitmap resource into a byte-array resource by compressing it in memory as JPEG
 * at quality 100, releasing the input resource once compressed.
 */
package app.image;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.ByteArrayOutputStream;

import app.buffer.ByteArrayResource;
import com.bumptech.glide.load.engine.Resource;
import app.glide.option.Options;

public class BitmapBytesTranscoder implements ResourceTranscoder<Bitmap, byte[]> {

    public final Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
    public final int quality = 100;

    /**
     * Transcodes a {@link Bitmap} to byte array represent the image compressed as a jpeg.
     */
    @Nullable
    @Override
    public Resource<byte[]> transcode(
            @NonNull Resource<Bitmap> toTranscode, @NonNull Options options) {
        Bitmap bitmap = toTranscode.get();
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        bitmap.compress(format, quality, os);
        // Recycling comes after compress because the bitmap's pixels must still be valid while
        // they are written out.
        toTranscode.recycle();
        return new ByteArrayResource(os.toByteArray());
    }
}
