/*
 * Handles the token-activation step of login: the user types an 8-character token, which is posted
 * with a device id to the token-auth endpoint. The host context must implement TokenListener,
 * because that listener both receives the login result and is cast to Context for preferences and
 * toasts. The ItemCallbacks methods lock and unlock the form around the request and interpret the
 * response status and version-verification codes. Update prompts are shown as dialogs tagged
 * 92001, whose result and cancel callbacks either open the market intent or finish the login.
 */
package app.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rentetor.rentetor.R;
import com.rentetor.rentetor.model.web.requests.AuthTokenRequest;
import com.rentetor.rentetor.model.web.responses.AuthTokenResponse;
import com.rentetor.rentetor.utils.RenteTorPreferences;

import app.binding.EditFieldBinding2;
import app.callbacks.AnalyticsLogger;
import app.callbacks.EditorActionListener;
import app.callbacks.TextUtils2;
import app.dialog.BaseDialogFragment;
import app.dialog.DialogResultListener;
import app.dialog.MessageDialog;
import app.dialog.ToastHelper;
import app.dialog.UpdateDialog;
import listeners.TokenListener;
import app.network.RequestTask;
import api.ApiResponse;
import app.util2.ApiEndpoints;
import app.util2.AppConfig;
import app.util2.BindingFragment;
import app.util2.DialogUtils;
import app.util2.SessionUtils;
import callbacks.ItemCallbacks;

public class TokenFragment extends BindingFragment implements View.OnClickListener, DialogResultListener, ItemCallbacks {
    public static final int NO_REQUEST = 0;
    public TokenListener listener;
    public Activity activity;
    /**
     * Kept from the click so the success paths, including the dialog-cancel path, can store the
     * same value that was sent.
     */
    public String token;
    public EditFieldBinding2 binding; // lateinit
    /**
     * Either the stored uuid or a freshly generated one. It is written to preferences only once
     * login succeeds.
     */
    public String deviceId;

    @Override
    public ViewBinding createBinding() {
        // Called during view creation, so the fragment instance is kept across configuration
        // changes and the token and deviceId fields survive.
        setRetainInstance(true);
        View root = getLayoutInflater().inflate(R.layout.fragment_token, null, false);
        // As in the other view lookups, `id` tracks the last id tried so the exception below names
        // the missing view.
        int id = R.id.btnTokenActivate;
        View activateButton = ViewBindings.findChildViewById(root, id);
        if (activateButton != null) {
            id = R.id.edtTokenToken;
            View tokenInput = ViewBindings.findChildViewById(root, id);
            if (tokenInput != null) {
                id = R.id.linearLayout1;
                View innerLayout = ViewBindings.findChildViewById(root, id);
                if (innerLayout != null) {
                    id = R.id.progressBarToken;
                    View progressBar = ViewBindings.findChildViewById(root, id);
                    if (progressBar != null) {
                        id = R.id.textView1;
                        View firstText = ViewBindings.findChildViewById(root, id);
                        if (firstText != null) {
                            id = R.id.textView2;
                            View secondText = ViewBindings.findChildViewById(root, id);
                            if (secondText != null) {
                                id = R.id.txtLoginConf;
                                View configText = ViewBindings.findChildViewById(root, id);
                                if (configText != null) {
                                    binding = new EditFieldBinding2(
                                            (LinearLayout) root,
                                            (Button) activateButton,
                                            (EditText) tokenInput,
                                            (LinearLayout) innerLayout,
                                            (ProgressBar) progressBar,
                                            (TextView) firstText,
                                            (TextView) secondText,
                                            (TextView) configText
                                    );
                                    return binding;
                                }
                            }
                        }
                    }
                }
            }
        }

        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Step 2 is reported only when the host implements TokenListener. Otherwise `listener`
        // stays null and the later (Context) listener calls have nothing to use.
        if (context instanceof TokenListener) {
            listener = (TokenListener) context;
            listener.setStep(2);
        }
        this.activity = this.getActivity();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The editor action listener receives this fragment, so the keyboard action can go through
        // the same handling as the buttons.
        binding.etPassword.setOnEditorActionListener(new EditorActionListener(this));
        binding.textView6.setOnClickListener(this);
        binding.button3.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txtLoginConf:
                // The config text works as a back link and hands navigation to the activity.
                activity.onBackPressed();
                break;
            case R.id.btnTokenActivate:
                AnalyticsLogger.instance.tracker.logEvent("token_setup", null);
                token = TextUtils2.getTrimmedText(binding.etPassword);
                // Length is checked after trimming. A 7-character entry shows a toast and sends
                // nothing, while "AB12CD34" goes on.
                if (token.length() != 8) {
                    ToastHelper.showToast((Context) listener, R.string.token_invalid_length, Toast.LENGTH_LONG);
                    return;
                }
                // An empty stored uuid is replaced by a generated one for this attempt only.
                this.deviceId = RenteTorPreferences.getUuid((Context) listener);
                if(this.deviceId.length() < 1) {
                    this.deviceId = SessionUtils.generateToken();
                }
                final AuthTokenRequest data = new AuthTokenRequest();
                data.setDeviceID(this.deviceId);
                data.setToken(token);
                data.setOsType("ANDROID");
                data.setAppVersion("4.2.8");
                data.setClientInfo(AppConfig.deviceInfo);
            {
                final RequestTask.Builder builder = new RequestTask.Builder<>();
                builder.listener = this;
                builder.httpMethod = 1;
                // Request id 1000 is what onItemInserted checks; the other callbacks react to any
                // id.
                builder.requestId = 1000;
                builder.requestClass = AuthTokenRequest.class;
                builder.responseClass = AuthTokenResponse.class;
                builder.requestData = data;
                builder.url = ApiEndpoints.AUTH_TOKEN;
                builder.build().execute();
            }
            break;
        }
    }

    @Override
    public void onSelectionChanged(int requestId) {
        // Locks the form while the request runs: the input is disabled, the progress bar spins and
        // both buttons are hidden. onItemChanged reverses each step.
        binding.etPassword.setEnabled(false);
        binding.progress.setVisibility(View.VISIBLE);
        binding.button3.setVisibility(View.GONE);
        binding.textView6.setVisibility(View.GONE);
        binding.progress.setIndeterminate(true);

    }

    @Override
    public void onItemRemoved(int requestId) {
        ToastHelper.showToast(getActivity(), R.string.ws_failure, Toast.LENGTH_LONG);

    }

    @Override
    public void onItemChanged(int requestId) {
        // Also clears the typed token, so the user retypes it after every finished request.
        binding.etPassword.setText("");
        binding.etPassword.setEnabled(true);
        binding.progress.setIndeterminate(false);
        binding.progress.setVisibility(View.GONE);
        binding.button3.setVisibility(View.VISIBLE);
        binding.textView6.setVisibility(View.VISIBLE);

    }

    @Override
    public void onItemInserted(int requestId, ApiResponse<?, ?> response) {
        if (requestId == 1000) {
            // The body is cast before the status is checked, so a body of another type throws even
            // for a non-200 response.
            final AuthTokenResponse result = AuthTokenResponse.class.cast(response.body);
            if (response.status == 200) {
                final int statusVal = result.getStatus(),
                        verification = result.getVersionVerification();
                final String message = result.getStatusInfo();
                // A status of 1 is the only accepted outcome. Any other value shows the server's
                // message, but only for verification codes 1 to 3.
                if (statusVal == 1) {
                    binding.etPassword.setText("");
                    // 1 stores the token and device id and reports success. 2 and 3 show an update
                    // dialog, forced only for 3. Any other code leaves the screen unchanged.
                    switch (verification) {
                        case 1:
                            RenteTorPreferences.setToken((Context) listener, this.token);
                            RenteTorPreferences.setUuid((Context) listener, this.deviceId);
                            listener.onLoginSuccess(null);
                            break;
                        case 2:
                        case 3:
                            // This fragment is passed as the result listener, and the tag 92001
                            // lets onDialogResult and onDialogCancel recognise this dialog.
                            final BaseDialogFragment dialog = UpdateDialog.newInstance(message, this, verification == 3, true, R.style.Rentetor_Material_Dialog_Theme_Light);
                            dialog.setDialogTag(92001);
                            DialogUtils.showDialog(getFragmentManager(), dialog, "dialog");
                            break;
                    }
                } else {
                    switch (verification) {
                        case 1:
                        case 2:
                        case 3:
                            final MessageDialog dialog = MessageDialog.createTextMessage(message, R.style.Rentetor_Material_Dialog_Theme_Light);
                            DialogUtils.showDialog(getFragmentManager(), dialog, "dialog");
                            break;
                    }
                }
            } else {
                // Any non-200 status shows a generic toast, and nothing is stored.
                ToastHelper.showToast(getActivity(), R.string.generic_error, Toast.LENGTH_LONG);
            }
        }
    }

    @Override
    public void onItemMoved(int requestId) {
        ToastHelper.showToast(getActivity(), R.string.ws_failure, Toast.LENGTH_LONG);
    }

    @Override
    public void onDialogResult(BaseDialogFragment dialog, Object data) {
        // Only the update dialog is handled. Accepting it launches the market intent.
        if (dialog.dialogTag == 92001) {
            final Intent intent = SessionUtils.marketIntent();
            try {
                startActivity(intent);
            } catch (Exception ex) {
                DialogUtils.showDialog(getFragmentManager(), MessageDialog.createMessage(R.string.updateNoPlayStore, R.style.Rentetor_Material_Dialog_Theme_Light), "dialog");
            }
        }
    }

    @Override
    public void onDialogCancel(BaseDialogFragment dialog, Object data) {
        if (dialog.dialogTag == 92001) {
            // Only a Boolean true counts as ignoring the update. Null or any other type counts as
            // a refusal.
            final boolean isIgnore = (data instanceof Boolean) ? (boolean) data : false;
            if (isIgnore) {
                // Same storage and success call as verification code 1, so the user can continue
                // on the current version.
                RenteTorPreferences.setToken((Context) listener, this.token);
                RenteTorPreferences.setUuid((Context) listener, this.deviceId);
                listener.onLoginSuccess(null);
            } else {
                DialogUtils.showDialog(getFragmentManager(), MessageDialog.createMessage(R.string.updateLoginGenericError, R.style.Rentetor_Material_Dialog_Theme_Light), "dialog");
            }
        }
    }
}
