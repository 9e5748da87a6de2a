/*
 * Wraps a byte array as a Glide resource whose size is the array length, and hands out the same
 * array on every get.
 */
package app.buffer;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.Resource;

/**
 * A simple {@link Resource} implementation that wraps a {@code byte[]}.
 */
public class ByteArrayResource implements Resource<byte[]> {
    public final byte[] data;

    public ByteArrayResource(@NonNull byte[] data) {
        if (data == null) {
            throw new NullPointerException("Argument must not be null");
        }

        this.data = data;
    }

    @NonNull
    @Override
    public Class<byte[]> getResourceClass() {
        return byte[].class;
    }

    @NonNull
    @Override
    public byte[] get() {
        return data;
    }

    @Override
    public int getSize() {
        return data.length;
    }

    /**
     * Nothing is released, so the array can still be used after recycling.
     */
    @Override
    public void recycle() {
        // Do nothing.
    }
}
