/*
 * Maps numeric ids to strings by decoding index sequences against a shared character table.
 * getStringById picks a branch from the id and delegates to decodeString, which reads its indices
 * from one of three sources chosen by the flag fields. The static seed and seedNext counters are
 * updated on each call, and their parity decides whether a call decodes normally or throws. Any
 * checked exception raised while decoding is rethrown unchecked through rethrow.
 */
package com.lordatra.dexpack;

public final class ApiHolder {

    private static int seed = 1;

    private static boolean flag = true;

    private static int seedNext;

    /**
     * Lookup table of encoded characters; a decoded character is a table entry minus offset.
     */
    private static char[] table = {};

    private static int offset = 98;

    /**
     * Chooses the char-array source in decodeString when flag is false.
     */
    private static boolean flagAlt = true;

    public static String getStringById(int id) {
        int i1 = seed + 53;
        seedNext = i1 % 128;
        // With seed at 1 the sum is 54, which is even, so the switch runs; an odd sum falls
        // through to the NullPointerException below.
        if (i1 % 2 == 0) {
            // Every branch calls decodeString with the same arguments, so the id only changes
            // which counter updates run.
            switch (id) {
                case 1: {
                    String s = decodeString(null, null, 127, "").intern();
                    int i2 = seed + 53;
                    seedNext = i2 % 128;
                    return s;
                }
                case 2: {
                    return decodeString(null, null, 127, "").intern();
                }
                case 3: {
                    return decodeString(null, null, 127, "").intern();
                }
                case 4: {
                    return decodeString(null, null, 127, "").intern();
                }
                case 5: {
                    return decodeString(null, null, 127, "").intern();
                }
                case 6: {
                    String s = decodeString(null, null, 127, "").intern();
                    int i2 = seed + 31;
                    seedNext = i2 % 128;
                    return s;
                }
                case 7: {
                    return decodeString(null, null, 127, "").intern();
                }
                case 8: {
                    return decodeString(null, null, 127, "").intern();
                }
                case 9: {
                    return decodeString(null, null, 127, "").intern();
                }
                default: {
                    return decodeString(null, null, 127, "").intern();
                }
            }
        }
        throw null;
    }

    private static String decodeString(int[] messageId, String returned, int seed, String array) {
        try {
            // Parameter seed shadows the static field; the field is always written as
            // ApiHolder.seed.
            Object bytesSource = array;
            Object charsSource = returned;
            int i = 0;
            if (array != null) {
                int i2 = ApiHolder.seed + 47;
                seedNext = i2 % 128;
                if (i2 % 2 != 0) {
                    array.getBytes("");
                    throw null;
                }
                bytesSource = array.getBytes("");
            }
            byte[] bytes = (byte[]) bytesSource;
            char[] output = (char[]) (returned != null ? returned.toCharArray() : charsSource);
            char[] encoded = table;
            int temp = offset;
            if (flag) {
                int length = bytes.length;
                char[] result = new char[length];
                for (; i < length; i++) {
                    // Indices are read back to front: for a length of 3, result[0] uses element 2,
                    // result[1] uses element 1 and result[2] uses element 0.
                    result[i] = (char) (encoded[bytes[(length - 1) - i] + seed] - temp);
                }
                return new String(result);
            }
            if (flagAlt) {
                int length = output.length;
                char[] result = new char[length];
                for (; i < length; i++) {
                    result[i] = (char) (encoded[output[(length - 1) - i] - seed] - temp);
                }
                return new String(result);
            }
            // Third source, used only when both flags are false; each character also advances the
            // static seed.
            int length = messageId.length;
            char[] result = new char[length];
            for (; i < length; i++) {
                int i2 = seedNext + 103;
                ApiHolder.seed = i2 % 128;
                result[i] = (char) (encoded[messageId[(length - 1) - i] - seed] - temp);
            }
            return new String(result);
        } catch (Throwable thrown) {
            // Catching Throwable here means encoding errors and a bad table index both leave as
            // unchecked throws.
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast lets a checked exception escape undeclared, and the RuntimeException
        // return type lets callers write throw rethrow(...) so the compiler sees the path end.
        throw (T) thrown;
    }

}
