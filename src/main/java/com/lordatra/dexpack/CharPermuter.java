package com.lordatra.dexpack;

public final class CharPermuter {

    public static char[] permuteChars(long mapping, char[] data) {
        char[] permuted = new char[data.length];
        int n = 0, m = 4;
        for (int i = 0; i < data.length; i++) {
            if (((mapping >>> i) & 0x1) == 0x1 && n < 4) {
                permuted[n++] = data[i];
            } else if (m < permuted.length) {
                permuted[m++] = data[i];
            } else {
                permuted[n++] = data[i];
            }
        }
        return permuted;
    }
}
