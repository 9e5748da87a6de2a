/*
 * Collects a four-character PIN twice and registers it for this device. onClick validates the two
 * entries and sends them with device and push identifiers under request id 1001, and
 * onItemInserted handles only that id. On success the reply's user, token, fee and MSI settings go
 * into preferences, a status request and a logo download job start, and the TokenListener is
 * notified; on refusal or failure resetForm reopens the form. activity is set in onAttach and
 * context is derived from it in onViewCreated, so the handlers rely on that order.
 */
package app.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.rentetor.rentetor.R;
import com.rentetor.rentetor.model.Q6Descriptor;
import com.rentetor.rentetor.model.Usuario;
import com.rentetor.rentetor.model.web.requests.SetDevicePINRequest;
import com.rentetor.rentetor.model.web.responses.SetDevicePINResponse;
import com.rentetor.rentetor.services.GetLogoService;
import com.rentetor.rentetor.utils.ServiceStarter;
import com.rentetor.rentetor.utils.RenteTorPreferences;

import api.ApiResponse;
import app.binding.PinBinding;
import callbacks.ItemCallbacks;
import app.dialog.MessageDialog;
import app.dialog.ToastHelper;
import listeners.TokenListener;
import app.network.RequestTask;
import app.callbacks.EditorActionHandler;
import app.callbacks.TextFieldUtils;
import app.util2.ApiEndpoints;
import app.util2.AppConfig;
import app.util2.BindingFragment;
import app.util2.DialogUtils;
import app.util2.SessionUtils;

import java.util.List;

public class SetPinFragment extends BindingFragment implements View.OnClickListener, ItemCallbacks {

    public final static int DEFAULT_FLAG = 0;
    /**
     * Application context taken from activity in onViewCreated; it is null until then.
     */
    public Context context;
    public PinBinding binding;
    public Activity activity;
    /**
     * Assigned only when the host implements TokenListener.
     */
    public TokenListener listener;

    @Override
    public void onSelectionChanged(int requestId) {
        // Locks both fields and swaps the button for a progress bar. onItemChanged does nothing,
        // so the form stays locked until resetForm runs.
        binding.txtPin.setEnabled(false);
        binding.txtPinConfirm.setEnabled(false);
        binding.progressBar.setVisibility(View.VISIBLE);
        binding.btnAction.setVisibility(View.GONE);
        binding.progressBar.setIndeterminate(true);
    }

    @Override
    public void onItemChanged(int requestId) {

    }

    @Override
    public void onItemInserted(int requestId, ApiResponse<?,?> response) {
        // Only the PIN request id set in onClick is handled; any other id is ignored.
        if(requestId == 1001) {
            // The cast runs before the status check, so a non-null body must be a
            // SetDevicePINResponse for any status.
            SetDevicePINResponse pinResponse = SetDevicePINResponse.class.cast(response.body);
            int status = response.statusCode;
            switch(status) {
                case 200:
                    int serviceStatus = pinResponse.getStatus();
                    String reason = pinResponse.getStatusInfo();
                    // Only service status 1 takes the storing path; any other value resets the
                    // form and shows the server's statusInfo in a dialog.
                    if(serviceStatus == 1) {
                        Usuario user = Usuario.getInstanceFromResponse(pinResponse);
                        Context context = activity.getApplicationContext();
                        RenteTorPreferences.setPinSaved(context, true);
                        RenteTorPreferences.saveUser(context, user);
                        RenteTorPreferences.setUserName(context, user.getNombreComercial());
                        RenteTorPreferences.setUserToken(context, pinResponse.getUserToken());
                        // Reads the PIN field now, not at send time. onSelectionChanged disabled
                        // txtPin, so it still holds the value that was sent.
                        RenteTorPreferences.setUserPinSalt(context, binding.txtPin.getText().toString().trim());

                        List<Q6Descriptor> meses = pinResponse.getMsiConfiguration();
                        // A null configuration leaves any earlier stored value in place.
                        if (meses != null) {
                            RenteTorPreferences.setMeses(context, meses);
                        }
                        RenteTorPreferences.setBaseFee(context, pinResponse.getBaseFee());
                        RenteTorPreferences.setKeyedPermission(context, pinResponse.isKeyTxEnabled());
                        // Uses the context field, which holds the application context.
                        ServiceStarter.requestValerasStatus(this.context);

                        String logoChecksum = pinResponse.getLogoChecksum();
                        Intent logoIntent = new Intent(this.context, GetLogoService.class);
                        logoIntent.putExtra("LOGO_HASH", logoChecksum);
                        logoIntent.putExtra("WAIT_A_SEC", true);
                        // Passes the checksum to GetLogoService as a queued job under its JOB_ID,
                        // with the WAIT_A_SEC flag set to true.
                        androidx.core.app.JobIntentService.enqueueWork(this.context, GetLogoService.class, GetLogoService.JOB_ID, logoIntent);

                        // Notified last, after everything is stored, so the host finds the saved
                        // session.
                        listener.onTokenUpdated(null);
                    } else {
                        // Unlocks the form before showing the server's reason.
                        resetForm();
                        MessageDialog dialog = MessageDialog.createTextMessage(reason, R.style.Rentetor_Material_Dialog_Theme_Light);
                        DialogUtils.showDialog(getFragmentManager(), dialog, "dialog");
                    }
                    break;
                default:
                    resetForm();
                    ToastHelper.showToast(this.context, R.string.ws_failure, Toast.LENGTH_LONG);
                    break;
            }
        }
    }

    @Override
    public ViewBinding createBinding() {
        // Retaining the instance keeps this fragment and its fields across configuration changes;
        // onAttach then updates activity to the new host.
        setRetainInstance(true);
        return binding = PinBinding.inflate(getLayoutInflater());
    }

    public final void resetForm() {
        // Only the confirmation is cleared, so the user retypes just the second field. Example:
        // after a refusal, txtPin still shows the entered PIN and txtPinConfirm is empty.
        binding.txtPinConfirm.setText("");
        binding.txtPin.setEnabled(true);
        binding.txtPinConfirm.setEnabled(true);
        binding.progressBar.setIndeterminate(false);
        binding.progressBar.setVisibility(View.GONE);
        binding.btnAction.setVisibility(View.VISIBLE);
    }

    @Override
    public void onItemRemoved(int id) {
        // On a network failure the form is unlocked and the failure toast is shown; onItemMoved
        // does the same.
        resetForm();
        ToastHelper.showToast(context, R.string.ws_failure, Toast.LENGTH_LONG);
    }

    @Override
    public void onItemMoved(int id) {
        resetForm();
        ToastHelper.showToast(context, R.string.ws_failure, Toast.LENGTH_LONG);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // A host implementing TokenListener is kept as listener and is sent onStateChanged(5) on
        // every attach.
        if(context instanceof TokenListener) {
            (listener = (TokenListener)context).onStateChanged(5);
        }
        // onViewCreated derives context from this activity.
        activity = getActivity();
    }

    @Override
    public void onClick(View v) {
        // Compares the view object itself, not its id.
        if(v == binding.btnAction) {
            String pin = TextFieldUtils.getTrimmedText(binding.txtPin);
            String confPin = TextFieldUtils.getTrimmedText(binding.txtPinConfirm);
            // Length is checked before the match. Example: "123" gets the length toast; "1234"
            // with "1243" passes the length check and gets the mismatch toast; "1234" twice is
            // sent.
            if(pin.length() != 4) {
                ToastHelper.showToast(context, R.string.pin_invalid_length, Toast.LENGTH_LONG);
            } else if(!pin.equals(confPin)) {
                ToastHelper.showToast(context, R.string.pin_mismatch, Toast.LENGTH_LONG);
            } else {
                RequestTask.Builder<SetDevicePINRequest, SetDevicePINResponse> taskBuilder =
                        new RequestTask.Builder<>();
                SetDevicePINRequest pinRequest = new SetDevicePINRequest();
                pinRequest.setDeviceID(SessionUtils.getDeviceToken(context));
                pinRequest.setPin(pin);
                pinRequest.setDeviceToken(RenteTorPreferences.getToken(context));
                pinRequest.setOsType("ANDROID");
                pinRequest.setAppVersion("4.2.8");
                pinRequest.setClientInfo(AppConfig.deviceInfo);
                // The push id is read directly from shared preferences and is sent only when
                // present.
                String pushId = context
                        .getSharedPreferences("RenteTorUserPref", Context.MODE_PRIVATE)
                        .getString("rentetor_firebase_id", null);
                if(pushId != null) {
                    pinRequest.setPushID(pushId);
                }
                taskBuilder.url = ApiEndpoints.setDevicePinUrl;
                taskBuilder.requestData = pinRequest;
                taskBuilder.requestClass = SetDevicePINRequest.class;
                taskBuilder.responseClass = SetDevicePINResponse.class;
                // Must match the 1001 checked in onItemInserted, or the reply is ignored.
                taskBuilder.requestId = 1001;
                taskBuilder.httpMethod = 1;
                taskBuilder.listener = this;
                taskBuilder.build().execute();
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Relies on activity, which onAttach set before this runs.
        this.context = activity.getApplicationContext();
        // Both PIN fields get the default typeface and a password transformation, so typed
        // characters are masked.
        binding.txtPin.setTypeface(Typeface.DEFAULT);
        binding.txtPin.setTransformationMethod(new PasswordTransformationMethod());
        binding.txtPinConfirm.setTypeface(Typeface.DEFAULT);
        binding.txtPinConfirm.setTransformationMethod(new PasswordTransformationMethod());
        // The confirmation field's editor actions go to an EditorActionHandler built with this
        // fragment.
        binding.txtPinConfirm.setOnEditorActionListener(new EditorActionHandler(this));
        binding.btnAction.setOnClickListener(this);
    }

}
