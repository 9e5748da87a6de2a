package codec;

import org.apache.commons.codec.DecoderException;
import org.apache.commons.codec.binary.Hex;

/**
 * Lower-case hex of bytes, and the value of one hex digit, as the keyed sale unwraps its key block.
 */
public final class HexCodec {
    private HexCodec() {
    }

    public static char[] encode(byte[] data) {
        return Hex.encodeHex(data);
    }

    /** The value of the hex digit at index; a non-hex character is a DecoderException. */
    public static int toDigit(char ch, int index) throws DecoderException {
        int digit = Character.digit(ch, 16);
        if (digit == -1) {
            throw new DecoderException("Illegal hexadecimal character " + ch + " at index " + index);
        }
        return digit;
    }
}
