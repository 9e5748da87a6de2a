package app.payment;

/**
 * Byte copy helper that returns a string built from a byte array.
 */
public final class ByteCopier {

    /**
     * Copies {@code length} bytes of {@code src} starting at {@code srcOffset} into
     * {@code dst} starting at {@code dstOffset}, then returns
     * {@code new String(data)}.
     */
    public static String copyToString(byte[] src, int srcOffset, byte[] dst, int dstOffset, int length, byte[] data) {
        // The string is decoded from data with the default charset; it reflects the copy only when
        // data is dst.
        System.arraycopy(src, srcOffset, dst, dstOffset, length);
        return new String(data);
    }
}
