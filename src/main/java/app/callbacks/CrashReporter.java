/*
 * Sets up app-wide singletons and forwards log lines, exceptions and custom keys to Firebase
 * Crashlytics. init creates the AnalyticsLogger and ErrorLogHolder instances once each, under a
 * lock on each class, then initialises FeatureFlags and tags Crashlytics with the stored user
 * token. The logging methods only call the Crashlytics singleton, so they do not rely on state
 * that init sets up.
 */
package app.callbacks;

import android.content.Context;

import androidx.annotation.NonNull;

import app.config.FeatureFlags;
import app.errorlog.ErrorLogHolder;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.rentetor.rentetor.utils.RenteTorPreferences;

import java.util.Map;

public class CrashReporter {
    public static void init(@NonNull Context appContext) {
        // The lock makes repeated or concurrent init calls reuse the first AnalyticsLogger.
        // INSTANCE is reassigned on every call, so both static fields point at the same object.
        // Only the application context is stored, so a passed Activity is not kept alive by the
        // singleton.
        synchronized (AnalyticsLogger.class) {
            if (AnalyticsLogger.instance == null) {
                AnalyticsLogger.instance = new AnalyticsLogger(appContext.getApplicationContext());
            }
            AnalyticsLogger.INSTANCE = AnalyticsLogger.instance;
        }
        synchronized (ErrorLogHolder.class) {
            if (ErrorLogHolder.instance == null) {
                ErrorLogHolder.instance = new ErrorLogHolder(appContext.getApplicationContext());
            }
        }
        FeatureFlags.init(appContext);
        // Crashlytics receives the token read from the encrypted preference, or the default given
        // as the last argument, as its user id whenever the read returns non-null.
        String userToken = RenteTorPreferences.readEncryptedPref(appContext, "rentetor_preferences", "KEY_USER_TOKEN", "KEY_ENCRYPTED_USER_TOKEN", "");
        if (userToken != null) {
            FirebaseCrashlytics.getInstance().setUserId(userToken);
        }
    }

    public static void logMessage(String message) {
        FirebaseCrashlytics.getInstance().log(message);
    }

    public static void logException(Exception e) {
        FirebaseCrashlytics.getInstance().recordException(e);
    }

    /**
     * When the key write throws IllegalArgumentException in a non-debuggable build, exc is still
     * passed on. In every non-throwing path, exc is passed on exactly
     * once.
     */
    public static void setCustomKey(String str, String str2, Exception exc) {
        try {
            FirebaseCrashlytics.getInstance().setCustomKey(str, str2);
        } catch (IllegalArgumentException e) {
            // This static method receives no context, so FirebaseApp supplies one to read the
            // application flags.
            Context context = com.google.firebase.FirebaseApp.getInstance().getApplicationContext();
            // rethrow only when the app is debuggable
            if (context != null && (context.getApplicationInfo().flags & 2) != 0) {
                throw e;
            }
            FirebaseCrashlytics.getInstance().recordException(exc);
            return;
        }
        FirebaseCrashlytics.getInstance().recordException(exc);
    }
}
