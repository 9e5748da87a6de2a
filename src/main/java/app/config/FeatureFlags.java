package app.config;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's remote flags, read by key. No remote source is reached, so each key answers from the
 * defaults below; a value saved in {@link #store} for the same key takes its place (the support
 * screen toggles "flux_qr_payments_enabled" there). A key with no default reads as false or "".
 */
public final class FeatureFlags {

    public static final Map<String, Object> DEFAULTS = new HashMap<>();

    static {
        DEFAULTS.put("new_pagos_version_enabled", true);
        DEFAULTS.put("new_onboarding_enabled", true);
        DEFAULTS.put("new_sign_in_enabled", true);
        DEFAULTS.put("paging3_enabled", true);
        DEFAULTS.put("payment_link_menu_enabled", true);
        DEFAULTS.put("referral_program_enabled", true);
        DEFAULTS.put("jalsalio_paycard_enabled", true);
        DEFAULTS.put("ask_for_location_permission_on_create_enabled", true);
        DEFAULTS.put("ask_user_to_enable_gps_enabled", true);
        DEFAULTS.put("rate_app_enabled", true);
        DEFAULTS.put("sonic_brand_enabled", false);
        DEFAULTS.put("ota_config_update_enabled", false);
        DEFAULTS.put("minerva_standalone_enabled", false);
        DEFAULTS.put("issuer_data_injection_enabled", false);
        DEFAULTS.put("dynamic_link_share_enabled", false);
        DEFAULTS.put("dspread_nfc_direct_read", false);
        DEFAULTS.put("ux_cam_ultra_enabled", false);
        DEFAULTS.put("flux_qr_payments_enabled", false);
        DEFAULTS.put("deep_link_direct_sale_dialog_title", "Venta directa");
        DEFAULTS.put("deep_link_direct_sale_dialog_message", "Inicia sesión para cobrar con tu lector.");
        DEFAULTS.put("referral_program_message", "Invita a otros negocios con tu código.");
        DEFAULTS.put("payment_link_share_title", "Liga de pago");
        DEFAULTS.put("payment_link_share_text_format", "${payLink}");
        DEFAULTS.put("telcel_store_link", "http://play.google.com/store/apps/details?id=com.example.app");
        DEFAULTS.put("bp_store_link", "http://play.google.com/store/apps/details?id=com.example.app");
    }

    /** Values saved on the device; set by {@link #init}. */
    public static final Store store = new Store();

    public static final class Store {
        public SharedPreferences prefs;
    }

    public static void init(Context context) {
        store.prefs = context.getApplicationContext().getSharedPreferences("feature_flags", Context.MODE_PRIVATE);
    }

    public static boolean isEnabled(String key) {
        if (store.prefs != null && store.prefs.contains(key)) {
            return store.prefs.getBoolean(key, false);
        }
        return Boolean.TRUE.equals(DEFAULTS.get(key));
    }

    public static String getString(String key) {
        if (store.prefs != null && store.prefs.contains(key)) {
            return store.prefs.getString(key, "");
        }
        Object value = DEFAULTS.get(key);
        return value instanceof String ? (String) value : "";
    }

    public static boolean isRateAppEnabled() {
        return isEnabled("rate_app_enabled");
    }

    public static boolean isFluxEnabled() {
        return isEnabled("flux_qr_payments_enabled");
    }

    /** The reader update campaign; empty when none is set. */
    public static String getConfig() {
        return getString("ota_update_campaign_id");
    }
}
