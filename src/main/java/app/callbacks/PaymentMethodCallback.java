/*
 * Receives the outcome of a password dialog raised while adding an account. A confirmed password
 * is combined with the reference and account type captured at construction into a
 * PaymentMethodRequest, which is sent as a RequestTask whose listener is the activity. Cancel does
 * nothing, and onResult starts the password-reset flow instead.
 */
package app.callbacks;

import com.rentetor.rentetor.AddCuentaActivity;
import com.rentetor.rentetor.model.web.requests.PaymentMethodRequest;
import com.rentetor.rentetor.model.web.responses.PaymentMethodCreateResponse;
import com.rentetor.rentetor.utils.RenteTorPreferences;

import app.dialog.BaseDialogFragment;
import app.dialog.PasswordDialog;
import app.network.RequestTask;
import app.util2.ApiEndpoints;
import app.util2.SessionUtils;

import java.util.HashMap;

public class PaymentMethodCallback implements PasswordDialog.PasswordListener {

    public final AddCuentaActivity activity;
    /**
     * The reference and account type are fixed when the callback is built, so submitting different
     * values needs a new instance.
     */
    public final String reference;
    public final int accountType;

    public PaymentMethodCallback(final AddCuentaActivity addCuentaActivity, final String str, final int i) {
        this.activity = addCuentaActivity;
        this.reference = str;
        this.accountType = i;
    }

    @Override // app.dialog.PasswordDialog.PasswordListener
    public void onDialogCancel(BaseDialogFragment baseDialogFragment, Object obj) {
    }

    @Override // app.dialog.PasswordDialog.PasswordListener
    public void onDialogResult(BaseDialogFragment baseDialogFragment, Object obj) {
        AddCuentaActivity addCuentaActivity = this.activity;
        String reference = this.reference;
        int accountType = this.accountType;
        // The dialog result becomes the password through toString(), so a null result throws
        // NullPointerException before any request is built.
        String password = obj.toString();
        int requestCode = AddCuentaActivity.REQUEST_CODE;
        addCuentaActivity.getClass();
        PaymentMethodRequest request = new PaymentMethodRequest();
        request.setTipoCuenta(accountType);
        // The default-account flag is read from the checkbox when the password arrives, not when
        // the dialog was opened.
        request.setIsDefault(addCuentaActivity.binding.defaultAccountCheck.isChecked());
        request.setReferencia(reference);
        request.setPassword(password);
        HashMap headers = new HashMap<>();
        // The value is the stored user token and the device token joined by a colon. HTTP header
        // names are case-insensitive, so this is the same header the address request sends as
        // "x-bp-bearer".
        headers.put("X-BP-Bearer",
                RenteTorPreferences.readEncryptedPref(addCuentaActivity, "rentetor_preferences", "KEY_USER_TOKEN",
                "KEY_ENCRYPTED_USER_TOKEN", "") + ":" + SessionUtils.getDeviceToken(addCuentaActivity));
        RequestTask.Builder builder = new RequestTask.Builder<>();
        builder.httpMethod = 1;
        builder.url = ApiEndpoints.paymentMethodUrl;
        // The activity is the listener, so the PaymentMethodCreateResponse is delivered to
        // AddCuentaActivity.
        builder.listener = addCuentaActivity;
        builder.requestData = request;
        builder.requestId = 9;
        builder.headers = headers;
        builder.requestClass = PaymentMethodRequest.class;
        builder.responseClass = PaymentMethodCreateResponse.class;
        builder.build().execute(new Void[0]);
    }

    @Override // app.dialog.PasswordDialog.PasswordListener
    public void onResult(BaseDialogFragment baseDialogFragment, Object obj) {
        PasswordDialog.requestPasswordReset(this.activity.getApplicationContext(), this.activity);
    }
}
