// Stand-in for the growth rule of protobuf-lite's primitive lists as shaded in the measurement
// SDK: the next capacity is size * numerator / denominator + extra (3, 2, 1: half again plus one).
package app.proto;

public final class ArrayGrowth {
    private ArrayGrowth() {
    }

    public static int newCapacity(int size, int numerator, int denominator, int extra) {
        return size * numerator / denominator + extra;
    }

    /** The same rule under the name IntArrayList calls. */
    public static int grow(int size, int numerator, int denominator, int extra) {
        return newCapacity(size, numerator, denominator, extra);
    }
}
