/*
 * Decides from feature flags whether UXCam session recording may run, and starts it only then.
 * Devices recognized by the key manager are governed by the ux_cam_ultra_enabled flag; all others
 * use another flag lookup.
 */
package app.util2;

import com.uxcam.UXCam;

import app.sunmi.SunmiKeyManager;
import app.config.FeatureFlags;

public class UxCamHelper {

    public static boolean isEnabled() {
        if (SunmiKeyManager.isSunmiDevice()) {
            return FeatureFlags.isEnabled("ux_cam_ultra_enabled");
        }

        return FeatureFlags.isEnabled("");
    }

    public static void start() {
        if (!isEnabled()) {
            return;
        }

        UXCam.startWithKey("");
    }
}
