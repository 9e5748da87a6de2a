/*
 * Lets a ByteBuffer be read again from the start: the factory wraps a buffer, and each rewind
 * moves its position back to zero and returns that same buffer.
 */
package app.buffer;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;

import data.DataRewinder;

/**
 * Implementation of {@link DataRewinder} for {@link ByteBuffer}s.
 */
public class ByteBufferRewinder implements DataRewinder {
    public final ByteBuffer buffer;

    public ByteBufferRewinder(ByteBuffer buffer) {
        this.buffer = buffer;
    }

    /**
     * Only the position is reset; the limit and contents stay as they are. The Buffer cast binds
     * the call to Buffer.position(int) rather than ByteBuffer's override.
     */
    @Override
    @NonNull
    public Object rewind() throws IOException {
        ((Buffer) buffer).position(0);
        return buffer;
    }

    @Override
    public void release() {
    }

    /**
     * Factory for producing {@link ByteBufferRewinder}s from {@link java.nio.ByteBuffer}s.
     */
    public static class Factory implements DataRewinder.Factory {
        @NonNull
        @Override
        public Class<ByteBuffer> getDataClass() {
            return ByteBuffer.class;
        }

        @NonNull
        @Override
        public DataRewinder build(Object data) {
            return new ByteBufferRewinder((ByteBuffer) data);
        }
    }
}
