package listeners;

import com.rentetor.rentetor.model.web.responses.LoginResponse;

/**
 * Host of the legacy log-in wizard's steps (WizardBaseActivity). Each step reports its number when
 * attached and tells the host when it is done.
 */
public interface TokenListener {

    void setCurrentStep(int step);

    void setStep(int step);

    void onStateChanged(int step);

    /** The e-mail log-in or the activation token succeeded; a null response means the token step. */
    void onLoginSuccess(LoginResponse response);

    void onDeviceConfigured(Object result);

    void onTokenUpdated(Object result);

    void onForgotPassword();

    void openAdvancedSettings();
}
