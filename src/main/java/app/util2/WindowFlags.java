/*
 * Sets or clears FLAG_SECURE on a window, which keeps its content out of screenshots and
 * non-secure displays. Failures while changing the flag are logged and reported instead of thrown.
 */
package app.util2;

import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import app.callbacks.CrashReporter;
import logging.Logger2;

public class WindowFlags {
    public static void setSecure(@NonNull Window window) {
        try {
            window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        } catch (Exception e) {
            Logger2.log.error("Error! %s", e.getMessage());
            CrashReporter.logException(e);
        }
    }

    /**
     * The fragment must be attached: getActivity() is called outside the try, so a detached
     * fragment throws here rather than being logged.
     */
    public static void clearSecure(@NonNull Fragment fragment) {
        Window window = fragment.getActivity().getWindow();
        try {
            window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        } catch (Exception e) {
            Logger2.log.error("Error! %s", e.getMessage());
            CrashReporter.logException(e);
        }
    }
}
