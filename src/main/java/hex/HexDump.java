package hex;

import logging.Logger2;

/**
 * Debug trace of the bytes a printer answered.
 */
public final class HexDump {

    private HexDump() {
    }

    public static String toHex(byte[] data, int length) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < length && i < data.length; i++) {
            builder.append(String.format("%02X", data[i] & 0xff));
        }
        return builder.toString();
    }

    public static void dump(byte[] data, int length) {
        Logger2.tag("HexDump").d(toHex(data, length));
    }
}
