/*
 * Queries the app settings for appId on whatever thread runs this task. It then posts to the UI
 * thread of the button's activity, where a tooltip popup with the settings' content appears if the
 * feature is enabled and the button is visible.
 */
package app.login;

import android.view.View;

import com.facebook.login.widget.LoginButton;

import com.facebook.internal.instrument.crashshield.CrashShieldHandler;

import com.facebook.internal.FetchedAppSettings;
import com.facebook.internal.FetchedAppSettingsManager;

public class LoginButtonTask implements Runnable {
    public final String appId;
    public final LoginButton loginButton;

    public LoginButtonTask(LoginButton loginButton, String appId) {
        this.loginButton = loginButton;
        this.appId = appId;
    }

    @Override
    public void run() {
        // Each stage returns early when CrashShieldHandler.isObjectCrashing reports its object. Failures go
        // to CrashShieldHandler.handleThrowable instead of propagating.
        if (CrashShieldHandler.isObjectCrashing(this)) {
            return;
        }

        try {
            // After this query, the button's context is cast to Activity. A context of any other
            // type makes the cast throw, the outer catch passes the error to CrashShieldHandler,
            // and no popup appears.
            final FetchedAppSettings result =
                    FetchedAppSettingsManager.queryAppSettings(appId, false);

            ((android.app.Activity) loginButton.getContext()).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Here this is the anonymous Runnable, so its crash state is tracked apart
                    // from the task's own.
                    if (CrashShieldHandler.isObjectCrashing(this)) {
                        return;
                    }

                    try {
                        LoginButton button = loginButton;
                        // A null settings result skips the popup entirely.
                        if (!CrashShieldHandler.isObjectCrashing(button) && result != null) {
                            try {
                                // pass the settings' content to the button only when enabled and the button is visible
                                if (result.getNuxEnabled() && button.getVisibility() == View.VISIBLE) {
                                    new com.facebook.login.widget.ToolTipPopup(result.getNuxContent(), button).show();
                                }
                            } catch (Throwable th) {
                                CrashShieldHandler.handleThrowable(th, button);
                            }
                        }
                    } catch (Throwable th) {
                        CrashShieldHandler.handleThrowable(th, this);
                    }
                }
            });
        } catch (Throwable th) {
            CrashShieldHandler.handleThrowable(th, this);
        }
    }
}
