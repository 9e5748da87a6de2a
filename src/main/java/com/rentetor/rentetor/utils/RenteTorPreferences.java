/*
 * Keeps app settings and the saved user list in SharedPreferences through static methods, mostly
 * one-key getters and setters on the rentetor_preferences file. Mail, user token, PIN salt and the
 * user list go through writeEncryptedPref and readEncryptedPref instead, which store
 * KeyStoreManager AES output as Base64 under an encrypted key and use a plain key only on devices
 * without KeyStore support. The user list, kept in the separate RenteTorUserPref file, and the
 * month list are stored as Gson JSON. Most writes use apply, which persists asynchronously while
 * the in-memory value is visible to reads at once.
 */
package com.rentetor.rentetor.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.callbacks.CrashReporter;
import app.util2.InputValidator;
import app.crypto.KeyStoreManager;
import app.util2.AppConfig;

import com.rentetor.rentetor.model.Q6Descriptor;
import com.rentetor.rentetor.model.Usuario;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.Cipher;

public class RenteTorPreferences {

    /**
     * Writes the same pair of keys as setSavedMail, so either setter replaces the other's value;
     * the checked encoding exception becomes an unchecked RuntimeException.
     */
    public static void setMail(@NonNull Context context, String mail){
        try {
            writeEncryptedPref(context,
                    "rentetor_preferences",
                    "KEY_MAIL_SAVED",
                    "KEY_ENCRYPTED_MAIL_SAVED",
                    mail);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            throw new RuntimeException("E-mail with extraneous coding: " + mail);
        }
    }

    /**
     * Returns an empty string, not null, when no name has been stored; the value is kept in plain
     * text.
     */
    public static String getUserName(@NonNull Context context){
        return context.getSharedPreferences("rentetor_preferences", Context.MODE_PRIVATE)
                .getString("KEY_USER_NAME", "");
    }

    public static void setUserName(@NonNull Context context, String mMail) {
        context.getSharedPreferences("rentetor_preferences", Context.MODE_PRIVATE).edit()
                .putString("KEY_USER_NAME", mMail).apply();
    }

    /**
     * Returns the empty default when neither key exists or when the encrypted key exists without
     * KeyStore support, but null when decryption fails, so callers should handle both.
     */
    public static String getUserToken(@NonNull Context context){
        return readEncryptedPref(context, "rentetor_preferences",
                "KEY_USER_TOKEN",
                "KEY_ENCRYPTED_USER_TOKEN",
                "");
    }

    public static void setUserToken(@NonNull Context context, String value) {
        try {
            writeEncryptedPref(context, "rentetor_preferences", "KEY_USER_TOKEN",
                    "KEY_ENCRYPTED_USER_TOKEN", value);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            throw new RuntimeException("UserToken with extraneous coding: " + value);
        }
    }

    /**
     * Defaults to null rather than an empty string when nothing is stored.
     */
    public static String getOnboardingId(@NonNull Context context){
        return context.getSharedPreferences("rentetor_preferences", Context.MODE_PRIVATE)
                .getString("key_onboarding_id", null);
    }
    /**
     * Uses commit, so the write reaches disk before returning; passing null behaves like removing
     * the key, after which getOnboardingId returns null again.
     */
    public static void setOnboardingId(@NonNull Context context, @Nullable String value){
        context.getSharedPreferences("rentetor_preferences", Context.MODE_PRIVATE)
                .edit()
                .putString("key_onboarding_id", value)
                .commit();

    }

    /**
     * False until setPinSaved(true) has been called.
     */
    public static boolean isPinSaved(@NonNull Context context){
        return context.getSharedPreferences("rentetor_preferences", Context.MODE_PRIVATE)
                .getBoolean("KEY_PIN_SAVED", false);
    }

    public static void setPinSaved(@NonNull Context context, boolean value) {
        context.getSharedPreferences("rentetor_preferences", Context.MODE_PRIVATE)
                .edit()
                .putBoolean("KEY_PIN_SAVED", value)
                .apply();
    }

    /** A device token and a PIN saved: the PIN screen can open the session. */
    public static boolean hasSavedSession(@NonNull Context context) {
        // Reads the plain KEY_TOKEN through getToken, not the encrypted value behind getUserToken,
        // and both conditions must hold.
        return InputValidator.isNotBlank(getToken(context)) && isPinSaved(context);
    }

    /**
     * Defaults to false when the flag has never been written.
     */
    public static boolean isRemoveCardOptInIpc(@NonNull Context context){
        return context.getSharedPreferences("rentetor_preferences", Context.MODE_PRIVATE)
                .getBoolean("REMOVE_CARD_OPT_IN_IPC", false);
    }

    public static void setSavedMail(@NonNull Context context, String mail) {
        try {
            writeEncryptedPref(context, "rentetor_preferences",
                    "KEY_MAIL_SAVED",
                    "KEY_ENCRYPTED_MAIL_SAVED", mail);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            throw new RuntimeException("PIN with extraneous coding: " + mail);
        }
    }

    /**
     * Null when unset; this key differs from LAST_CONNECTED_BT_DEVICE written by
     * setLastConnectedBtDevice, so the two values do not feed each other.
     */
    public static String getLastConnectedPrinterAddress(@NonNull Context context) {
        return context.getSharedPreferences("rentetor_preferences", Context.MODE_PRIVATE)
                .getString("LAST_CONNECTED_PRINTER_ADDRESS", null);
    }

    public static void setFirstRun(@NonNull Context context, boolean status) {
        context.getSharedPreferences("rentetor_preferences", Context.MODE_PRIVATE).edit()
                .putBoolean("key_is_first_run", status).apply();
    }

    public static boolean isForceConnection(@NonNull Context context) {
        return context.getSharedPreferences("rentetor_preferences", Context.MODE_PRIVATE).getBoolean("force_connection", false);
    }

    public static void setForceConnection(@NonNull Context context, boolean status){
        context.getSharedPreferences("rentetor_preferences", Context.MODE_PRIVATE).edit()
                .putBoolean("force_connection", status).apply();
    }

    /**
     * Stored encrypted where KeyStore is available; readEncryptedPref with these same two key
     * names reads it back.
     */
    public static void setUserPinSalt(@NonNull Context context, String pinSalt){
        try {
            writeEncryptedPref(context, "rentetor_preferences",
                    "KEY_USER_PIN_SALT",
                    "KEY_ENCRYPTED_USER_PIN_SALT",
                    pinSalt);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            throw new RuntimeException("PIN with extraneous coding: " + pinSalt);
        }
    }

    /**
     * Plain-text token under KEY_TOKEN, defaulting to empty, and separate from the encrypted user
     * token.
     */
    public static String getToken(@NonNull Context context) {
        return context.getSharedPreferences("rentetor_preferences", Context.MODE_PRIVATE)
                .getString("KEY_TOKEN", "");
    }

    public static void setToken(@NonNull Context context, String mToken) {
        context.getSharedPreferences("rentetor_preferences", Context.MODE_PRIVATE).edit()
                .putString("KEY_TOKEN", mToken).apply();
    }

    /**
     * Unlike the other flags here, this one defaults to true when unset.
     */
    public static boolean isPushQposBtEnabled(@NonNull Context context){
        return context.getSharedPreferences("rentetor_preferences", Context.MODE_PRIVATE).getBoolean("PUSH_QPOS_BT_ENABLED", true);
    }
    public static String getProfileImage(@NonNull Context context){
        return context.getSharedPreferences("rentetor_preferences", Context.MODE_PRIVATE).getString("KEY_PROFILE_IMAGE", "");
    }

    public static void setLastConnectedBtDevice(@NonNull Context context, String address){
        context.getSharedPreferences("rentetor_preferences", Context.MODE_PRIVATE).edit()
                .putString("LAST_CONNECTED_BT_DEVICE", address).apply();
    }

    public static void setKeyedPermission(@NonNull Context context, boolean enabled){
        context.getSharedPreferences("rentetor_preferences", Context.MODE_PRIVATE).edit()
                .putBoolean("KEY_KEYED_PERMISSION", enabled).apply();
    }

    /**
     * Returns a fresh empty list when the key is missing or empty; otherwise Gson rebuilds the
     * list, and the JSON text null, which setMeses stores for a null list, yields null.
     */
    public static List<Q6Descriptor> getMeses(@NonNull Context context){
        SharedPreferences prefs = context.getSharedPreferences("rentetor_preferences", Context.MODE_PRIVATE);
        List<Q6Descriptor> meses = new ArrayList<Q6Descriptor>();
        String json2 = prefs.getString("KEY_RENTETOR_MESES_MESES", "");
        if (json2.length() > 0) {
            Gson gson2 = new Gson();
            // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
            // Q6Descriptor objects rather than maps.
            java.lang.reflect.Type type2 = new TypeToken<ArrayList<Q6Descriptor>>() {
            }.getType();
            meses = gson2.fromJson(json2, type2);
        }
        return meses;
    }

    /**
     * Replaces the whole stored list; there is no per-item update.
     */
    public static void setMeses(@NonNull Context context, List<Q6Descriptor> meses){
        SharedPreferences prefs = context.getSharedPreferences("rentetor_preferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();

        Gson gson2 = new Gson();
        String json2 = gson2.toJson(meses);
        editor.putString("KEY_RENTETOR_MESES_MESES", json2);
        editor.apply();
    }

    /**
     * Adds a user or refreshes a matching one, then rewrites the entire list to the
     * RenteTorUserPref file.
     */
    public static void saveUser(@NonNull Context context, @NonNull Usuario usuario) {
        List<Usuario> usuariosList;
        // This first read only tests whether a list exists; getUsers decrypts and parses it again
        // below.
        String savedUsers = readEncryptedPref(context, "RenteTorUserPref", "user_list",
                "KEY_ENCRYPTED_USER_LIST", "");
        // Null means decryption failed; like an empty value it starts a one-user list, which the
        // write below stores over whatever was saved.
        if (savedUsers == null || savedUsers.isEmpty()) {
            usuariosList = new ArrayList<>();
            usuariosList.add(usuario);
        } else {
            usuariosList = getUsers(context);

            // contains and indexOf match through Usuario.equals, so an equal entry is updated in
            // place rather than added twice.
            if (usuariosList.contains(usuario)) {
                Usuario oldUsuario = usuariosList.get(usuariosList.indexOf(usuario));
                // When the toString forms differ, only mail and nombreComercial are copied onto
                // the stored entry; other changed fields of the new object are not kept.
                if (! usuario.toString().equals(oldUsuario.toString()))  {
                    oldUsuario.setMail(usuario.getMail());
                    oldUsuario.setNombreComercial(usuario.getNombreComercial());
                }
            } else {
                usuariosList.add(usuario);
            }
        }

        // The explicit List<Usuario> type matches the type getUsers parses with.
        String usuariosJson = new Gson().toJson(usuariosList, new TypeToken<List<Usuario>>(){}.getType());

        try {
            writeEncryptedPref(context, "RenteTorUserPref", "user_list",
                    "KEY_ENCRYPTED_USER_LIST", usuariosJson);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            throw new RuntimeException("User JSON with extraneous coding: " + usuariosJson);
        }
    }

    /**
     * Reads a value stored by writeEncryptedPref, preferring the encrypted key over the plain one.
     */
    @Nullable
    public static String readEncryptedPref(
            @NonNull Context context,
            @NonNull String prefsName,
            @NonNull String keyNameUnencoded,
            @NonNull String keyNameEncoded,
            @Nullable String defaultValue) {

        SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        String encodedValue = prefs.getString(keyNameEncoded, null);

        byte[] result = null;

        String output = null;

        // Four outcomes: an encrypted value with KeyStore gives the decrypted text; a decryption
        // failure gives null, not the default; an encrypted value without KeyStore gives the
        // default; no encrypted value gives the plain key or the default.
        if (encodedValue != null) {
            // Read encoded value
            if (KeyStoreManager.isKeyStoreSupported()) {
                try {
                    // The stored text is Base64 of the cipher output, so it is decoded before
                    // processAes runs.
                    result = KeyStoreManager.getInstance().processAes(
                            context,
                            Cipher.DECRYPT_MODE,
                            Base64.decode(encodedValue, Base64.DEFAULT)
                    );

                    // The decrypted bytes become text with AppConfig.utf8Charset, while
                    // writeEncryptedPref encodes with UTF-8, so the two must agree for non-ASCII
                    // values to round-trip.
                    output = new String(result, AppConfig.utf8Charset);
                } catch (Exception ex) {
                    CrashReporter.logException(ex);
                    ex.printStackTrace();
                    // Something went wrong, return null
                }
            } else {
                // Without KeyStore support the encoded value cannot be read; fall back to the default
                output = defaultValue;
            }

        } else {
            // Read unencoded value
            output = prefs.getString(keyNameUnencoded, defaultValue);
        }


        return output;
    }

    /**
     * Stores value encrypted on KeyStore-capable devices and in plain text otherwise; value must
     * be non-null, because its bytes are taken on the KeyStore path.
     */
    public static void writeEncryptedPref(
            @NonNull Context context,
            @NonNull String prefsName,
            @NonNull String keyNameUnencoded,
            @NonNull String keyNameEncoded,
            @NonNull String value) throws UnsupportedEncodingException {

        SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);

        // On devices without KeyStore only the plain key is written, and any encrypted key already
        // present stays as it is.
        if (KeyStoreManager.isKeyStoreSupported()) {
            // Encode
            byte[] rawValue = value.getBytes("UTF-8");

            byte[] result = null;
            try {
                // If processAes throws, result stays null and nothing is written, so the
                // previously stored value remains readable.
                result = KeyStoreManager.getInstance().processAes(
                        context,
                        Cipher.ENCRYPT_MODE,
                        rawValue
                );
            } catch (Exception ex) {
                CrashReporter.logException(ex);
                ex.printStackTrace();
                // Something went wrong, do not write -> result = null
            }

            if (result != null) {
                // Base64.DEFAULT here matches the flag readEncryptedPref decodes with.
                String encodedValue = Base64.encodeToString(result, Base64.DEFAULT);
                prefs.edit().putString(keyNameEncoded, encodedValue).apply();
                // Removing the plain key after writing the encrypted one leaves a single copy, so
                // a value once stored in plain text moves to the encrypted key on its next write.
                prefs.edit().remove(keyNameUnencoded).apply();
            } else {
                // Never store unencrypted values on KeyStore-capable devices
            }
        } else {
            // Keep unencoded
            prefs.edit().putString(keyNameUnencoded, value).apply();
        }
    }

    /**
     * Returns an empty list when nothing is stored or the encrypted list cannot be read; otherwise
     * Gson builds Usuario objects from the JSON that saveUser writes.
     */
    public static List<Usuario> getUsers(@NonNull Context context){
        List<Usuario> users = new ArrayList<Usuario>();
        String savedUsers = readEncryptedPref(context, "RenteTorUserPref", "user_list",
                "KEY_ENCRYPTED_USER_LIST", "");
        if (savedUsers != null && savedUsers.length() > 0) {
            Gson gson = new Gson();
            java.lang.reflect.Type type = new TypeToken<List<Usuario>>() {}.getType();
            users = gson.fromJson(savedUsers , type);
        }
        return users;
    }

    /**
     * Empty string when no identifier has been stored.
     */
    public static String getUuid(@NonNull Context context){
        return context.getSharedPreferences("rentetor_preferences", Context.MODE_PRIVATE).getString("KEY_RENTETOR_UUID", "");
    }
    public static void setUuid(@NonNull Context context, String uuid){
        context.getSharedPreferences("rentetor_preferences", Context.MODE_PRIVATE).edit()
                .putString("KEY_RENTETOR_UUID", uuid).apply();
    }

    /**
     * A null fee is ignored and the old value kept; otherwise toString keeps the scale, so 2.50 is
     * stored as 2.50.
     */
    public static void setBaseFee(@NonNull Context context, BigDecimal baseFee){
        if (baseFee != null) {
            context.getSharedPreferences("rentetor_preferences", Context.MODE_PRIVATE).edit()
                    .putString("KEY_BASE_FEE", baseFee.toString()).apply();
        }
    }

    /**
     * Unlike its neighbours, this key is a full package-style string.
     */
    public static void setAsyncTxImgUploadEnabled(@NonNull Context context, boolean enabled){
        context.getSharedPreferences("rentetor_preferences", Context.MODE_PRIVATE).edit()
                .putBoolean("com.rentetor.rentetor.ASYNC_TX_IMG_UPLOAD_ENABLED_KEY", enabled).apply();
    }

    public static void setBypassRemoveCardQpos(@NonNull Context context, boolean enabled){
        context.getSharedPreferences("rentetor_preferences", Context.MODE_PRIVATE).edit()
                .putBoolean("BYPASS_REMOVE_CARD_QPOS", enabled).apply();
    }

    /**
     * Defaults to 0 when no stage has been stored.
     */
    public static int getJalsaLioStage(@NonNull Context context){
        return context.getSharedPreferences("rentetor_preferences", Context.MODE_PRIVATE).getInt("key_bp_card_stage", 0);
    }

    public static void setJalsaLioStage(@NonNull Context context, int stage){
        context.getSharedPreferences("rentetor_preferences", Context.MODE_PRIVATE).edit()
                .putInt("key_bp_card_stage", stage).apply();
    }

    /**
     * Null when no status has been stored.
     */
    public static String getJalsaLioStageStatus(@NonNull Context context){
        return context.getSharedPreferences("rentetor_preferences", Context.MODE_PRIVATE)
                .getString("key_bp_card_stage_status", null);
    }

    public static void setJalsaLioStageStatus(@NonNull Context context, String status){
        context.getSharedPreferences("rentetor_preferences", Context.MODE_PRIVATE).edit()
                .putString("key_bp_card_stage_status", status).apply();
    }

    public static boolean isJalsaLioUnlocked(@NonNull Context context){
        return context.getSharedPreferences("rentetor_preferences", Context.MODE_PRIVATE).getBoolean("key_is_bp_card_unlocked", false);
    }

    public static void setJalsaLioUnlocked(@NonNull Context context, boolean unlocked){
        context.getSharedPreferences("rentetor_preferences", Context.MODE_PRIVATE).edit()
                .putBoolean("key_is_bp_card_unlocked", unlocked).apply();
    }

    public static void setAppRated(@NonNull Context context, boolean rated){
        context.getSharedPreferences("rentetor_preferences", Context.MODE_PRIVATE).edit()
                .putBoolean("key_app_rated", rated).apply();
    }

    /**
     * A null context throws NullPointerException at getSharedPreferences.
     */
    public static boolean isAppRated(@Nullable Context context){
        return context.getSharedPreferences("rentetor_preferences", Context.MODE_PRIVATE).getBoolean("key_app_rated", false);
    }
}
