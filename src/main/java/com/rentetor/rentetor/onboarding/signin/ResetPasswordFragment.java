/*
 * Lets the user request a password reset by email. Three LiveData fields of PasswordResetViewModel
 * drive the screen: loading swaps the button for a progress bar, statusCode shows a toast, and
 * resetResponse shows a success dialog or an error toast. Clicking the button checks the trimmed
 * email against a pattern. If it matches, the click sets loading and launches
 * ResetPasswordCoroutine in the view model's scope. statusCode and resetResponse are put back to
 * their idle values after each handling, so each value is acted on once.
 */
package com.rentetor.rentetor.onboarding.signin;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.activity.ComponentActivity;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import com.rentetor.rentetor.R;

import app.binding.PasswordResetBinding;

import app.dialog.BaseDialogFragment;
import app.dialog.DialogResultListener;
import app.dialog.MessageDialog;
import app.dialog.ToastHelper;

import app.util2.BindingFragment;
import app.util2.DialogUtils;

import app.signin.PasswordResetViewModel;
import app.signin.ResetPasswordCoroutine;

import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;

public final class ResetPasswordFragment extends BindingFragment {
    public static final int DEFAULT_VALUE = 0;
    public PasswordResetViewModel viewModel;
    /**
     * Attached to the success dialog: accepting it leaves this screen through the activity's back
     * handling, while cancelling does nothing.
     */
    public final DialogResultListener dialogListener = new DialogResultListener() {
        @Override
        public void onDialogResult(BaseDialogFragment dialog, Object data) {
            // The dialog can report after the fragment is detached; the isAdded and null checks
            // keep that case from calling into a missing activity.
            if (isAdded()) {
                final ComponentActivity activity = getActivity();
                if (activity != null) {
                    activity.onBackPressed();
                }
            }
        }

        @Override
        public void onDialogCancel(BaseDialogFragment dialog, Object data) {}
    };

    /**
     * Creates the view binding for this fragment
     * @return ViewBinding instance
     */
    @NonNull
    @Override
    public ViewBinding createBinding() {
        return PasswordResetBinding.inflate(getLayoutInflater());
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Scoped to this fragment, so the same view model and its LiveData values outlive a
        // recreated view.
        viewModel = new ViewModelProvider(this).get(PasswordResetViewModel.class);
        viewModel
                .loading
                .observe(
                        getViewLifecycleOwner(),
                        loading -> {
                            // The binding is fetched at each emission and every view is
                            // null-checked, so a change that arrives without a bound view is
                            // ignored.
                            final PasswordResetBinding binding = (PasswordResetBinding) getViewBinding();
                            if (binding != null) {
                                if (binding.txtEmail != null)
                                    binding.txtEmail.setEnabled(!loading);
                                if (binding.progressBarResetPassword != null)
                                    binding.progressBarResetPassword.setIndeterminate(loading);
                                // Only one of the button and the progress bar is visible at a
                                // time, so no second request can be started while one is loading.
                                if (loading) {
                                    if (binding.btnGetPasswordBack != null)
                                        binding.btnGetPasswordBack.setVisibility(View.GONE);
                                    if (binding.progressBarResetPassword != null)
                                        binding.progressBarResetPassword.setVisibility(View.VISIBLE);
                                } else {
                                    if (binding.btnGetPasswordBack != null)
                                        binding.btnGetPasswordBack.setVisibility(View.VISIBLE);
                                    if (binding.progressBarResetPassword != null)
                                        binding.progressBarResetPassword.setVisibility(View.GONE);
                                }
                            }
                        });
        viewModel
                .statusCode
                .observe(
                        getViewLifecycleOwner(),
                        statusCode -> {
                            // -1 is the idle value. LiveData hands its last value to each new
                            // observer, so resetting it after the toast keeps a recreated view
                            // from showing the toast again.
                            if (statusCode >= 0) {
                                ToastHelper.showToast(getActivity(), statusCode, Toast.LENGTH_LONG);
                                // Restore default
                                viewModel.statusCode.setValue(-1);
                            }
                        });
        viewModel
                .resetResponse
                .observe(
                        getViewLifecycleOwner(),
                        response -> {
                            // Setting null below re-triggers this observer with null, which this
                            // check ignores.
                            if (response != null) {
                                // On success the dialog carries dialogListener, so accepting it
                                // goes back; on failure the response's details text is shown as a
                                // toast.
                                if (response.isSuccess()) {
                                    MessageDialog dialog =
                                            MessageDialog.createMessageWithCallback(
                                                    R.string.wizard_password_reset_sent,
                                                    R.string.wizard_password_reset_complete,
                                                    R.string.aceptar,
                                                    dialogListener,
                                                    R.style.BPDialogTheme);
                                    DialogUtils.showDialog(getChildFragmentManager(), dialog, "dialog");
                                } else {
                                    ToastHelper.showToastText(
                                            getActivity(), response.getDetails(), Toast.LENGTH_LONG);
                                }
                                // Restore default
                                viewModel.resetResponse.setValue(null);
                            }
                        });

        // Click on reset password
        if (binding != null) {
            if (((PasswordResetBinding) binding).btnGetPasswordBack != null) {
                ((PasswordResetBinding) binding).btnGetPasswordBack.setOnClickListener(
                        v -> {
                            final PasswordResetBinding binding = (PasswordResetBinding) getViewBinding();
                            String mail = "";
                            // If the field or its text is missing, mail stays empty and fails the
                            // pattern, giving the same toast as a bad address.
                            if (binding != null && binding.txtEmail != null && binding.txtEmail.getText() != null)
                                mail = StringsKt.trim(binding.txtEmail.getText().toString()).toString();
                            if (mail.matches("([a-zA-Z0-9]+(?:[._+-][a-zA-Z0-9]+)*)@([a-zA-Z0-9]+(?:[.-][a-zA-Z0-9]+)*[.][a-zA-Z]{2,})")) {
                                // loading is set before the launch so the observer disables the
                                // field and hides the button at once.
                                viewModel.loading.setValue(Boolean.TRUE);
                                // Request the reset in the view model's scope
                                BuildersKt.launch(viewModel.scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT,
                                        new ResetPasswordCoroutine(viewModel, mail, null));
                            } else {
                                // Any address the pattern rejects only gets this toast; no request
                                // is sent.
                                ToastHelper.showToastText(
                                        getActivity(), "Revisa los datos de tu correo electr\u00f3nico", Toast.LENGTH_LONG);
                            }
                        });
            }
        }

        // hide navigation button for this screen
        if (binding != null && ((PasswordResetBinding) binding).btnGetBack != null) {
            ((PasswordResetBinding) binding).btnGetBack.setVisibility(View.GONE);
        }
    }
}
