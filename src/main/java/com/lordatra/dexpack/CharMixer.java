package com.lordatra.dexpack;

public final class CharMixer {

    public static void mixChars(char[] a, char[] b, int index) {
        char temp = (char) ((a[index % 4] * 0x7fce + b[(index + 2) % 4]) % 0xffff);
        b[(index + 3) % 4] = (char) ((a[(index + 3) % 4] * 0x7fce + b[(index + 2) % 4]) / 0xffff);
        a[(index + 3) % 4] = temp;
    }
}
