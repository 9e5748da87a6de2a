package app.errorlog;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

/**
 * Holds the analytics handle and the error log for the secured screens. Created once by
 * app.callbacks.CrashReporter.init; {@link #logger} is the same object as {@link #instance}.
 */
public class ErrorLogHolder {
    public static ErrorLogHolder instance;
    public static ErrorLogHolder logger;

    public FirebaseAnalytics analytics;

    public ErrorLogHolder(@NonNull Context context) {
        this.analytics = FirebaseAnalytics.getInstance(context);
        logger = this;
    }

    public void log(Exception e) {
        FirebaseCrashlytics.getInstance().recordException(e);
    }

    public void logException(Exception e) {
        FirebaseCrashlytics.getInstance().recordException(e);
    }
}
