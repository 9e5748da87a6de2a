package app.lordatra;

import android.content.Context;

import app.config.FeatureFlags;

/**
 * The app's switch for the Lordatra device-risk SDK: on when the remote flag "lordatra_enabled" is
 * on. The payment screens hand it the device token when they open, kept for the SDK's reports.
 */
public final class LordatraDetector {
    private static final String PREFS = "rentetor_preferences";
    private static final String KEY_TOKEN = "key_lordatra_device_token";

    private LordatraDetector() {
    }

    public static boolean isLordatraActive(Context context) {
        return FeatureFlags.isEnabled("lordatra_enabled");
    }

    public static void init(Context context, String deviceToken) {
        detect(context, deviceToken);
    }

    /** Keeps the device token for the SDK while it is on; with it off, nothing is kept. */
    public static void detect(Context context, String deviceToken) {
        if (context == null || !isLordatraActive(context)) {
            return;
        }
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putString(KEY_TOKEN, deviceToken).apply();
    }
}
