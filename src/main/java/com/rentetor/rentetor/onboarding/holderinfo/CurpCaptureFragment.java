/*
 * Shows a form for entering a CURP and offers three paths from it: submitting it, opening the CURP
 * web page in a browser, or skipping the step through a confirmation dialog. The submit button and
 * the keyboard Done action both go through submitCurp. submitCurp checks the stored curp string,
 * shows a progress dialog through the view model's errorMessage and launches SendCurpCoroutine on
 * the view model's scope. The fragment then reacts only through LiveData observers: errorMessage
 * shows or dismisses the dialog tagged "progress", lengthLimit shows a one-time toast, and isValid
 * moves navigation on to device creation. submitCurp reads viewModel, so onViewCreated must have
 * run first.
 */
package com.rentetor.rentetor.onboarding.holderinfo;

import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.fragment.FragmentKt;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rentetor.rentetor.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

import app.util2.BindingFragment;
import app.util2.DataUtils;
import app.util2.KeyboardUtils;

import app.binding.ButtonGroupBinding;

import app.jalsalio.holderinfo.CurpFormatViewModel;
import app.jalsalio.holderinfo.CurpTextWatcher;
import app.jalsalio.holderinfo.SendCurpCoroutine;

import app.dialog.MessageDialog2;
import app.dialog.ToastHelper;

import app.dialog2.DialogFragmentUtils;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import kotlinx.coroutines.BuildersKt;

import app.alleto.NavigationHelper;

import app.onboarding.DialogHelper;

public final class CurpCaptureFragment extends BindingFragment {

    public static final int NO_CODE = 0;
    /**
     * Assigned in onViewCreated; submitCurp and CurpDialogListener both read it through the
     * fragment, so neither works before the view exists.
     */
    public CurpFormatViewModel viewModel;
    /**
     * Starts empty; submitCurp treats a zero length as no input and sets the required-field error
     * instead of sending.
     */
    public String curp = "";
    /**
     * Built once, on the first getValue, by DialogListenerFactory, so every skip dialog opened
     * from this fragment shares one CurpDialogListener.
     */
    public final Lazy< CurpDialogListener > dialogListener = LazyKt.lazy(new DialogListenerFactory());

    @Override
    public ViewBinding createBinding() {
        View view = getLayoutInflater().inflate(R.layout.fragment_curp_capture, null, false);
        // id always holds the ID of the lookup being tried, so when a view is missing the
        // exception names exactly that one; for example, a missing btnSubmitCurp leaves id at
        // R.id.btnSubmitCurp.
        int id = R.id.btnGoToCurp;
        MaterialButton btnGoToCurp = (MaterialButton) ViewBindings.findChildViewById(view, R.id.btnGoToCurp);
        if (btnGoToCurp != null) {
            id = R.id.btnSkipCurp;
            Button btnSkipCurp = (Button) ViewBindings.findChildViewById(view, R.id.btnSkipCurp);
            if (btnSkipCurp != null) {
                id = R.id.btnSubmitCurp;
                Button btnSubmitCurp = (Button) ViewBindings.findChildViewById(view, R.id.btnSubmitCurp);
                if (btnSubmitCurp != null) {
                    id = R.id.edtCurp;
                    TextInputEditText edtCurp = (TextInputEditText) ViewBindings.findChildViewById(view, R.id.edtCurp);
                    if (edtCurp != null) {
                        // The inflated root must be a LinearLayout for this cast to succeed.
                        return new ButtonGroupBinding((LinearLayout) view, btnGoToCurp, btnSkipCurp, btnSubmitCurp, edtCurp);
                    }
                }
            }
        }
        // Reached only when a lookup returned null; the resource name of the last attempted ID
        // goes into the message.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        // Scoped to this fragment, so the same view model outlives view recreation and its
        // LiveData values are redelivered to the new observers.
        viewModel = new ViewModelProvider(this).get( CurpFormatViewModel.class );

        // A non-null string resource shows the progress dialog with that message, and null removes
        // it, so the dialog stays until errorMessage is set back to null.
        viewModel.errorMessage.observe( getViewLifecycleOwner(), resId -> {
            if ( resId != null ) {
                DialogHelper.showDialog( resId, getParentFragmentManager(), "progress" );
            } else {
                DialogFragmentUtils.dismissDialogByTag( getParentFragmentManager(), "progress" );
            }
        });

        viewModel.lengthLimit.observe( getViewLifecycleOwner(), resId -> {
                if ( resId != null ) {
                    ToastHelper.showToast( getContext(), resId, Toast.LENGTH_LONG );
                    // Clearing the value consumes it, so the toast does not reappear when a
                    // recreated view re-observes the last value.
                    viewModel.lengthLimit.setValue( null );
                }
        });

        viewModel.isValid.observe( getViewLifecycleOwner(), aBoolean -> {
            if ( aBoolean != null ) {
                // Any non-null value, true or false, counts as the signal; it is cleared first so
                // that redelivery after view recreation cannot navigate again.
                viewModel.isValid.setValue( null );
                //Send to next screen
                // Navigate forward
                NavController navController = FragmentKt.findNavController( this );
                NavDestination dest = navController.getCurrentDestination();
                // Navigating only while this destination is current keeps a repeated signal from
                // firing this action from another screen.
                if ( dest != null && dest.getId() == R.id.curpCaptureFragment ) {
                    NavigationHelper.navigateToAction( R.id.action_curpCaptureFragment_to_createDeviceFragment, navController );
                }
            }
        } );

        ButtonGroupBinding binding = (ButtonGroupBinding) getViewBinding();
        binding.txtLblSettingsPhone.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
        binding.txtLblSettingsPhone.addTextChangedListener( new CurpTextWatcher( this ) );

        binding.btnSave.setOnClickListener( view1 -> submitCurp( this ) );
        binding.btnMaybeLater.setOnClickListener( view12 -> {
            FragmentActivity activity = getActivity();
            if ( activity != null )
                DataUtils.openUrl( activity, "https://www.gob.mx/curp/" );
        });
        // Opens the skip confirmation dialog in the child fragment manager under the tag "dialog";
        // its outcome arrives at the lazily built CurpDialogListener.
        binding.btnPhoneNST.setOnClickListener( v -> DialogFragmentUtils.addDialogSafely(getChildFragmentManager(),
                MessageDialog2.newTitledInstance( R.string.skip_curp_body, R.string.skip_curp_title,
                        dialogListener.getValue(),
                        R.string.skip_curp_positive_btn, R.string.skip_curp_negative_btn,
                        R.style.Rentetor_Material_Dialog_Theme_Light ), "dialog") );
        binding.txtLblSettingsPhone.setOnEditorActionListener( (v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                submitCurp( this );
            }
            // Returns true only when a key event came with the action; for a soft-keyboard Done
            // the event is usually null, so false lets the framework still run its default
            // handling.
            return event != null;
        });
    }

    /**
     * Static and takes the fragment explicitly; it reads fragment.binding directly and does
     * nothing once the binding is null.
     */
    public static final void submitCurp( CurpCaptureFragment fragment ) {
        ButtonGroupBinding binding = (ButtonGroupBinding) fragment.binding;
        if ( binding != null ) {
            if ( fragment.curp.length() == 0 ) {
                binding.txtLblSettingsPhone.setError( fragment.getString( R.string.empty_required_field_error ) );
            } else {
                KeyboardUtils.hideKeyboard( fragment.getContext(), binding.txtLblSettingsPhone );
                CurpFormatViewModel viewModel = fragment.viewModel;
                // Setting this resource triggers the errorMessage observer, which shows the
                // progress dialog before the coroutine starts.
                viewModel.errorMessage.setValue( R.string.business_info_progress_message );
                // Ties the send to the view model's scope instead of the view lifecycle.
                BuildersKt.launch( viewModel.scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new SendCurpCoroutine( viewModel, fragment.curp, null ));
            }
        }
    }

    /**
     * No-argument Kotlin lazy initializer; it keeps the enclosing fragment in a field so
     * CurpDialogListener can reach the view model through owner.fragment.
     */
    final class DialogListenerFactory extends Lambda implements Function0 {
        final CurpCaptureFragment fragment = CurpCaptureFragment.this;

        DialogListenerFactory() {
            super(0);
        }

        @Override
        public Object invoke() {
            return new CurpDialogListener( this );
        }
    }

}
