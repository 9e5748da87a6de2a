/*
 * Turns a Drawable resource into bytes by dispatching on the drawable's concrete type: a
 * BitmapDrawable's bitmap is wrapped and handed to bitmapTranscoder, a GifDrawable goes to
 * gifTranscoder, and any other drawable yields null. The two delegate transcoders do the actual
 * encoding, and bitmapPool only backs the wrapper made for the bitmap case.
 */
package app.image;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import app.glide.option.Options;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

public final class DrawableBytesTranscoder implements ResourceTranscoder<Drawable, byte[]> {
    public final BitmapPool bitmapPool;
    public final ResourceTranscoder<Bitmap, byte[]> bitmapTranscoder;
    public final ResourceTranscoder<GifDrawable, byte[]> gifTranscoder;

    public DrawableBytesTranscoder(
            @NonNull BitmapPool bitmapPool,
            @NonNull ResourceTranscoder<Bitmap, byte[]> bitmapTranscoder,
            @NonNull ResourceTranscoder<GifDrawable, byte[]> gifTranscoder) {
        this.bitmapPool = bitmapPool;
        this.bitmapTranscoder = bitmapTranscoder;
        this.gifTranscoder = gifTranscoder;
    }

    @Nullable
    @Override
    public Resource<byte[]> transcode(
            @NonNull Resource<Drawable> toTranscode, @NonNull Options options) {
        Drawable drawable = toTranscode.get();
        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            Resource<Bitmap> bitmapResource =
                    BitmapResource.obtain(bitmapDrawable.getBitmap(), bitmapPool);
            return bitmapTranscoder.transcode(bitmapResource, options);

        } else if (drawable instanceof GifDrawable) {
            // The instanceof check covers only the held object, not the resource's generic type,
            // so the resource is cast through the raw type; the cast holds because get() just
            // returned a GifDrawable.
            return gifTranscoder.transcode((Resource<GifDrawable>) (Resource) toTranscode, options);
        } else {
            // We can only handle the two types above.
            return null;
        }
    }
}
