package com.lordatra.dexpack;

public final class ModularMath {

    public static int remainder(int dividend, int divisor) {
        return dividend % divisor;
    }

    public static int quotient(int dividend, int divisor) {
        return dividend / divisor;
    }

    public static int previousIndex(int currentIndex, int delta) {
        return (currentIndex + delta - 1) % delta;
    }

    public static int multiplyAdd(int key, int delta, int multiplier) {
        return key * multiplier + delta;
    }
}
