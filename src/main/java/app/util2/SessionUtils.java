/*
 * Builds intents for the store page and for device settings, and supplies the device token: the
 * stored UUID when there is one, otherwise a random token generated once per process.
 */
package app.util2;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import androidx.annotation.NonNull;

import app.callbacks.PreferencesHelper;
import app.crypto.KeyStoreManager;
import app.bytes.BytesHelper;
import com.rentetor.rentetor.utils.RenteTorPreferences;

import java.util.Locale;

public class SessionUtils {


    /**
     * Cache for the generated token; it is static and is not persisted here, so a new process
     * generates a different one.
     */
    public static String deviceToken;

    public static Intent marketIntent() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.payments"));
        // FLAG_ACTIVITY_NEW_TASK lets the intent start from a non-activity context;
        // EXCLUDE_FROM_RECENTS keeps the store screen out of recents.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK
                | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        return intent;
    }

    public static Intent settingsIntent() {
        Intent intent = new Intent(android.provider.Settings.ACTION_SETTINGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    @NonNull
    public static String generateToken() {
        final int tokenLength = 20;
        // 20 random bytes, encoded and lowercased
        byte[] bytes = new byte[tokenLength];
        KeyStoreManager.random.nextBytes(bytes);
        // Locale.US keeps the lowercasing independent of the device language.
        return BytesHelper.encode(bytes).toLowerCase(Locale.US);
    }

    public static void saveTokenId(@NonNull Context context, String id, String challenge) {
        PreferencesHelper.savePreference(context, "BP_PREFS_TOKEN_IDS", Context.MODE_PRIVATE, challenge, id);
    }

    public static String getTokenId(Context context, String deviceToken) {
        // Looks the id up with deviceToken as the key and returns null when nothing is stored.
        SharedPreferences preferences = context.getSharedPreferences("BP_PREFS_TOKEN_IDS", Context.MODE_PRIVATE);
        return preferences.getString(deviceToken, null);
    }

    public static String getDeviceToken(Context context) {
        String uuid = RenteTorPreferences.getUuid(context).trim();
        // A UUID that is blank or only whitespace counts as absent.
        if (uuid.length() > 0) return uuid;
        if (deviceToken == null)
            deviceToken = generateToken();
        return deviceToken;
    }
}
