/*
 * Handles the result of a pending dynamic-link lookup during the splash screen. When link data is
 * present, the link's query parameters become extras on a scratch Intent, and the action parameter
 * decides whether an OnboardingActivity intent carrying those extras is built or a first-run flag
 * is recorded. The resulting intent, possibly null, is handed to the splash activity, which is
 * then told to start its next activity. When the lookup yields null, the flow continues through
 * the stored callback instead. The context must be a BPSplashActivity and the callback a
 * LinkDispatcher.Callback, or the casts fail.
 */
package app.callbacks;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.rentetor.rentetor.BPSplashActivity;
import com.rentetor.rentetor.LinkDispatcher;
import com.rentetor.rentetor.LoginActions;
import com.rentetor.rentetor.onboarding.OnboardingActivity;
import com.rentetor.rentetor.utils.RenteTorPreferences;
import com.google.firebase.dynamiclinks.internal.DynamicLinkData;

import app.util2.InputValidator;
import app.util2.SplashUtils;

/**
 * A dynamic link listener,
 * it holds a reference to a callback to be executed when a task is complete.
 */

public final class DynamicLinkListener implements com.google.android.gms.tasks.OnSuccessListener<Object> {
    /**
     * Used only when no link data arrives, and cast to LinkDispatcher.Callback at that point.
     */
    public final LoginActions.Marker callback;
    public final Context context;

    @Override
    public void onSuccess(Object dynamicLinkResponse) {
        Context context = this.context;
        LoginActions.Marker callback = this.callback;
        // The result is cast unchecked; a null result is valid and selects the callback path at
        // the end.
        com.google.firebase.dynamiclinks.PendingDynamicLinkData pendingLink = (com.google.firebase.dynamiclinks.PendingDynamicLinkData) dynamicLinkResponse;
        if (pendingLink != null) {
            Uri linkData = pendingLink.getLink();
            Intent intent = null;
            String deepLink;
            Uri uri;
            // uri stays null when the link has no Uri, which also skips the extras and leaves
            // intent null.
            if (linkData != null && (deepLink = linkData.toString()) != null) {
                uri = Uri.parse(deepLink);
            } else {
                uri = null;
            }

            // Copy the link's query parameters into extras
            Intent linkExtras;
            if (uri == null) {
                linkExtras = null;
            } else {
                linkExtras = new Intent();
                // Example: a query of action=signup&ref=abc gives extras action=signup and
                // ref=abc; for a repeated name, the value getQueryParameter returns is the one
                // stored.
                for (String parameter : uri.getQueryParameterNames()) {
                    linkExtras.putExtra(parameter, uri.getQueryParameter(parameter));
                }
            }

            if (linkExtras != null) {
                String action = linkExtras.getStringExtra("action");
                if (action != null) {
                    if ("login".equals(action)) {
                        // A login link leads to onboarding only when no user token is stored or no
                        // PIN is saved; otherwise intent stays null.
                        if (!InputValidator.isNotBlank(RenteTorPreferences.getUserToken(context))
                                || !RenteTorPreferences.isPinSaved(context)) {
                            intent = new Intent(context, OnboardingActivity.class);
                            intent.putExtras(linkExtras);
                        }
                    } else if ("signup".equals(action)) {
                        AnalyticsLogger.instance.analytics.logEvent("referral_deeplink_action_signup", null);
                        intent = new Intent(context, OnboardingActivity.class);
                        intent.putExtras(linkExtras);
                    } else if ("telcelInstall".equals(action) && context.getSharedPreferences("rentetor_preferences",
                            0).getBoolean("key_is_first_run", false)) {
                        // Runs only when the stored first-run flag is true (mode 0 is
                        // MODE_PRIVATE). First run is cleared and the telcel-origin flag is set,
                        // but no onboarding intent is built.
                        RenteTorPreferences.setFirstRun(context, false);
                        context.getSharedPreferences("rentetor_preferences", Context.MODE_PRIVATE).edit()
                                .putBoolean("key_telcel_origin", true).apply();
                    }
                }
            }

            // Reached for every non-null result, including unknown or missing actions, in which
            // case deepLinkIntent is set to null.
            BPSplashActivity activity = (BPSplashActivity) context;
            activity.deepLinkIntent = intent;
            SplashUtils.applySplashColors(activity);
            activity.startNextActivity();
        } else {
            ((LinkDispatcher.Callback) callback).proceed();
        }
    }

    public DynamicLinkListener(Context context, LoginActions.Marker callback) {
        this.context = context;
        this.callback = callback;
    }
}
