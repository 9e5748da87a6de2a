package com.lordatra.dexpack;

public final class dmicus7 {
    // Branch state counters; their parity decides whether a call returns or throws
    private static int primaryState = 1, secondaryState = 0;
    private static long xorMultiplier = 7734177520640964006L;
    private static char[] encodedChars = {};

    public static String getString(int index) {
        secondaryState = (primaryState + 45) % 128;
        switch (index) {
            case 1:
                return decode(20, 0, '\0').intern();
            case 2:
                return decode(20, 20, '\u8e84').intern();
            case 3:
                return decode(20, 40, '\0').intern();
            case 4:
                return decode(20, 60, '\0').intern();
            case 5:
                return decode(20, 80, '\ua99e').intern();
            case 6:
                return decode(20, 100, '\u5d28').intern();
            case 7:
                return decode(20, 120, '\ue94a').intern();
            case 8:
                return decode(20, 140, '\0').intern();
            case 9:
                return decode(20, 160, '\0').intern();
            default: {
                String decoded = decode(20, 180, '\0').intern();
                int l = primaryState + 51;
                secondaryState = l % 128;
                if (l % 2 != 0) {
                    throw new NullPointerException();
                }
                return decoded;
            }
        }
    }

    private static String decode(int length, int offset, char mask) {
        primaryState = (secondaryState + 3) % 128;
        char[] result = new char[length];
        int position = 0;
        while (position < length) {
            result[position] = (char)((((long)encodedChars[offset + position]) ^ ((long)position * xorMultiplier) ^ (long)mask));
            position++;
        }
        String decoded = new String(result);
        {
            int l = secondaryState + 75;
            primaryState = l % 128;
            if (l % 2 == 0) {
                throw new NullPointerException();
            }
        }
        return decoded;
    }
}
