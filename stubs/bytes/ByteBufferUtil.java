// Stand-in for Glide's ByteBufferUtil pieces that GifDrawableBytesTranscoder uses: the copy buffer
// size and the view of a buffer's backing array.
package bytes;

public final class ByteBufferUtil {
    public static final int bufferSize = 16384;

    private ByteBufferUtil() {
    }

    public static final class ArraySlice {
        public final byte[] data;
        public final int offset;
        public final int limit;

        public ArraySlice(byte[] data, int offset, int limit) {
            this.data = data;
            this.offset = offset;
            this.limit = limit;
        }
    }
}
