package com.lordatra.dexpack;

import java.io.UnsupportedEncodingException;

/**
 * String table holding encrypted string constants
 */
public final class StringTable {

    private static char firstKey;
    private static char secondKey;

    public static String empty;
    public static String first;
    public static String second;
    public static String third;

    private static char fourthKey;
    private static char thirdKey;

    static {
        // the keys must be set before any string is decoded
        initKeys();

        empty = "";
        first = decode("").intern();
        second = decode("").intern();
        third = decode("").intern();
    }

    public StringTable () {
    }

    private static String decode(String input) {
        int readPtr = 0;
        int writePtr = 0;


        char[] inputChars = (input != null) ? input.toCharArray() : null;

        char[] output = new char[inputChars.length];
        final char[] result = new char[2];
        while (readPtr < inputChars.length) {
            result[0] = inputChars[readPtr++];
            result[1] = inputChars[readPtr++];
            CharBlockDecryptor.decryptBlock(result, firstKey, secondKey, thirdKey, fourthKey);
            output[writePtr++] = result[0];
            output[writePtr++] = result[1];
        }

        // the first char holds the length of the string
        int strLen = output[0];

        // the string itself starts after the length char
        return new String(output, 1, strLen);
    }

    public static String getFirst() {
        return decode("").intern();
    }

    public static void initKeys() {
        secondKey = 23864;
        thirdKey = 46612;
        fourthKey = 43741;
        firstKey = 33257;
    }

    public final static class dmicus3 {

        public static final String lookupName;

        private static boolean decodeBytes;
        private static char[] table;
        private static boolean decodeChars;
        private static int valueShift;

        private static String decode(int[] ia, String s, int j, String ss) {
            byte[] bytes;
            try {
                bytes = ss != null ? ss.getBytes("") : null;
            } catch (UnsupportedEncodingException ex) {
                throw sneakyThrow(ex);
            }
            char[] chars = (s != null) ? s.toCharArray() : null;

            if (decodeBytes) {
                int length = bytes.length;
                char[] carray = new char[length];

                for (int i = 0; i < length; i++) {
                    carray[i] = (char) ((table[(int) bytes[length - 1 - i] + j]) - valueShift);
                }

                return new String(carray);
            } else if (!decodeChars) {
                int length = ia.length;
                char[] carray = new char[length];

                for (int i = 0; i < length; i++) {
                    carray[i] = (char) ((table[(int) ia[length - 1 - i] - j]) - valueShift);
                }

                return new String(carray);
            } else {
                int length = chars.length;
                char[] carray = new char[length];

                for (int i = 0; i < length; i++) {
                    carray[i] = (char) ((table[(int) chars[length - 1 - i] - j]) - valueShift);
                }

                return new String(carray);
            }
        }

        static {
            initTables();
            lookupName = StringTable.getFirst() + decode(null, null, 127, "").intern() + decode(null, null, 127, "").intern();
        }

        public static void initTables() {
            decodeBytes = true;
            table = new char[]{};
            valueShift = 256;
            decodeChars = true;
        }

        // rethrows a checked exception unchanged
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
}
