// Stand-in for the dspread reader SDK's one-time setup that BluetoothChannel2's constructor runs
// first; the stand-in reader needs none, so init() has nothing to do.
package util;

public final class Setup {
    private Setup() {
    }

    public static void init() {
    }
}
