/*
 * Converts between byte arrays and hexadecimal text, and between hex pairs and characters.
 * Encoding writes two uppercase digits per byte. Decoding accepts either case and rejects input of
 * odd length or with non-hex characters by throwing IllegalArgumentException.
 */
package app.util2;

public abstract class HexUtils {
    public static final char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

    public static final String toHexString(byte[] receiver) {
        int length = receiver.length;
        int index = 0;
        char[] chars = new char[length * 2];
        int i = 0;
        while (i < length) {
            // c1 keeps the byte's sign, but the & 15 masks keep both nibble indexes in 0..15.
            int c1 = receiver[0 + i];
            int index2 = index + 1;
            chars[index] = HEX_DIGITS[(c1 >>> 4) & 15];
            // index moves forward by two per byte, so byte i lands at chars[2i] and chars[2i+1].
            index = index2 + 1;
            chars[index2] = HEX_DIGITS[c1 & 15];
            i++;
        }
        return new String(chars);
    }

    /**
     * Each pair becomes one char whose code is the pair's value; no charset decoding is done, so a
     * multibyte sequence turns into one char per byte.
     */
    public static String hexToString(String hex) {
        StringBuilder sb = new StringBuilder();
        //49204c6f7665204a617661 split into two characters 49, 20, 4c...
        for (int i = 0; i < hex.length(); i += 2) {
            //grab the hex in pairs
            String output = hex.substring(i, (i + 2));
            //convert hex to decimal
            int decimal = Integer.parseInt(output, 16);
            //convert the decimal to character
            sb.append((char) decimal);
        }
        return sb.toString();
    }

    public static final byte[] hexStringToBytes(String receiver) {
        return decodeHexChars(receiver.toCharArray());
    }

    public static final byte[] decodeHexChars(char[] src) {
        int len = src.length;
        if ((len & 1) != 0) {
            throw new IllegalArgumentException("The argument 'len' can not be odd value");
        }
        int len2 = len / 2;
        byte[] dst = new byte[len2];
        for (int i = 0; i < len; i++) {
            int c1 = src[0 + i];
            if ('0' <= c1 && '9' >= c1) {
                c1 = c1 - '0';
            } else if ('A' <= c1 && 'F' >= c1) {
                c1 = (c1 - 'A') + 10;
            } else if ('a' <= c1 && 'f' >= c1) {
                c1 = (c1 - 'a') + 10;
            } else {
                throw new IllegalArgumentException("The argument 'src' can contains only HEX characters");
            }
            // Even positions set the high nibble and odd positions add the low one, e.g. "4F" ->
            // 0x40, then 0x40 + 15 = 0x4F.
            if ((i & 1) != 0) {
                dst[i / 2] = (byte) (dst[i / 2] + c1);
            } else {
                dst[i / 2] = (byte) (c1 << 4);
            }
        }
        return dst;
    }
}
