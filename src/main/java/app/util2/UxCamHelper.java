package app.util2;

import com.uxcam.UXCam;

import app.sunmi.SunmiKeyManager;
import config.FeatureFlags;

public class UxCamHelper {

    public static boolean isEnabled() {
        if (SunmiKeyManager.isSunmiDevice()) {
            return FeatureFlags.getBoolean("ux_cam_ultra_enabled");
        }

        return FeatureFlags.getBoolean("");
    }

    public static void start() {
        if (!isEnabled()) {
            return;
        }

        UXCam.startWithKey("");
    }
}
