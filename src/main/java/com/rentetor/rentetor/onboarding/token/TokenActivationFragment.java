/*
 * Shows a token-entry form, sends the entered token to the view model as a login request, and
 * reacts to three LiveData values the view model exposes: a message string resource, a loading
 * flag and the login response. On submit the trimmed token must be exactly 8 characters; otherwise
 * only a message is posted. A valid token is sent in an AuthTokenRequest along with a device id,
 * and a coroutine is launched on the view model's scope. A successful response either navigates
 * onward or opens an update dialog whose results go to the lazily created TokenDialogListener. A
 * failed response may show a message dialog.
 */
package com.rentetor.rentetor.onboarding.token;

import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.fragment.FragmentKt;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rentetor.rentetor.R;
import com.rentetor.rentetor.model.web.requests.AuthTokenRequest;
import com.rentetor.rentetor.model.web.responses.AuthTokenResponse;
import com.rentetor.rentetor.model.web.responses.BaseResponse;
import com.rentetor.rentetor.utils.RenteTorPreferences;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import kotlin.jvm.functions.Function0;

import app.binding.ProgressFormBinding;
import app.binding.ConstraintContainerBinding;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.dialog.MessageDialog;
import app.dialog.ToastHelper;
import app.dialog.UpdateDialog;

import kotlinx.coroutines.BuildersKt;

import kotlin.text.StringsKt;

import kotlin.LazyKt;

import app.util2.AppConfig;
import app.util2.BindingFragment;
import app.util2.DialogUtils;
import app.util2.SessionUtils;

import app.callbacks.AnalyticsLogger;

import kotlin.Lazy;

import token.DoLoginCoroutine;
import token.TokenActivationFragmentViewModel;

public final class TokenActivationFragment extends BindingFragment {
    public static final int REQUEST_CODE = 0;
    /**
     * Assigned in onViewCreated. Each read here checks it for null and throws an
     * uninitialized-property exception, so any use before onViewCreated fails. TokenDialogListener
     * also reads it.
     */
    public TokenActivationFragmentViewModel viewModel;
    /**
     * Created in the constructor but built only on the first getValue, so every update dialog
     * shown by this fragment shares one listener instance.
     */
    public final Lazy dialogListener;

    /** Lazily creates the listener for the update dialogs shown by this fragment. */
    public static final class DialogListenerFactory extends Lambda implements Function0 {
        /**
         * TokenDialogListener reaches the fragment through this reference, for starting
         * activities, showing dialogs and navigating.
         */
        public final TokenActivationFragment fragment;

        public DialogListenerFactory(TokenActivationFragment fragment) {
            super(0);
            this.fragment = fragment;
        }

        @Override
        public Object invoke() {
            // Lazy calls this at most once. Passing the factory gives the listener its path back
            // to the fragment.
            return new TokenDialogListener(this);
        }
    }

    @Override
    public ViewBinding createBinding() {
        // Asks the framework to keep this fragment instance across configuration changes, so its
        // fields, including the lazy listener, outlive view re-creation.
        setRetainInstance(true);
        View view = getLayoutInflater().inflate(R.layout.fragment_token_activation, null, false);
        // The id is updated before each lookup, so if a lookup returns null the exception below
        // names the first required view that was missing.
        int id = R.id.btnTokenActivate;
        Button actionButton = (Button) ViewBindings.findChildViewById(view, R.id.btnTokenActivate);
        if (actionButton != null) {
            id = R.id.edtTokenToken;
            TextInputEditText inputField = (TextInputEditText) ViewBindings.findChildViewById(view, R.id.edtTokenToken);
            if (inputField != null) {
                id = R.id.imageView4;
                View headerView = ViewBindings.findChildViewById(view, R.id.imageView4);
                if (headerView != null) {
                    // The header is a nested layout and is bound through its own binding class,
                    // not as a plain view.
                    ConstraintContainerBinding header = ConstraintContainerBinding.bind(headerView);
                    id = R.id.progressBarToken;
                    ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(view, R.id.progressBarToken);
                    if (progressBar != null) {
                        id = R.id.txtLayoutTokenToken;
                        TextInputLayout inputLayout = (TextInputLayout) ViewBindings.findChildViewById(view, R.id.txtLayoutTokenToken);
                        if (inputLayout != null) {
                            return new ProgressFormBinding((ConstraintLayout) view, actionButton, inputField, header, progressBar, inputLayout);
                        }
                    }
                }
            }
        }
        // Reached only when one of the five lookups above returned null.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        TokenActivationFragmentViewModel model = new ViewModelProvider(this).get(TokenActivationFragmentViewModel.class);
        Intrinsics.checkNotNullExpressionValue(model, "ViewModelProvider(this).…entViewModel::class.java)");
        this.viewModel = model;
        // A non-negative value is a string resource to toast. After showing it the value is reset
        // to -1, so the same message is not shown again when LiveData redelivers its last value to
        // a new observer. Example: a 7-character token posts token_invalid_length, which produces
        // one toast, and then the -1 is ignored.
        this.viewModel.messageResId.observe(this.getViewLifecycleOwner(), (value) -> {
            Integer messageResId = (Integer) value;
            int intValue = messageResId;
            if (intValue >= 0) {
                ToastHelper.showToast(this.getActivity(), intValue, 1);
                TokenActivationFragmentViewModel currentModel = this.viewModel;
                if (currentModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                currentModel.messageResId.setValue(-1);
            }
        });
        if (this.viewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        // While loading is true, input is disabled, the progress bar is shown and spins, and the
        // submit button is hidden. When loading is false, all of this is reversed.
        this.viewModel.loading.observe(this.getViewLifecycleOwner(), (value) -> {
            boolean loading = (Boolean) value;
            ProgressFormBinding currentBinding = (ProgressFormBinding) this.binding;
            EditText inputField = currentBinding != null ? currentBinding.etLoginViewEmail : null;
            if (inputField != null) {
                inputField.setEnabled(!loading);
            }

            currentBinding = (ProgressFormBinding) this.binding;
            ProgressBar progressBar = currentBinding != null ? currentBinding.progressBar : null;
            if (progressBar != null) {
                progressBar.setIndeterminate(loading);
            }

            if (loading) {
                currentBinding = (ProgressFormBinding) this.binding;
                progressBar = currentBinding != null ? currentBinding.progressBar : null;
                if (progressBar != null) {
                    progressBar.setVisibility(View.VISIBLE);
                }

                currentBinding = (ProgressFormBinding) this.binding;
                Button actionButton = currentBinding != null ? currentBinding.btnLoginViewInput : null;
                if (actionButton != null) {
                    actionButton.setVisibility(View.GONE);
                }
            } else {
                // The input is cleared whenever loading ends, whatever the outcome of the request.
                currentBinding = (ProgressFormBinding) this.binding;
                inputField = currentBinding != null ? currentBinding.etLoginViewEmail : null;
                if (inputField != null) {
                    inputField.setText("");
                }

                currentBinding = (ProgressFormBinding) this.binding;
                progressBar = currentBinding != null ? currentBinding.progressBar : null;
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }

                currentBinding = (ProgressFormBinding) this.binding;
                Button actionButton = currentBinding != null ? currentBinding.btnLoginViewInput : null;
                if (actionButton != null) {
                    actionButton.setVisibility(View.VISIBLE);
                }
            }
        });
        if (this.viewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        // A null response is ignored. Only a status of exactly 1 counts as success.
        this.viewModel.authResponse.observe(this.getViewLifecycleOwner(), (value) -> {
            BaseResponse authResponse = (AuthTokenResponse) value;
            if (authResponse != null) {
                Integer status = authResponse.getStatus();
                // Failure path, which also covers a null status. A dialog with the server's status
                // text appears only when versionVerification is 1, 2 or 3; any other value shows
                // nothing.
                if (status == null || status != 1) {
                    Integer versionVerification = authResponse.getVersionVerification();
                    if (versionVerification != null
                            && (versionVerification == 1 || versionVerification == 2 || versionVerification == 3)) {
                        MessageDialog messageDialog = MessageDialog.createTextMessage(authResponse.getStatusInfo(), R.style.BPDialogTheme);
                        DialogUtils.showDialog(this.getChildFragmentManager(), messageDialog, "dialog");
                    }
                } else {
                    ProgressFormBinding currentBinding = (ProgressFormBinding) this.binding;
                    EditText inputField = currentBinding != null ? currentBinding.etLoginViewEmail : null;
                    if (inputField != null) {
                        inputField.setText("");
                    }

                    // Success path: value 1 continues the onboarding navigation, 2 or 3 opens an
                    // update dialog, and any other value leaves the screen as it is.
                    Integer versionVerification = authResponse.getVersionVerification();
                    if (versionVerification != null && versionVerification == 1) {
                        TokenActivationFragmentViewModel currentModel = this.viewModel;
                        if (currentModel == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                            throw null;
                        }
                        currentModel.navigateToNext(FragmentKt.findNavController(this));
                    } else if (versionVerification != null && (versionVerification == 2 || versionVerification == 3)) {
                        String statusInfo = authResponse.getStatusInfo();
                        TokenDialogListener listener = (TokenDialogListener) this.dialogListener.getValue();
                        Integer forcedVerification = authResponse.getVersionVerification();
                        // The third argument is true only for value 3. For example, 2 gives false
                        // and 3 gives true.
                        UpdateDialog updateDialog = UpdateDialog.newInstance(statusInfo, listener,
                                forcedVerification != null && forcedVerification == 3, true, R.style.BPDialogTheme);
                        DialogUtils.showDialog(this.getChildFragmentManager(), updateDialog, "dialog");
                    }
                }
            }
        });
        ProgressFormBinding formBinding = (ProgressFormBinding) this.binding;
        EditText inputField = formBinding != null ? formBinding.etLoginViewEmail : null;
        if (inputField != null) {
            // Pressing the keyboard's done action is routed through the submit button, so both
            // ways of submitting run the same click handler.
            inputField.setOnEditorActionListener((textView, actionId, event) -> {
                // IME "done" action submits the token
                if (actionId == 6) {
                    ProgressFormBinding currentBinding = (ProgressFormBinding) this.binding;
                    Button actionButton;
                    if (currentBinding != null) {
                        actionButton = currentBinding.btnLoginViewInput;
                    } else {
                        actionButton = null;
                    }

                    if (actionButton != null) {
                        actionButton.performClick();
                    }
                }

                // The action is reported as handled only when a key event came with it. A bare IME
                // action returns false.
                return event != null;
            });
        }

        formBinding = (ProgressFormBinding) this.binding;
        Button submitButton = formBinding != null ? formBinding.btnLoginViewInput : null;
        if (submitButton != null) {
            submitButton.setOnClickListener((clickedView) -> {
                // The analytics event is logged before validation, so it counts every tap,
                // including taps with an invalid token.
                AnalyticsLogger.instance.tracker.logEvent("token_setup", null);

                String token;
                ProgressFormBinding currentBinding = (ProgressFormBinding) this.binding;
                AppCompatEditText tokenField;
                Editable text;
                String rawToken;
                // The token is null if the binding or its text is missing; otherwise it is the
                // text with surrounding whitespace trimmed. Example: "  AB12CD34 " becomes
                // "AB12CD34", which has length 8 and passes the check.
                if (currentBinding != null && (tokenField = currentBinding.etLoginViewEmail) != null
                        && (text = tokenField.getText()) != null && (rawToken = text.toString()) != null) {
                    token = StringsKt.trim((CharSequence) rawToken).toString();
                } else {
                    token = null;
                }

                TokenActivationFragmentViewModel currentModel = this.viewModel;
                if (currentModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                // The token is stored on the view model before the length check, so even a
                // rejected value is kept there.
                currentModel.token = token;
                // Throws if no token could be read, before the length check runs.
                Intrinsics.checkNotNull(token);
                // Exactly 8 characters are required. Any other length only posts the message,
                // which the messageResId observer turns into a toast.
                if (token.length() != 8) {
                    currentModel.messageResId.setValue(R.string.token_invalid_length);
                } else {
                    // The stored id is read back. An empty read falls back to a newly generated
                    // token.
                    String deviceId = RenteTorPreferences.getUuid(currentModel.getApplication());
                    Intrinsics.checkNotNullExpressionValue(deviceId, "deviceId");
                    if (deviceId.length() == 0) {
                        deviceId = SessionUtils.generateToken();
                    }

                    // The id actually sent is also kept on the view model, including a newly
                    // generated one.
                    currentModel.deviceId = deviceId;
                    AuthTokenRequest request = new AuthTokenRequest();
                    request.setDeviceID(deviceId);
                    request.setToken(token);
                    request.setOsType("ANDROID");
                    request.setAppVersion("4.2.6");
                    request.setClientInfo(AppConfig.deviceInfo);
                    // Setting loading first lets the observer lock the input and show progress
                    // before the request coroutine starts.
                    currentModel.loading.setValue(Boolean.TRUE);
                    // DoLoginCoroutine is started on the view model's scope with default start and
                    // an empty extra context, so it is tied to that scope rather than to this
                    // fragment's view.
                    BuildersKt.launch(currentModel.scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new DoLoginCoroutine(currentModel, request, null));
                }
            });
        }
    }

    public TokenActivationFragment() {
        // Passing this to the factory gives the listener, when it is later built, a reference back
        // to this fragment.
        this.dialogListener = LazyKt.lazy(new DialogListenerFactory(this));
    }
}
