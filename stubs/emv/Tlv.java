// Part of the stand-in for the audio-jack EMV reader SDK (vendor SDK, not on any registry): BER-TLV
// encoding and lookup for the messages the stand-in kernel exchanges with the app.
package emv;

import java.io.ByteArrayOutputStream;

final class Tlv {
    private Tlv() {
    }

    static byte[] encode(int tag, byte[] value) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (tag > 0xFF) {
            out.write(tag >> 8);
        }
        out.write(tag & 0xFF);
        if (value.length > 0x7F) {
            out.write(0x81);
        }
        out.write(value.length);
        out.write(value, 0, value.length);
        return out.toByteArray();
    }

    static byte[] concat(byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] part : parts) {
            out.write(part, 0, part.length);
        }
        return out.toByteArray();
    }

    /** The value of the first top-level tag, or null. */
    static byte[] find(byte[] data, int wanted) {
        int pos = 0;
        while (data != null && pos < data.length) {
            int tag = data[pos++] & 0xFF;
            if ((tag & 0x1F) == 0x1F && pos < data.length) {
                tag = (tag << 8) | (data[pos++] & 0xFF);
            }
            if (pos >= data.length) {
                return null;
            }
            int len = data[pos++] & 0xFF;
            if (len > 0x80) {
                int bytes = len & 0x7F;
                len = 0;
                for (int i = 0; i < bytes && pos < data.length; i++) {
                    len = (len << 8) | (data[pos++] & 0xFF);
                }
            }
            if (pos + len > data.length) {
                return null;
            }
            if (tag == wanted) {
                byte[] value = new byte[len];
                System.arraycopy(data, pos, value, 0, len);
                return value;
            }
            pos += len;
        }
        return null;
    }

    static byte[] hex(String hex) {
        byte[] out = new byte[hex.length() / 2];
        for (int i = 0; i < out.length; i++) {
            out[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        return out;
    }
}
