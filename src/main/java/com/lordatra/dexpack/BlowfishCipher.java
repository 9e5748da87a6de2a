package com.lordatra.dexpack;

/**
 * Blowfish-style block processing using the S-boxes from {@link CipherTables}.
 */
public final class BlowfishCipher {

    public static void reverseArray(int[] P) {
        int i = 0;
        int temp = 0;

        while (i < P.length / 2) {
            temp = P[i];
            P[i] = P[P.length - i - 1];
            P[P.length - i - 1] = temp;
            i++;
        }
    }

    // calculating F for the specified 'x'
    public static int feistelRound(int x) {
        // each of the four bytes of x indexes one of the four S-boxes

        int z = CipherTables.instance.sBoxes[0][x >>> 24]; // first 8 bits

        // (>>>) is used to prevent inserting 1 in the leftmost position (sign problem)
        int y = CipherTables.instance.sBoxes[1][(x >>> 16) & 0x000000FF];
        int b = CipherTables.instance.sBoxes[2][(x >>> 8) & 0x000000FF];
        int a = CipherTables.instance.sBoxes[3][x & 0x000000FF];

        int calculated = ((z + y) ^ b) + a;
        return calculated;
    }

    // processes the 64-bit block held in four chars; the P-array is used reversed when calc is false
    public static int[] processBlock(char[] parts, int[] P, boolean calc) {
        int xl = 0, xr = 0, temp = 0;

        int indexL = 0;
        int indexR = 1;

        xl = (parts[2 * indexL] << 16) + parts[2 * indexL + 1]; // left part of the block
        xr = (parts[2 * indexR] << 16) + parts[2 * indexR + 1]; // right part of the block

        if (!calc) {
            // inverse p-array
            reverseArray(P);
        }

        for (int i = 0; i < 16; i++) {
            xl = xl ^ P[i]; // p-array elements
            xr = feistelRound(xl) ^ xr; // simple xor

            temp = xl; // swap
            xl = xr;
            xr = temp;
        }

        // undo the last swap
        temp = xl;
        xl = xr;
        xr = temp;

        xr ^= P[16]; // mixing with the last p-array elements
        xl ^= P[17];

        int[] result = {xl, xr};
        // write the processed data back into the same array
        parts[2 * indexL] = (char) (xl >>> 16);
        parts[2 * indexL + 1] = (char) (xl);
        parts[2 * indexR] = (char) (xr >>> 16);
        parts[2 * indexR + 1] = (char) (xr);

        if (!calc) {
            reverseArray(P);
        }

        return result;
    }

}
