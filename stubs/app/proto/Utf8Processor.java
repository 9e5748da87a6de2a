// Stand-in for protobuf-lite's Utf8.Processor as shaded in the clearcut SDK: checks and writes
// UTF-8 for Utf8Utils.
package app.proto;

import java.nio.ByteBuffer;

import app.gservices.UnpairedSurrogateException;

public abstract class Utf8Processor {

    /**
     * Checks bytes[index, limit) after a partial state from an earlier call (0 = none pending).
     * Returns 0 when everything is complete and valid, -1 when malformed, else the partial state of
     * an incomplete last character, packed as Utf8Utils packs it.
     */
    public int partialIsValidUtf8(int state, byte[] bytes, int index, int limit) {
        if (state == 0) {
            return scan(bytes, index, limit);
        }
        byte first = (byte) state;
        byte second = (byte) ~(state >> 8);
        byte third = (byte) (state >> 16);
        int pending = second == 0 ? 1 : third == 0 ? 2 : 3;
        byte[] joined = new byte[pending + limit - index];
        joined[0] = first;
        if (pending > 1) {
            joined[1] = second;
        }
        if (pending > 2) {
            joined[2] = third;
        }
        System.arraycopy(bytes, index, joined, pending, limit - index);
        return scan(joined, 0, joined.length);
    }

    private static int scan(byte[] bytes, int index, int limit) {
        int i = index;
        while (i < limit) {
            int lead = bytes[i] & 0xff;
            if (lead < 0x80) {
                i++;
                continue;
            }
            int length;
            if (lead >= 0xc2 && lead <= 0xdf) {
                length = 2;
            } else if (lead >= 0xe0 && lead <= 0xef) {
                length = 3;
            } else if (lead >= 0xf0 && lead <= 0xf4) {
                length = 4;
            } else {
                return -1;
            }
            for (int k = 1; k < length && i + k < limit; k++) {
                int b = bytes[i + k] & 0xff;
                int low = 0x80;
                int high = 0xbf;
                if (k == 1) {
                    if (lead == 0xe0) {
                        low = 0xa0;
                    } else if (lead == 0xed) {
                        high = 0x9f;
                    } else if (lead == 0xf0) {
                        low = 0x90;
                    } else if (lead == 0xf4) {
                        high = 0x8f;
                    }
                }
                if (b < low || b > high) {
                    return -1;
                }
            }
            if (i + length > limit) {
                return Utf8Utils.partialState(bytes, i + 1, limit);
            }
            i += length;
        }
        return 0;
    }

    /** Writes sequence as UTF-8 into bytes from index, within length bytes; returns the end index. */
    public int encodeUtf8(CharSequence sequence, byte[] bytes, int index, int length) {
        int limit = index + length;
        int j = index;
        int n = sequence.length();
        for (int i = 0; i < n; i++) {
            char c = sequence.charAt(i);
            int codePoint = c;
            if (Character.isSurrogate(c)) {
                if (!Character.isHighSurrogate(c) || i + 1 >= n || !Character.isLowSurrogate(sequence.charAt(i + 1))) {
                    throw new UnpairedSurrogateException(i, n);
                }
                codePoint = Character.toCodePoint(c, sequence.charAt(++i));
            }
            int size = codePoint < 0x80 ? 1 : codePoint < 0x800 ? 2 : codePoint < 0x10000 ? 3 : 4;
            if (j + size > limit) {
                throw new ArrayIndexOutOfBoundsException("Failed writing " + c + " at index " + j);
            }
            if (size == 1) {
                bytes[j++] = (byte) codePoint;
            } else {
                int shift = 6 * (size - 1);
                bytes[j++] = (byte) ((0xf00 >> size) | (codePoint >> shift));
                for (shift -= 6; shift >= 0; shift -= 6) {
                    bytes[j++] = (byte) (0x80 | ((codePoint >> shift) & 0x3f));
                }
            }
        }
        return j;
    }

    /** Writes sequence as UTF-8 at the buffer's position and advances it. */
    public void encodeUtf8Direct(CharSequence sequence, ByteBuffer buffer) {
        encodeUtf8Default(sequence, buffer);
    }

    public static void encodeUtf8Default(CharSequence sequence, ByteBuffer buffer) {
        byte[] bytes = new byte[sequence.length() * 4];
        int end = new DefaultUtf8Processor().encodeUtf8(sequence, bytes, 0, bytes.length);
        buffer.put(bytes, 0, end);
    }
}
