package app.login;

import android.view.View;

import com.facebook.login.widget.LoginButton;

import com.facebook.internal.instrument.crashshield.CrashShieldHandler;

import settings.AppSettings;
import settings.AppSettingsManager;

/**
 * Queries app settings on the thread running this task, then applies them to the button on the UI
 * thread.
 */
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
            final AppSettings result =
                    AppSettingsManager.queryAppSettings(appId, false);

            loginButton.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (CrashShieldHandler.isObjectCrashing(this)) {
                        return;
                    }

                    try {
                        LoginButton button = loginButton;
                        // A null result leaves the button untouched. The inner catch reports
                        // against the button, the outer one against the runnable.
                        if (!CrashShieldHandler.isObjectCrashing(button) && result != null) {
                            try {
                                // pass the settings' content to the button only when enabled and the button is visible
                                if (result.enabled && button.getVisibility() == View.VISIBLE) {
                                    button.g(result.content);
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
