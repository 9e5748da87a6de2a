/*
 * Stores one string under a key in the named SharedPreferences file through apply(), which updates
 * memory at once and writes to disk asynchronously.
 */
package app.callbacks;

import android.content.Context;
import android.content.SharedPreferences;

public final class PreferencesHelper {
    public static void savePreference(final Context context,
                                      final String filename, final int mode, final String key, final String value) {
        SharedPreferences settings = context.getSharedPreferences(filename, mode);
        settings.edit().putString(key, value).apply();
    }
}
