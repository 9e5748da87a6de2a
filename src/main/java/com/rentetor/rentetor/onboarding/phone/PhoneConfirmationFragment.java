/*
 * Confirms a phone number with an SMS code during onboarding. While the view exists, it registers
 * an SMS retriever broadcast receiver wired to the view model's callback and unregisters it in
 * onDestroyView. The view model drives the screen through LiveData: isLoading toggles the progress
 * dialog, errorResId shows one-time toasts, verified moves on to business info, and phoneNumber
 * reflects a changed number. Navigation arguments supply the number to display and can ask for the
 * code to be resent on entry. One button calls submitCode, which hands the stored phone string to
 * the view model; the other opens PhoneNumberDialog to change the number.
 */
package com.rentetor.rentetor.onboarding.phone;

import android.app.Activity;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.fragment.FragmentKt;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rentetor.rentetor.R;
import com.rentetor.rentetor.SMSReceiver;
import com.rentetor.rentetor.model.web.requests.ResendCodeRequest;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

import java.util.Objects;

import app.util2.BindingFragment;

import app.binding.LoginFormBinding;

import app.dialog.PhoneNumberDialog;
import app.dialog.ToastHelper;

import app.dialog2.DialogFragmentUtils;
import app.dialog2.ProgressDialogFragment;

import kotlinx.coroutines.BuildersKt;

import app.alleto.NavigationHelper;

import onboarding.phone.PhoneConfirmationFragmentArgs;
import onboarding.phone.PhoneConfirmationResultListener;
import onboarding.phone.PhoneConfirmationViewModel;
import onboarding.phone.PhoneEditorActionListener;
import onboarding.phone.PhoneFormatWatcher;
import phone.ResendCodeCoroutine;

public final class PhoneConfirmationFragment extends BindingFragment {

    public static final int NO_CODE = 0;
    /**
     * Set in onViewCreated; submitCode reads it through the fragment.
     */
    public PhoneConfirmationViewModel viewModel;
    /**
     * Starts empty and is passed as-is to the view model's submitCode.
     */
    public String phone = "";
    /**
     * Non-null only between registration in onViewCreated and unregistration in onDestroyView.
     */
    private SMSReceiver smsReceiver;

    @Override
    public ViewBinding createBinding() {
        View view = getLayoutInflater().inflate(R.layout.fragment_sign_up_phone_confirmation, null, false);
        // The root is cast before any lookup, so a layout whose root is not a LinearLayout fails
        // here with ClassCastException rather than with the missing-view error.
        LinearLayout rootLayout = (LinearLayout) view;
        // id always holds the ID of the lookup being tried, so the exception below names the first
        // missing view; for example, a missing edtSmsCode leaves id at R.id.edtSmsCode.
        int id = R.id.btnChangePhoneConfirmation;
        MaterialButton btnChangePhoneConfirmation = (MaterialButton) ViewBindings.findChildViewById(view, R.id.btnChangePhoneConfirmation);
        if (btnChangePhoneConfirmation != null) {
            id = R.id.btnSubmitPhoneConfirmation;
            Button btnSubmitPhoneConfirmation = (Button) ViewBindings.findChildViewById(view, R.id.btnSubmitPhoneConfirmation);
            if (btnSubmitPhoneConfirmation != null) {
                id = R.id.edtSmsCode;
                TextInputEditText edtSmsCode = (TextInputEditText) ViewBindings.findChildViewById(view, R.id.edtSmsCode);
                if (edtSmsCode != null) {
                    id = R.id.inputLayoutPhoneConfirmation;
                    LinearLayout inputLayoutPhoneConfirmation = (LinearLayout) ViewBindings.findChildViewById(view,
                            R.id.inputLayoutPhoneConfirmation);
                    if (inputLayoutPhoneConfirmation != null) {
                        id = R.id.scrollPhoneConfirmation;
                        ScrollView scrollPhoneConfirmation = (ScrollView) ViewBindings.findChildViewById(view,
                                R.id.scrollPhoneConfirmation);
                        if (scrollPhoneConfirmation != null) {
                            id = R.id.txtPhoneConfirmation;
                            TextView txtPhoneConfirmation = (TextView) ViewBindings.findChildViewById(view,
                                    R.id.txtPhoneConfirmation);
                            if (txtPhoneConfirmation != null) {
                                // rootLayout fills both the first and the second slot of the
                                // binding.
                                return new LoginFormBinding(rootLayout, rootLayout, btnChangePhoneConfirmation,
                                        btnSubmitPhoneConfirmation, edtSmsCode, inputLayoutPhoneConfirmation,
                                        scrollPhoneConfirmation, txtPhoneConfirmation);
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        // Get the view-model and use it for this fragment.
        viewModel = new ViewModelProvider(
                this ).get( PhoneConfirmationViewModel.class);

        //Register broadcast receiver.
        Activity activity = getActivity();
        // Without an activity no receiver is registered and smsReceiver stays null, so
        // onDestroyView skips unregistering.
        if ( activity != null ) {
            SMSReceiver receiver = new SMSReceiver();
            IntentFilter intentFilter = new IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION);
            intentFilter.setPriority(999);
            // Registered on the activity rather than the fragment, so it stays registered until
            // onDestroyView unregisters it through smsReceiver.
            activity.registerReceiver( receiver, intentFilter );
            smsReceiver = receiver;
            receiver.callback = viewModel.smsReceiverCallback;
            SMSReceiver.start( activity, viewModel.smsReceiverCallback );
        }

        viewModel.isLoading.observe( getViewLifecycleOwner(), aBoolean -> {
            if ( aBoolean != null ) {

                if ( aBoolean ) {
                    // Added to the parent fragment manager under the tag "progress", the same tag
                    // the false branch dismisses.
                    DialogFragmentUtils.addDialogSafely(getParentFragmentManager(), ProgressDialogFragment.newInstance( R.string.phone_validation_progress_message ), "progress" );
                } else {
                    DialogFragmentUtils.dismissDialogByTag( getParentFragmentManager(), "progress" );
                }
            }
        });

        viewModel.errorResId.observe( getViewLifecycleOwner(), resId -> {
            if ( resId != null ) {
                ToastHelper.showToast( getContext(), resId, Toast.LENGTH_LONG );
                // Cleared after the toast so a recreated view does not show the same error again.
                viewModel.errorResId.setValue( null );
            }
        });

        viewModel.verified.observe( getViewLifecycleOwner(), aBoolean -> {
            if ( aBoolean != null ) {
                // Only true navigates; a false value is left in place and ignored.
                if ( aBoolean ) {
                    //Send to next screen
                    // Navigate forward
                    NavController navController = FragmentKt.findNavController( this );
                    NavDestination dest = navController.getCurrentDestination();
                    // The destination check keeps a repeated signal from firing this action from
                    // another screen.
                    if ( dest != null && dest.getId() == R.id.phoneConfirmationFragment ) {
                        NavigationHelper.navigateToAction( R.id.action_phoneConfirmationFragment_to_businessInfoFragment, navController );
                    }
                    // Cleared after navigating so redelivery to a recreated view does not navigate
                    // again.
                    viewModel.verified.setValue( null );
                }
            }
        });

        viewModel.phoneNumber.observe( getViewLifecycleOwner(), s -> {
            if ( s != null ) {
                //Update the number in arguments.
                Bundle arguments = getArguments();
                if ( arguments != null ) {
                    // This is the bundle that fromBundle reads below, so a recreated view shows
                    // the updated number instead of the one first passed in.
                    arguments.putString( "phone", s );
                }

                LoginFormBinding binding = (LoginFormBinding) getViewBinding();
                if (binding != null) {
                    TextView messageText = binding.messageText;
                    if (messageText != null) {
                        messageText.setText(viewModel.formatPhoneNumber(s));
                    }
                }

                //Notify the user that the number was updated.
                ToastHelper.showToast( getContext(), R.string.phone_update_success_message, Toast.LENGTH_LONG );
            }
        });

        //Resend the sms confirmation code through the rest api when requested.
        PhoneConfirmationFragmentArgs navArgs = PhoneConfirmationFragmentArgs.fromBundle( Objects.requireNonNull( getArguments() ) );
        // requireNonNull throws if the fragment has no arguments. The resend runs on each view
        // creation while this argument is true, since nothing here clears it.
        if ( navArgs.getResendCode() ) {
            ResendCodeRequest request = new ResendCodeRequest();
            request.setOnboardingId( viewModel.getOnboardingId() );
            BuildersKt.launch( viewModel.scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new ResendCodeCoroutine( viewModel, request, null ));
        }

        LoginFormBinding binding = (LoginFormBinding) getViewBinding();
        if ( binding != null ) {
            TextView messageText = binding.messageText;
            // The initial text comes from the navigation arguments; the phoneNumber observer
            // rewrites it when the number changes.
            messageText.setText(viewModel.formatPhoneNumber(navArgs.getPhone()));
            // cancelButton sends the code through submitCode.
            binding.cancelButton.setOnClickListener(v -> submitCode( this ));
            // Opens PhoneNumberDialog in the child fragment manager under the tag "dialog";
            // PhoneConfirmationResultListener receives its result together with a reference to
            // this fragment.
            binding.submitButton.setOnClickListener(v -> {
                FragmentManager childFragmentManager = getChildFragmentManager();
                PhoneConfirmationResultListener listener = new PhoneConfirmationResultListener( PhoneConfirmationFragment.this );
                PhoneNumberDialog dialog = new PhoneNumberDialog();
                dialog.setListener( listener );
                // Style 0 is DialogFragment.STYLE_NORMAL, combined with the app's light dialog
                // theme.
                dialog.setStyle( 0, R.style.Rentetor_Material_Dialog_Theme_Light );
                DialogFragmentUtils.addDialogSafely( childFragmentManager, dialog, "dialog" );
            });

            TextInputEditText inputField = binding.inputField;
            inputField.setOnEditorActionListener( new PhoneEditorActionListener( this ) );
            // Input is uppercased, then capped at 12 characters, because filters apply in array
            // order.
            inputField.setFilters(new InputFilter[]{new InputFilter.AllCaps(), new InputFilter.LengthFilter( 12 )});
            inputField.addTextChangedListener( new PhoneFormatWatcher( this ) );
            inputField.performClick();
        }
    }

    @Override
    public void onDestroyView() {
        // Unregisters before super while the activity is still reachable; clearing the field
        // prevents a second unregister of the same receiver, which Android rejects with an
        // exception.
        if ( smsReceiver != null ) {
            Activity activity = getActivity();
            if ( activity != null ) {
                activity.unregisterReceiver( smsReceiver );
            }
            smsReceiver = null;
        }
        super.onDestroyView();
    }

    /**
     * Does nothing when the binding is gone; otherwise it passes the stored phone string, which is
     * empty until something updates it, to the view model.
     */
    public static final void submitCode( PhoneConfirmationFragment fragment ) {
        LoginFormBinding binding = (LoginFormBinding) fragment.binding;
        if ( binding != null )
            fragment.viewModel.submitCode( fragment.phone );
    }

}
