/*
 * Lets a user ask for a password reset by email. A click on the send button checks connectivity
 * and the email, then runs a RequestTask with this fragment as its listener, so progress, the
 * reply and failures come back through the ItemCallbacks methods. A successful reply opens a
 * message dialog, and confirming it closes the screen through onDialogResult; a refused reply
 * shows the server's details text instead. The application context and activity captured in
 * onAttach are used by onClick, and every handler reaches the views through the binding stored by
 * createBinding.
 */
package app.account;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.rentetor.rentetor.R;
import com.rentetor.rentetor.model.web.requests.PasswordResetRequest;
import com.rentetor.rentetor.model.web.responses.PasswordResetResponse;
import com.rentetor.rentetor.utils.NetworkUtils;

import api.ApiResponse;
import app.binding.PasswordResetBinding;
import callbacks.ItemCallbacks;
import app.dialog.BaseDialogFragment;
import app.dialog.DialogResultListener;
import app.dialog.MessageDialog;
import app.dialog.ToastHelper;
import listeners.TokenListener;
import app.network.RequestTask;
import app.callbacks.TextFieldUtils;
import app.util2.ApiEndpoints;
import app.util2.BindingFragment;
import app.util2.DialogUtils;
import app.util2.InputValidator;

public class PasswordResetFragment extends BindingFragment
        implements DialogResultListener, ItemCallbacks, View.OnClickListener {

    /**
     * Set only by createBinding; every other method reads its views through it.
     */
    public PasswordResetBinding binding;
    /**
     * Application context stored in onAttach and used for the connectivity check in onClick.
     */
    public Context context;
    public Activity activity;
    /**
     * Assigned only when the host implements TokenListener.
     */
    public TokenListener listener;

    @Override
    public void onSelectionChanged(int requestId) {
        // Locks the form: the email field is disabled, both buttons are hidden and an
        // indeterminate progress bar is shown. onItemChanged undoes each of these changes.
        binding.txtEmail.setEnabled(false);
        binding.btnGetBack.setVisibility(View.GONE);
        binding.btnGetPasswordBack.setVisibility(View.GONE);
        binding.progressBarResetPassword.setVisibility(View.VISIBLE);
        binding.progressBarResetPassword.setIndeterminate(true);
    }

    @Override
    public void onItemChanged(int requestId) {
        binding.txtEmail.setEnabled(true);
        binding.btnGetBack.setVisibility(View.VISIBLE);
        binding.btnGetPasswordBack.setVisibility(View.VISIBLE);
        binding.progressBarResetPassword.setVisibility(View.GONE);
        binding.progressBarResetPassword.setIndeterminate(false);
    }

    @Override
    public void onItemInserted(int requestId, ApiResponse<?,?> response) {
        int status = response.statusCode;
        // Class.cast runs before the status check, so any non-null body must already be a
        // PasswordResetResponse, even for error statuses; a null body passes the cast.
        PasswordResetResponse passResponse = PasswordResetResponse.class.cast(response.body);
        // Only status 200 reads the body; every other status gets the generic error toast.
        switch(status) {
            case 200:
                boolean success = passResponse.isSuccess();
                String details = passResponse.getDetails();
                if(success) {
                    // The dialog gets this fragment as its callback, so confirming it reaches
                    // onDialogResult, which leaves the screen.
                    MessageDialog dialog = MessageDialog.createMessageWithCallback(R.string.wizard_password_reset_sent,
                            R.string.wizard_password_reset_complete,
                            R.string.aceptar,
                            this,
                            R.style.Rentetor_Material_Dialog_Theme_Light);
                    DialogUtils.showDialog(getFragmentManager(), dialog, "dialog");
                } else {
                    // The server's details text is shown as it arrives.
                    ToastHelper.showToastText(getActivity(),
                            details,
                            Toast.LENGTH_LONG);
                }
                break;
            default:
                ToastHelper.showToast(getActivity(), R.string.generic_error, Toast.LENGTH_LONG);
                break;
        }
    }

    @Override
    public void onItemRemoved(int id) {
        // onItemRemoved and onItemMoved both report the same web-service failure toast.
        ToastHelper.showToast(getActivity(), R.string.ws_failure, Toast.LENGTH_LONG);
    }

    @Override
    public void onItemMoved(int id) {
        ToastHelper.showToast(getActivity(), R.string.ws_failure, Toast.LENGTH_LONG);
    }

    @Override
    public void onDialogResult(BaseDialogFragment fragment, Object result) {
        // The result can arrive after the fragment is detached; the isAdded and null checks keep
        // onBackPressed from running without an activity.
        if(isAdded() && getActivity() != null) getActivity().onBackPressed();
    }

    /**
     * Cancelling the dialog leaves the user on this screen.
     */
    @Override
    public void onDialogCancel(BaseDialogFragment fragment, Object error) {

    }

    @Override
    public ViewBinding createBinding() {
        // Assigns the field as it returns, so the later handlers can reach the views.
        return binding = PasswordResetBinding.inflate(getLayoutInflater());
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // A host implementing TokenListener is kept as listener and is sent onStateChanged(4) on
        // every attach.
        if(context instanceof TokenListener) {
            (listener = (TokenListener)context).onStateChanged(4);
        }
        // The application context outlives this fragment, so holding it does not keep the activity
        // alive.
        this.context = context.getApplicationContext();
        this.activity = getActivity();
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == binding.btnGetPasswordBack.getId()) {
            // Connectivity is checked before the email, so an offline user gets the failure toast
            // whatever was typed.
            if(NetworkUtils.isNetworkAvailable(context)) {
                String email = TextFieldUtils.getTrimmedText(binding.txtEmail);
                if(InputValidator.isValidEmail(email)) {
                    PasswordResetRequest request = new PasswordResetRequest();
                    request.setEmail(email);

                    RequestTask.Builder<PasswordResetRequest, PasswordResetResponse> taskBuilder =
                            new RequestTask.Builder<>();
                    taskBuilder.requestClass = PasswordResetRequest.class;
                    taskBuilder.responseClass = PasswordResetResponse.class;
                    taskBuilder.url = ApiEndpoints.passwordResetUrl;
                    taskBuilder.requestData = request;
                    // This id is handed back to the callbacks; none of the handlers here branch on
                    // it.
                    taskBuilder.requestId = 4;
                    taskBuilder.listener = this;
                    taskBuilder.httpMethod = 1;
                    // Because listener is this fragment, the outcome arrives through
                    // onSelectionChanged, onItemInserted and the failure callbacks.
                    taskBuilder.build().execute();
                } else {
                    ToastHelper.showToastText(getActivity(), "Revisa los datos de tu correo electr\u00f3nico", Toast.LENGTH_LONG);
                }
            } else {
                ToastHelper.showToast(getActivity(), R.string.ws_failure, Toast.LENGTH_LONG);
            }
        } else if(v.getId() == binding.btnGetBack.getId()) {
            // Uses the activity captured in onAttach rather than calling getActivity() again.
            activity.onBackPressed();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both buttons share onClick, which tells them apart by id.
        binding.btnGetPasswordBack.setOnClickListener(this);
        binding.btnGetBack.setOnClickListener(this);
    }

}
