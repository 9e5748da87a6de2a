package app.rate;

import android.content.Context;

import androidx.annotation.Nullable;

import app.util2.DataUtils;

import app.callbacks.AnalyticsLogger;

public class PlayStoreOpener {

    /**
     * Logs a rate-app analytics event, then opens the app's store page. A null context does
     * neither.
     */
    public static void openPlayStore(@Nullable final Context context) {
        if (context != null) {
            AnalyticsLogger.instance.tracker.logEvent("rate_app_touched_button", null);
            DataUtils.openUrl(context, "http://play.google.com/store/apps/details?id=com.example.app");
        }
    }
}
