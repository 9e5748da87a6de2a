package app.login;

import android.view.View;

import com.facebook.login.widget.LoginButton;

import crash.CrashReporter;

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
        // Each stage returns early when CrashReporter.isCrashing reports its object. Failures go
        // to CrashReporter.handleThrowable instead of propagating.
        if (CrashReporter.isCrashing(this)) {
            return;
        }

        try {
            final AppSettings result =
                    AppSettingsManager.queryAppSettings(appId, false);

            loginButton.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (CrashReporter.isCrashing(this)) {
                        return;
                    }

                    try {
                        LoginButton button = loginButton;
                        // A null result leaves the button untouched. The inner catch reports
                        // against the button, the outer one against the runnable.
                        if (!CrashReporter.isCrashing(button) && result != null) {
                            try {
                                // pass the settings' content to the button only when enabled and the button is visible
                                if (result.enabled && button.getVisibility() == View.VISIBLE) {
                                    button.g(result.content);
                                }
                            } catch (Throwable th) {
                                CrashReporter.handleThrowable(th, button);
                            }
                        }
                    } catch (Throwable th) {
                        CrashReporter.handleThrowable(th, this);
                    }
                }
            });
        } catch (Throwable th) {
            CrashReporter.handleThrowable(th, this);
        }
    }
}
