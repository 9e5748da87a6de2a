/*
 * Runs the sign-in screen. User and password are trimmed and passed to LoginCoroutine in
 * LoginViewModel's scope, and the view model's LiveData fields drive the rest. loading toggles
 * inputs and buttons, success flags a failed request, loginResponse decides between device
 * selection, an update dialog and a message dialog, and pinRequired finishes the activity. A
 * device registration result with request code 5678 feeds pinRequired, and deep link arguments can
 * prefill a locked email and show a campaign dialog. The window is marked secure while the view
 * exists, and the update dialog's LoginDialogListener is built lazily through ListenerFactory.
 */
package com.rentetor.rentetor.onboarding.signin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.fragment.FragmentKt;
import androidx.viewbinding.ViewBinding;

import com.rentetor.rentetor.LoginActions;
import com.rentetor.rentetor.R;

import java.util.Objects;

import app.binding.LoginBinding;

import app.dialog.BaseDialogFragment;
import app.dialog.MessageDialog;
import app.dialog.UpdateDialog;
import app.dialog.ToastHelper;

import app.util2.BindingFragment;
import app.util2.DialogUtils;
import app.util2.WindowFlags;

import app.callbacks.AnalyticsLogger;

import app.signin.LoginCoroutine;
import app.signin.LoginViewModel;

import app.alleto.NavigationHelper;

import app.config.FeatureFlags;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;

public final class SignInFragment extends BindingFragment {
    public static final int DEFAULT_VALUE = 0;
    public LoginViewModel viewModel;
    /**
     * Built on the first getValue from ListenerFactory and then reused; the cast to
     * LoginDialogListener at the update dialog relies on invoke returning that type.
     */
    public final Lazy dialogListener = LazyKt.lazy(new ListenerFactory());

    /**
     * Creates the view binding for this fragment
     * @return ViewBinding instance
     */
    @NonNull
    @Override
    public ViewBinding createBinding() {
        // getActivity is used without a null check, so this assumes the fragment is attached when
        // its view is inflated; the secure flag set here is cleared again in onDestroyView.
        final FragmentActivity activity = getActivity();
        WindowFlags.setSecure(activity.getWindow());
        // The fragment instance is kept across configuration changes of its activity.
        setRetainInstance(true);
        return LoginBinding.inflate(getLayoutInflater());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Device registration result
        if (requestCode == 5678) {
            // Setting pinRequired true makes its observer finish the activity; any other result
            // code only logs an analytics event and leaves the user here.
            if (resultCode == Activity.RESULT_OK) {
                viewModel.pinRequired.setValue(Boolean.TRUE);
            } else {
                AnalyticsLogger.INSTANCE.analytics.logEvent("sign_in_device_no_registered", null);
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Restore window state
        WindowFlags.clearSecure(this);
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewModel = new ViewModelProvider(this).get(LoginViewModel.class);
        viewModel
                .loading
                .observe(
                        getViewLifecycleOwner(),
                        loading -> {
                            // Unlike the reset screen, these views are used without null checks.
                            final LoginBinding binding = (LoginBinding) getViewBinding();
                            if (binding != null) {
                                // This also re-enables the user field when loading ends, including
                                // after a deep link disabled it.
                                binding.txtLoginUser.setEnabled(!loading);
                                binding.txtLoginPass.setEnabled(!loading);
                                binding.progressBar.setIndeterminate(loading);
                                if (loading) {
                                    binding.btnForgotPassword.setVisibility(View.GONE);
                                    binding.progressBar.setVisibility(View.VISIBLE);
                                    binding.btnLogin.setVisibility(View.GONE);
                                } else {
                                    binding.btnForgotPassword.setVisibility(View.VISIBLE);
                                    binding.progressBar.setVisibility(View.GONE);
                                    binding.btnLogin.setVisibility(View.VISIBLE);
                                }
                            }
                        });
        // success is the failure flag: LoginCoroutine sets it true when the request fails. It is
        // reset to false after the toast so a recreated view does not repeat it.
        viewModel
                .success
                .observe(
                        getViewLifecycleOwner(),
                        fail -> {
                            if (fail) {
                                ToastHelper.showToast(getActivity(), R.string.ws_failure, Toast.LENGTH_LONG);
                                // Restore default
                                viewModel.success.setValue(false);
                            }
                        });
        viewModel
                .loginResponse
                .observe(
                        getViewLifecycleOwner(),
                        response -> {
                            if (response != null) {
                                // A missing version check value counts as 1, so a response with
                                // status 1 and no version info goes straight to device selection.
                                Integer versionVerification = 1;
                                if (null != response.getVersionVerification()) {
                                    versionVerification = response.getVersionVerification();
                                }
                                Integer status = response.getStatus();

                                // Any status other than 1, null included, shows statusInfo as a
                                // plain text dialog.
                                if (status != null && status == 1) {
                                    // Version value 1 proceeds. Values 2 and 3 both show
                                    // UpdateDialog, whose third argument is true only for 3; for
                                    // example, status 1 with value 3 shows the dialog with that
                                    // flag set. Any other value shows nothing.
                                    if (versionVerification != null && versionVerification == 1) {
                                        viewModel.openDeviceSelection(this);
                                    } else if ((versionVerification != null && versionVerification == 2)
                                            || (versionVerification != null && versionVerification == 3)) {
                                        // The dialog reports to LoginDialogListener: its result
                                        // launches the market intent, and its cancel either opens
                                        // device selection or shows an error.
                                        final BaseDialogFragment dialog =
                                                UpdateDialog.newInstance(
                                                        response.getStatusInfo(),
                                                        (LoginDialogListener) dialogListener.getValue(),
                                                        versionVerification == 3,
                                                        true,
                                                        R.style.BPDialogTheme);
                                        dialog.withDialogTag(92001);
                                        DialogUtils.showDialog(getChildFragmentManager(), dialog, "dialog");
                                    }
                                } else {
                                    DialogUtils.showDialog(
                                            getChildFragmentManager(),
                                            MessageDialog.createTextMessage(response.getStatusInfo(), R.style.BPDialogTheme),
                                            "dialog");
                                }
                            }
                        });

        viewModel
                .pinRequired
                .observe(
                        getViewLifecycleOwner(),
                        finish -> {
                            // Only true finishes the hosting activity, ending sign-in on this
                            // screen.
                            if (finish) {
                                requireActivity().finish();
                            }
                        });

        ((LoginBinding) Objects.requireNonNull(binding))
                .btnLogin
                .setOnClickListener(
                        v -> {
                            // Values are read at click time; there is no format check here, so
                            // empty input is still sent to LoginCoroutine.
                            final LoginBinding binding = (LoginBinding) getViewBinding();
                            final String user =
                                    StringsKt.trim(String.valueOf(binding.txtLoginUser.getText()))
                                            .toString();
                            final String pass =
                                    StringsKt.trim(String.valueOf(binding.txtLoginPass.getText()))
                                            .toString();

                            // loading goes true before the launch, so inputs are disabled and the
                            // login button hidden while the request runs.
                            viewModel.loading.setValue(Boolean.TRUE);
                            // Authenticate in the view model's scope
                            BuildersKt.launch(viewModel.scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT,
                                    new LoginCoroutine(viewModel, user, pass, null));
                        });

        ((LoginBinding) Objects.requireNonNull(binding))
                .btnForgotPassword
                .setOnClickListener(
                        v -> {
                            final NavController navController =
                                    FragmentKt.findNavController(SignInFragment.this);
                            final NavDestination currentDestination = navController.getCurrentDestination();
                            // Navigating only from the sign-in destination keeps a repeated tap,
                            // arriving after the screen has already moved on, from firing an
                            // action the new destination does not have.
                            if (currentDestination != null
                                    && currentDestination.getId() == R.id.signInFragment)
                                NavigationHelper.navigateToAction(
                                        R.id.action_signInFragment_to_resetPasswordFragment,
                                        navController);
                        });

        // Handle deep link action -> prefill the email input
        final Bundle argsBundle = getArguments();
        if (LoginActions.isLoginAction(argsBundle)) {
            assert argsBundle != null;
            // The email key is handled only for login actions, and the empty default applies when
            // the key holds null.
            if (argsBundle.containsKey("userEmail")) {
                // Programmatically enter email address and disables email editing
                final String userEmail = argsBundle.getString("userEmail", "");
                if (binding != null && ((LoginBinding) binding).txtLoginUser != null)
                    ((LoginBinding) binding).txtLoginUser.setText(userEmail);
                if (binding != null && ((LoginBinding) binding).txtLoginUser != null)
                    ((LoginBinding) binding).txtLoginUser.setEnabled(false);
            }
            // Objects.equals tolerates a missing campaign, so only the exact value direct_sale
            // shows the dialog, with title and message read from FeatureFlags.
            final String campaign = argsBundle.getString("campaign", null);
            if (Objects.equals("direct_sale", campaign)) {
                final String title = FeatureFlags.getString("deep_link_direct_sale_dialog_title");
                final String message = FeatureFlags.getString("deep_link_direct_sale_dialog_message");
                MessageDialog campaignDialog =
                        MessageDialog.createTitledTextMessage(message, title, R.style.BPDialogTheme);
                DialogUtils.showDialog(getChildFragmentManager(), campaignDialog, "dialog");
            }
        }
    }

    /** Initiate interface implementations lazily until they are needed */
    final class ListenerFactory implements Function0 {
        /**
         * Captures the enclosing fragment; LoginDialogListener uses it for the child fragment
         * manager and the view model.
         */
        final SignInFragment fragment = SignInFragment.this;

        /** Provides an interface implementation on demand */
        @Override
        public Object invoke() {
            // Returns a fresh listener per call, but the Lazy in dialogListener calls this only
            // once.
            return new LoginDialogListener(this);
        }
    }
}
