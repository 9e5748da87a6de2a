// Stand-in for the build's outlined arithmetic helper that the Bluetooth links size an "M" frame
// with: high * scale + low + extra (the length bytes plus the four bytes of header and check).
package app.audio.link;

public final class OffsetCalc {
    private OffsetCalc() {
    }

    public static int computeOffset(int high, int scale, int low, int extra) {
        return high * scale + low + extra;
    }
}
