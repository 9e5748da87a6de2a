package app.payment;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.rentetor.rentetor.application.BPApplication;

/**
 * Helper that asks the application's location manager for a location update.
 */
public class LocationHelper {

    /**
     * Requests a location update from the shared location manager.
     *
     * @param activity the calling activity
     */
    public static void requestLocation(@NonNull Activity activity) {
        // The activity is used both to look up the shared manager and as the target of the update.
        BPApplication.getLocationManager(activity).ensureLocationEnabled(activity);
    }
}
