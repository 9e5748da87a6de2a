// Stand-in for the Datami sponsored-data SDK's network detection (not served on Maven Central): the app asks it
// to look at the current connection; with no sponsoring carrier SDK on this build there is nothing to detect.
package network;

import android.content.Context;

public final class DatamiDetector {
    private DatamiDetector() {
    }

    /** Looks for a sponsored-data connection; without the carrier SDK none is ever found. */
    public static boolean detect(Context context) {
        return false;
    }
}
