package com.lordatra.dexpack;

public final class BlowfishRounds {

    private static void reverseArray(int[] P) {
        int i = 0;
        int temp = 0;

        while (i < P.length / 2) {
            temp = P[i];
            P[i] = P[P.length - i - 1];
            P[P.length - i - 1] = temp;
            i++;
        }
    }

    public static void encryptBlockRounds(int xl, int xr, boolean flag, int bfNumRounds, int[] P, int[][] Sbox, int[] result) {
        int temp;
        if (!flag) {
            reverseArray(P);
        }

        for (int i = 0; i < bfNumRounds; i++) {
            xl = xl ^ P[i]; // p-array elements

            int z = Sbox[0][xl >>> 24]; // first 8 bits

            // (>>>) is used to prevent inserting 1 in the leftmost position (sign problem)
            int y = Sbox[1][(xl >>> 16) & 0x000000FF];
            int b = Sbox[2][(xl >>> 8) & 0x000000FF];
            int a = Sbox[3][xl & 0x000000FF];

            int calculated = ((z + y) ^ b) + a;

            xr = calculated ^ xr; // simple xor

            temp = xl; // swap
            xl = xr;
            xr = temp;
        }

        // undo the last swap
        temp = xl;
        xl = xr;
        xr = temp;

        xr ^= P[P.length - 2]; // mixing with the last two p-array elements
        xl ^= P[P.length - 1];

        if (!flag) {
            reverseArray(P);
        }

        result[0] = xl;
        result[1] = xr;
    }
}
