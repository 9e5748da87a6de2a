/*
 * Validation and encoding go through one processor chosen at class load from two flags, while
 * length counting and partial-state packing are done here. encodedLength counts bytes without
 * writing any.
 */
package app.proto;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import app.gservices.UnpairedSurrogateException;

public final class Utf8Utils {

    public static boolean isValidUtf8(byte[] bytes, int index, int limit) {
        // Starting from state 0, a result of 0 means the range ends on complete, well-formed
        // sequences.
        return encoder.partialIsValidUtf8(0, bytes, index, limit) == 0;
    }

    public static final Utf8Processor encoder;

    static {
        encoder = (com.google.android.gms.internal.clearcut.d0_2.f
                && com.google.android.gms.internal.clearcut.d0_2.e) ? new OptimizedUtf8Processor() : new DefaultUtf8Processor();
    }

    /**
     * The index leadByte is one past the lead byte, and limit minus it is the count of following
     * bytes, from 0 to 2; any other count is an AssertionError. A lead above -12 or a follower
     * above -65 gives -1; otherwise the bytes are packed as in packThreeBytes.
     */
    public static int partialState(byte[] bytes, int leadByte, int limit) {
        byte leadByte2 = bytes[leadByte - 1];
        switch (limit - leadByte) {
            case 0:
                return leadByte2 > -12 ? -1 : leadByte2;
            case 1:
                byte byte1 = bytes[leadByte];
                return (leadByte2 > -12 || byte1 > -65) ? -1 : leadByte2 ^ (byte1 << 8);
            case 2:
                return packThreeBytes(leadByte2, bytes[leadByte],
                        bytes[leadByte + 1]);
            default:
                throw new AssertionError();
        }
    }

    public static int encodedLength(CharSequence sequence) {
        int i;
        int j;
        int k;
        int n;
        // Skips the leading run of chars below 0x80; n starts at the char count, one byte each.
        for (i = sequence.length(), j = 0, k = 0; k < i && sequence.charAt(k) < '\u0080';
             k++) {
        }
        n = i;

        while (true) {
            if (k >= i) {
                break;
            }
            char c = sequence.charAt(k);
            if (c < '\u0800') {
                // Adds 1 only for chars of 0x80 or above, so "aé" takes n from 2 to 3.
                n += (127 - c) >>> 31;
                k++;
            } else {
                n += encodedLengthGeneral(sequence, k);
                break;
            }
        }

        // An n below the char count can only mean the int sum wrapped; the message adds 2^32 to
        // show the true length.
        if (n < i) {
            throw new IllegalArgumentException("UTF-8 length does not fit in int: "
                    + (n + (1L << 32)));
        }
        return n;
    }

    public static int encodeUtf8(CharSequence sequence, byte[] bytes, int index, int length) {
        return encoder.encodeUtf8(sequence, bytes, index, length);
    }

    public static void encodeUtf8Buffer(CharSequence sequence, ByteBuffer byteBuffer) {
        Utf8Processor encoder = Utf8Utils.encoder;
        if (byteBuffer.hasArray()) {
            // The encoder writes at position plus arrayOffset and returns an array index, so
            // subtracting the offset gives the new position.
            int arrayOffset = byteBuffer.arrayOffset();
            ((Buffer) byteBuffer).position(encodeUtf8(sequence, byteBuffer.array(),
                    byteBuffer.position() + arrayOffset, byteBuffer.remaining()) - arrayOffset);
        } else if (byteBuffer.isDirect()) {
            encoder.encodeUtf8Direct(sequence, byteBuffer);
        } else {
            Utf8Processor.encodeUtf8Default(sequence, byteBuffer);
        }
    }

    private static int encodedLengthGeneral(CharSequence sequence, int index) {
        int length = sequence.length();
        int j = 0;
        int i = index;
        while (i < length) {
            char charAt = sequence.charAt(i);
            if (charAt < '\u0800') {
                j += (127 - charAt) >>> 31;
            } else {
                // Chars from 0x800 up add 2 bytes; a valid surrogate pair adds 2 and skips its low
                // half, so the pair costs 4. A lone surrogate throws.
                j += 2;
                if ('\ud800' <= charAt && charAt <= '\udfff') {
                    if (Character.codePointAt(sequence, i) < 65536) {
                        throw new UnpairedSurrogateException(i, length);
                    }
                    i++;
                }
            }
            i++;
        }
        return j;
    }

    /**
     * Pack a set of three bytes into a packed partial state int.
     */
    public static int packThreeBytes(int leadByte, int secondByte, int thirdByte) {
        if (leadByte > -12 || secondByte > -65 || thirdByte > -65) {
            return -1;
        }
        return (leadByte ^ (secondByte << 8)) ^ (thirdByte << 16);
    }

}
