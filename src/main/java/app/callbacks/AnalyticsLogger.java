/*
 * Wraps one FirebaseAnalytics instance and logs the app's named events, building each parameter
 * Bundle by hand or through BundleFactory. Instance methods log through the analytics field. The
 * nested Companion's methods instead go through the static instance field and drop their events
 * while it is null. Money values are always sent with currency MXN.
 */
package app.callbacks;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.google.firebase.analytics.FirebaseAnalytics;

public class AnalyticsLogger {
    /**
     * Read by Companion.log and by other classes such as ActivityTask; while it is null, every
     * Companion call logs nothing.
     */
    public static AnalyticsLogger instance;
    /** The same object as {@link #instance}; both are set by {@link CrashReporter#init}. */
    public static AnalyticsLogger INSTANCE;
    public static final Companion Companion = new Companion();

    public FirebaseAnalytics analytics;
    /** Other names for {@link #analytics}. */
    public FirebaseAnalytics tracker;
    public FirebaseAnalytics firebaseAnalytics;

    public AnalyticsLogger(@NonNull Context context) {
        // Taken once from FirebaseAnalytics.getInstance for the given context and shared by all
        // three fields.
        this.analytics = FirebaseAnalytics.getInstance(context);
        this.tracker = this.analytics;
        this.firebaseAnalytics = this.analytics;
    }

    /**
     * Passes any event straight through; params may be null, as the parameterless events below do.
     */
    public void logEvent(@NonNull String name, Bundle params) {
        this.analytics.logEvent(name, params);
    }

    /**
     * Produces the same deposit_method_management_error event as logDepositMethodError.
     */
    public void logApiError(int errorCode, @NonNull String typeDeposit) {
        logDepositMethodError(errorCode, typeDeposit);
    }

    /**
     * The JalsaLio banner's close dialog: one event per button, named after the banner's section
     * (1 payment, 2 accounts, 3 transactions) like the banner's other events; other sections log
     * nothing. The card stage goes along as a parameter.
     */
    public static final class Companion {
        public void logRenteTorButtonApplyCloseApply(int section, int stage) {
            log(section, stage, "bannerApplyCloseApply");
        }

        public void logRenteTorButtonApplyCloseHideAll(int section, int stage) {
            log(section, stage, "bannerApplyCloseHideAll");
        }

        public void logRenteTorButtonApplyCloseHideInBanner(int section, int stage) {
            log(section, stage, "bannerApplyCloseHideInBanner");
        }

        private static void log(int section, int stage, String event) {
            // Turns the section into an event-name prefix, so section 2 with the close-apply
            // button logs the accounts prefix followed by bannerApplyCloseApply.
            String prefix = section == 1 ? "jalsalio_payment_" : section == 2 ? "jalsalio_accounts_" : section == 3 ? "jalsalio_trx_" : null;
            // An unknown section and a null instance both drop the event without any error.
            if (prefix != null && instance != null) {
                Bundle bundle = new Bundle();
                bundle.putInt("stage", stage);
                instance.analytics.logEvent(prefix + event, bundle);
            }
        }
    }

    public void logDepositMethodError(int errorCode, @NonNull String typeDeposit) {
        Bundle bundle = new Bundle();
        bundle.putString("deposit_method_class", typeDeposit);
        bundle.putInt("http_code", errorCode);

        this.analytics.logEvent("deposit_method_management_error", bundle);
    }

    public void logPasswordReset(@NonNull String typeDeposit) {
        this.analytics.logEvent("deposit_method_password_reset", BundleFactory.createBundle("deposit_method_class", typeDeposit));
    }

    public void logGeolocationError(@NonNull String bundleStr) {
        this.analytics.logEvent("geoloc_error", BundleFactory.createBundle("geolocation_provider", bundleStr));
    }

    public void logMinervaStarted() {
        this.analytics.logEvent("bp_transaction_minerva_started", null);
    }

    public void logOriginSignIn(@NonNull String originSignIn) {
        this.analytics.logEvent("origin_sign_in", BundleFactory.createBundle("origin_sign_in", originSignIn));
    }

    public void logRefundCanceled(@NonNull String reason) {
        this.analytics.logEvent("bp_transaction_refund_canceled", BundleFactory.createBundle("reason", reason));
    }

    /**
     * The same bundle is logged twice, once as the refund event and once as
     * bp_transaction_refund_done.
     */
    public void logRefundDone(double price) {
        Bundle bundle = new Bundle();
        bundle.putString("currency", "MXN");
        bundle.putDouble("value", price);

        analytics.logEvent("refund", bundle);
        analytics.logEvent("bp_transaction_refund_done", bundle);
    }

    public void logSaleCanceled(@NonNull String reason) {
        this.analytics.logEvent("bp_transaction_sale_canceled", BundleFactory.createBundle("reason", reason));
    }

    /**
     * Only a success value of 1 counts as success and also logs "purchase".
     * "rentetor_transaction" is logged for every value. The amount is repeated under trx_amount,
     * price and value.
     */
    public void logTransaction(int success, double price) {
        Bundle bundle = new Bundle();
        // trx_status keeps the raw value, while success collapses it to 1 or 0, so status 2 logs
        // trx_status 2 and success 0.
        bundle.putInt("trx_status", success);
        bundle.putDouble("trx_amount", price);
        bundle.putString("currency", "MXN");
        bundle.putDouble("price", price);
        bundle.putDouble("value", price);
        bundle.putLong("success", success == 1 ? 1L : 0L);

        if(success == 1) {
            analytics.logEvent("purchase", bundle);
        }

        this.analytics.logEvent("rentetor_transaction", bundle);
    }

    public void logSaleStarted() {
        this.analytics.logEvent("bp_transaction_sale_started", null);
    }

    public void logThirdPartySignInError(@NonNull String bundleStr) {
        this.analytics.logEvent("third_party_sign_in_error", BundleFactory.createBundle("platform_sign_in", bundleStr));
    }

    public void logThirdPartySignInSuccess(@NonNull String bundleStr) {
        this.analytics.logEvent("third_party_sign_in_success", BundleFactory.createBundle("platform_sign_in", bundleStr));
    }

    /**
     * Both flags are logged exactly as passed; ActivityTask passes true and false.
     */
    public void logIntegrationUserToken(boolean devicetokenExists, boolean isWebview) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("integration_with_devicetoken", devicetokenExists);
        bundle.putBoolean("integration_from_secure_source", isWebview);
        analytics.logEvent("integration_user_token", bundle);
    }
}
