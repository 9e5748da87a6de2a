package com.lordatra.dexpack;

import java.nio.ByteBuffer;

final class StringDecoder {
    private static char[] charTable;
    private static long key;
    private static int counter;
    public static final String[] primaryStrings;
    public static final String[] secondaryStrings;
    public static final String[] tertiaryStrings;
    public static final String[] quaternaryStrings;
    private static int cursor;

    static {
        cursor = 1;
        loadTable();
        primaryStrings = new String[]{decode(0, 23, '\u0000').intern(), decode(23, 29, '\u0000').intern(), decode(52, 20, '\ub833').intern(), decode(72, 26, '\ua682').intern(), decode(98, 24, '\u528c').intern(), decode(122, 15, '\u0000').intern(), decode(137, 20, '\ue1c0').intern()};
        secondaryStrings = new String[]{decode(157, 27, '\u0597').intern(), decode(184, 35, '\u8eb2').intern(), decode(219, 27, '\u0000').intern(), decode(246, 22, '\u0000').intern(), decode(268, 26, '\uced8').intern(), decode(294, 29, '\u0000').intern(), decode(323, 52, '\u0000').intern(), decode(375, 24, '\u0000').intern()};
        decode(399, 24, '\u0755').intern();
        decode(423, 28, '\u0000').intern();
        decode(451, 32, '\u0000').intern();
        decode(483, 20, '\u9877').intern();
        decode(503, 30, '\u0000').intern();
        decode(533, 23, '\u0000').intern();
        decode(556, 29, '\u0000').intern();
        decode(585, 27, '\u3332').intern();
        decode(612, 20, '\u0000').intern();
        tertiaryStrings = new String[]{decode(632, 12, '\u5fab').intern(), decode(644, 16, '\u8aa4').intern(), decode(660, 17, '\u154a').intern(), decode(677, 6, '\u0000').intern(), decode(683, 8, '\u6336').intern(), decode(691, 12, '\u0000').intern(), decode(703, 17, '\u0000').intern(), decode(720, 21, '\ud353').intern(), decode(741, 16, '\u9c43').intern(), decode(757, 25, '\u0000').intern(), decode(782, 13, '\u0000').intern(), decode(795, 6, '\u0000').intern(), decode(801, 5, '\ude59').intern(), decode(806, 4, '\uaec0').intern()};
        quaternaryStrings = new String[]{decode(810, 7, '\ud05b').intern(), decode(817, 11, '\u0000').intern(), decode(828, 12, '\u0000').intern(), decode(840, 12, '\u0000').intern(), decode(852, 11, '\u3cce').intern(), decode(863, 5, '\u034a').intern(), decode(868, 4, '\u0000').intern()};
        int step = counter + 65;
        cursor = step % 128;
        int parity = step % 2;
    }

    // Decodes a slice of the character table into a string.
    private static String decode(int src, int dst, char seed) {
        char[] decode = new char[dst];
        int step = counter + 45;
        cursor = step % 128;
        int parity = step % 2;
        int index = 0;

        while (index < dst) {
            int loopStep = counter + 59;
            cursor = loopStep % 128;
            if (loopStep % 2 == 0) {
                decode[index] = (char) ((int) ((long) charTable[(src + index)] % (long) (index % key) * (long) seed));
                index += 96;
            } else {
                decode[index] = (char) ((int) ((long) charTable[src + index] ^ (long) index * key ^ (long) seed));
                ++index;
            }
        }

        return new String(decode);
    }

    public static void loadTable() {
        try {
            String e = "";
            StringDecoder.key = -484097562465931178L;
            char[] table = new char[872];
            ByteBuffer.wrap(e.getBytes("ISO-8859-1")).asCharBuffer().get(table, 0, 872);
            charTable = table;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
