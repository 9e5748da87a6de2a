package app.crypto;

import java.util.Arrays;

/**
 * Buffer of the payload last built with the device keys. KeyStoreManager.initialize wipes it before
 * setting the keys up again.
 */
public final class PayloadBuilder {

    public static byte[] data = new byte[0];

    private PayloadBuilder() {
    }

    /**
     * Zero-fills the buffer, so no key material stays in memory.
     */
    public static void resetAll() {
        if (data != null) {
            Arrays.fill(data, (byte) 0);
        }
    }

    /**
     * Drops the buffer; the next payload starts empty.
     */
    public static void end() {
        data = new byte[0];
    }
}
