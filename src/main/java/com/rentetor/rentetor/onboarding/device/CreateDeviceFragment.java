package com.rentetor.rentetor.onboarding.device;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.fragment.FragmentKt;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rentetor.rentetor.R;
import com.rentetor.rentetor.model.web.requests.SetDevicePINRequest;
import com.rentetor.rentetor.utils.RenteTorPreferences;
import com.google.android.material.textfield.TextInputEditText;

import app.businessinfo.TextFieldUtils;
import databinding.FragmentFirstDeviceBinding;
import device.CreateDeviceCoroutine;
import device.CreateDeviceViewModel;
import app.dialog.MessageDialog;
import app.dialog.ToastHelper;
import app.dialog2.DialogFragmentUtils;
import app.alleto.NavigationHelper;
import app.onboarding.DialogHelper;
import app.util2.AppConfig;
import app.util2.BindingFragment;
import app.util2.DialogUtils;
import app.util2.SessionUtils;
import app.util2.StringUtils;

/**
 * Collects a device alias and a PIN entered twice, and sends them as a SetDevicePINRequest. When
 * finished it moves on to the deposit account screen.
 */
public final class CreateDeviceFragment extends BindingFragment {

    public static final int DEFAULT_FLAGS =
            0;

    /**
     * Returns without effect when the binding is null, as when no view exists.
     */
    public static final void submitDevice(CreateDeviceFragment fragment) {
        FragmentFirstDeviceBinding binding =
                (FragmentFirstDeviceBinding) fragment.binding;

        if (binding == null) {
            return;
        }

        String errorMessage = fragment.getString(R.string.empty_required_field_error);

        // The alias is trimmed, so a whitespace-only alias counts as empty. The PINs are taken as
        // typed.
        String alias = TextFieldUtils.getTrimmedText(binding.edtDeviceAlias, "edtDeviceAlias");
        String pin = String.valueOf(binding.edtDevicePin.getText());
        String pin2 = String.valueOf(binding.edtDevicePin2.getText());

        // Only the first empty field, in the order alias, PIN, repeated PIN, gets an error per
        // attempt.
        if (alias.length() == 0) {
            binding.edtDeviceAlias.setError(errorMessage);
        } else if (pin.length() == 0) {
            binding.edtDevicePin.setError(errorMessage);
        } else if (pin2.length() == 0) {
            binding.edtDevicePin2.setError(errorMessage);
        } else {
            // Hide keyboard first
            FragmentFirstDeviceBinding fragmentFirstDeviceBinding =
                    (FragmentFirstDeviceBinding) fragment.binding;
            if (fragmentFirstDeviceBinding != null) {
                // The keyboard is hidden for every attempt past the empty checks, including
                // mismatch and length failures.
                StringUtils.hideKeyboard(fragment.getContext(), fragmentFirstDeviceBinding.edtDeviceAlias);
            }
            // Make the call
            CreateDeviceViewModel viewModel =
                    fragment.viewModel;
            // The mismatch check comes first. "123" and "1234" report a mismatch, while "123"
            // twice reports the length error. Only exactly four characters pass, and digits are
            // not checked here.
            if (!pin.equals(pin2)) {
                viewModel.errorMessage.setValue(R.string.greet_devconf_pin_mismatch);
            } else if (pin.length() != 4) {
                viewModel.errorMessage.setValue(R.string.greet_devconf_pin_diff_length);
            } else {
                SetDevicePINRequest request = new SetDevicePINRequest();
                request.setLabel(alias);
                request.setUserToken(RenteTorPreferences.getUserToken(viewModel.getApplication()));
                request.setPin(pin);
                request.setDeviceID(SessionUtils.getDeviceToken(viewModel.getApplication()));
                request.setOsType("ANDROID");
                request.setAppVersion("4.2.6");
                request.setClientInfo(AppConfig.deviceInfo);
                // The progress dialog is shown before the coroutine is launched.
                viewModel.progressMessage.setValue(R.string.loading_info_progress_message);
                kotlinx.coroutines.a_2.e(viewModel.scope, null, null,
                        new CreateDeviceCoroutine(viewModel, request, null), 3, null);
            }
        }
    }

    public CreateDeviceViewModel viewModel;

    @Override
    public ViewBinding createBinding() {
        // Inflated with no parent and not attached. The fragment base class decides where the root
        // goes.
        View view = getLayoutInflater().inflate(R.layout.fragment_first_device, null, false);
        // id follows each lookup so the exception names the first missing view.
        int id = R.id.btnSubmitDevice;
        Button btnSubmitDevice = ViewBindings.findChildViewById(view, R.id.btnSubmitDevice);
        if (btnSubmitDevice != null) {
            id = R.id.edtDeviceAlias;
            TextInputEditText edtDeviceAlias = ViewBindings.findChildViewById(view, R.id.edtDeviceAlias);
            if (edtDeviceAlias != null) {
                id = R.id.edtDevicePin;
                TextInputEditText edtDevicePin = ViewBindings.findChildViewById(view, R.id.edtDevicePin);
                if (edtDevicePin != null) {
                    id = R.id.edtDevicePin2;
                    TextInputEditText edtDevicePin2 = ViewBindings.findChildViewById(view, R.id.edtDevicePin2);
                    if (edtDevicePin2 != null) {
                        // The layout root must be a LinearLayout for this cast to hold.
                        return new FragmentFirstDeviceBinding((LinearLayout) view, btnSubmitDevice,
                                edtDeviceAlias, edtDevicePin, edtDevicePin2);
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Get view model
        ViewModel viewModel = new ViewModelProvider(this)
                .get(CreateDeviceViewModel.class);
        this.viewModel = (CreateDeviceViewModel) viewModel;

        // Setup observers
        // Progress messages
        this.viewModel.progressMessage.observe(
                getViewLifecycleOwner(),
                (resId) -> {
                    if (resId != null) {
                        // Uses the parent fragment manager for both show and dismiss so the
                        // "progress" tag matches.
                        DialogHelper.showDialog(resId, getParentFragmentManager(), "progress");
                    } else {
                        DialogFragmentUtils.dismissDialogByTag(getParentFragmentManager(), "progress");
                    }
                });
        // Toast messages
        this.viewModel.errorMessage.observe(
                getViewLifecycleOwner(),
                resId -> {
                    if (resId == null) {
                        return;
                    }
                    ToastHelper.showToast(getContext(), resId, Toast.LENGTH_LONG);
                    CreateDeviceViewModel vm = this.viewModel;
                    // Reset so each error shows once and a re-delivered value is ignored.
                    vm.errorMessage.setValue(null);
                });
        // Navigation supervision
        this.viewModel.finishedEvent.observe(
                getViewLifecycleOwner(),
                finishedEvent -> {
                    if (finishedEvent != null && finishedEvent) {

                        CreateDeviceViewModel viewModel1 = this.viewModel;
                        // Cleared before navigating so a re-delivered true does not navigate
                        // twice.
                        viewModel1.finishedEvent.setValue(null);

                        //Finishing
                        NavController navController = FragmentKt.findNavController(this);
                        NavDestination currentDestination = navController.getCurrentDestination();
                        // Navigates only while still on this destination. The action belongs to
                        // createDeviceFragment and could fail from elsewhere.
                        if (currentDestination != null && (currentDestination.getId() == R.id.createDeviceFragment)) {
                            NavigationHelper.navigateToAction(R.id.action_createDeviceFragment_to_depositAccountFragment, navController);
                        }
                    }
                });

        // Show dialog messages
        this.viewModel.dialogMessage.observe(
                getViewLifecycleOwner(),
                message -> {
                    // Each emitted message opens a dialog on the child fragment manager under the
                    // tag "dialog".
                    MessageDialog dialog = MessageDialog.createTextMessage(message, 0);
                    DialogUtils.showDialog(getChildFragmentManager(),
                            dialog,
                            "dialog");
                });

        ViewBinding viewBinding = binding;
        FragmentFirstDeviceBinding binding1 = (FragmentFirstDeviceBinding) viewBinding;
        binding1.btnSubmitDevice.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view2) {
                submitDevice(CreateDeviceFragment.this);
            }
        });

        viewBinding = binding;
        FragmentFirstDeviceBinding binding2 = (FragmentFirstDeviceBinding) viewBinding;
        binding2.edtDevicePin2.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public final boolean onEditorAction(TextView view2, int action, KeyEvent event) {
                // Only editor action 6 submits. Returning false for other actions leaves them to
                // the default handling.
                boolean submit = (action == 6);
                if (submit) {
                    submitDevice(CreateDeviceFragment.this);
                }
                return submit;
            }
        });
    }
}
