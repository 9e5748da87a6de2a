package app.callbacks;

import android.content.Context;

/** Small writes to a named preferences file. */
public final class PreferencesUtils {

    private PreferencesUtils() {
    }

    /** Stores value under key in the preferences file name (opened with mode). */
    public static void putString(Context context, String name, int mode, String key, String value) {
        context.getSharedPreferences(name, mode).edit().putString(key, value).apply();
    }
}
