/*
 * Produces a byte-array resource holding a GIF's encoded bytes, read from the drawable's buffer
 * through a read-only view. When a backing array spans the whole buffer it is used directly;
 * otherwise the bytes are copied from index 0 up to the view's limit into a new array.
 */
package app.image;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.nio.Buffer;
import java.nio.ByteBuffer;

import app.buffer.ByteArrayResource;
import bytes.ByteBufferUtil;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import app.glide.option.Options;

public class GifDrawableBytesTranscoder implements ResourceTranscoder<GifDrawable, byte[]> {
    /**
     * Provides the original bytes for the GIF without re-encoding the individual frames or changing
     * the encoded bytes in any way.
     */
    @Nullable
    @Override
    public Resource<byte[]> transcode(@NonNull Resource<GifDrawable> toTranscode,
                                      @NonNull Options options) {
        GifDrawable gifData = toTranscode.get();
        // The read-only view has its own position and limit, so reading from it leaves the
        // drawable's buffer untouched.
        ByteBuffer byteBuffer = gifData.getBuffer().asReadOnlyBuffer();
        int bufferSize = ByteBufferUtil.bufferSize;
        ByteBufferUtil.ArraySlice slice;
        if (!byteBuffer.isReadOnly() && byteBuffer.hasArray()) {
            byte[] array = byteBuffer.array();
            int arrayOffset = byteBuffer.arrayOffset();
            int limit = byteBuffer.limit();
            slice = new ByteBufferUtil.ArraySlice(array, arrayOffset, limit);
        } else {
            slice = null;
        }
        byte[] data;
        // The backing array is reused only when the slice covers it whole, from offset 0 to its
        // full length.
        if (slice != null && slice.offset == 0 && slice.limit == slice.data.length) {
            data = byteBuffer.array();
        } else {
            // The copy starts at index 0 and runs to the limit, so it holds the whole buffer
            // whatever the view's current position.
            ByteBuffer toCopy = byteBuffer.asReadOnlyBuffer();
            data = new byte[toCopy.limit()];
            ((Buffer) toCopy).position(0);
            toCopy.get(data);
        }
        return new ByteArrayResource(data);
    }
}
