// Stand-in for the shaded Guava Ints.constrainToRange that CompactHashMap sizes itself with: the
// value kept between min and CompactHashMap's largest size, 2^30 - 1.
package sizing;

public final class SizeLimits {
    private SizeLimits() {
    }

    public static int clamp(int value, int min) {
        return Math.min(Math.max(value, min), 1073741823);
    }
}
