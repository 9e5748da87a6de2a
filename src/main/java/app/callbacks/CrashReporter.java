package app.callbacks;

import android.content.Context;

import androidx.annotation.NonNull;

import app.errorlog.ErrorLogHolder;
import com.rentetor.rentetor.utils.RenteTorPreferences;

import java.util.Map;

public class CrashReporter {
    /**
     * Each holder is created at most once, under its class lock. The application context is used,
     * so neither keeps an Activity alive.
     */
    public static void init(@NonNull Context appContext) {
        synchronized (AnalyticsLogger.class) {
            if (AnalyticsLogger.instance == null) {
                AnalyticsLogger.instance = new AnalyticsLogger(appContext.getApplicationContext());
            }
        }
        synchronized (ErrorLogHolder.class) {
            if (ErrorLogHolder.instance == null) {
                ErrorLogHolder.instance = new ErrorLogHolder(appContext.getApplicationContext());
            }
        }
        String userToken = RenteTorPreferences.readEncryptedPref(appContext, "rentetor_preferences", "KEY_USER_TOKEN", "KEY_ENCRYPTED_USER_TOKEN", "");
        // Only null is skipped; the "" default is still passed on.
        if (userToken != null) {
            q8.b_2.a().d(userToken);
        }
    }

    public static void logMessage(String message) {
        q8.b_2.a().b(message);
    }

    public static void logException(Exception e) {
        q8.b_2.a().c(e);
    }

    /**
     * When the key write throws IllegalArgumentException in a non-debuggable build, exc is still
     * passed on but the map step is skipped. In every non-throwing path, exc is passed on exactly
     * once.
     */
    public static void setCustomKey(String str, String str2, Exception exc) {
        u8.u_2 controller = q8.b_2.a().a.g;
        try {
            controller.e.d(str, str2);
        } catch (IllegalArgumentException e) {
            Context context = controller.b;
            // rethrow only when the app is debuggable
            if (context != null && (context.getApplicationInfo().flags & 2) != 0) {
                throw e;
            }
            q8.b_2.a().c(exc);
            return;
        }
        Map<String, String> a2 = controller.e.a();
        controller.f.b(new u8.o_2(controller, a2));
        q8.b_2.a().c(exc);
    }
}
