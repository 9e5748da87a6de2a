/*
 * Runs the sign-up screen: it checks the trimmed email, phone and password, and only when all
 * three pass does it build a NewSignUpRequest and launch IsPhoneUsedCoroutine in the view model's
 * scope. Results come back through LiveData in SignUpViewModel, which onViewCreated observes.
 * These observers show or hide a progress dialog, toast error codes, open a phone- or email-taken
 * dialog, go to phone confirmation, leave the screen on success, and fill the referral field.
 * onViewCreated must run before any submit, because it assigns viewModel and wires the submit
 * triggers.
 */
package com.rentetor.rentetor.onboarding.signup;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.fragment.FragmentKt;
import androidx.viewbinding.ViewBinding;

import com.rentetor.rentetor.R;
import com.rentetor.rentetor.model.web.requests.NewSignUpRequest;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.binding.AbstractSignUpBinding;
import app.dialog2.DialogFragmentUtils;
import app.dialog2.ProgressDialogFragment;
import app.dialog.MessageDialog2;
import app.dialog.ToastHelper;
import signup.IsPhoneUsedCoroutine;
import signup.SignUpEventHandler;
import signup.SignUpFragmentArgs;
import signup.SignUpResetEventHandler;
import signup.SignUpToPhoneConfirmationDirections;
import signup.SignUpViewModel;
import app.businessinfo.TextFieldUtils;
import app.util2.BindingFragment;
import app.util2.InputValidator;
import app.util2.KeyboardUtils;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.BuildersKt;

/**
 * Fragmento de registro: valida el correo, el teléfono y la contraseña y envía la solicitud de registro.
 */
public final class NewSignUpFragment extends BindingFragment {

    public static final int NO_OP_CODE = 0;

    /**
     * Assigned in onViewCreated from a provider scoped to this fragment. Reads inside the
     * listeners check it for null and throw the Kotlin uninitialized-property exception instead of
     * going on.
     */
    public SignUpViewModel viewModel;


    @Override
    public ViewBinding createBinding() {
        // Inflated with the fragment's own layout inflater; every other method gets at the views
        // by casting the inherited binding field back to AbstractSignUpBinding.
        return AbstractSignUpBinding.inflate(getLayoutInflater());
    }

    /**
     * Quita el mensaje de error del cuadro de texto en cuanto este recibe el foco.
     */
    public final void clearErrorOnFocus(final EditText editText) {
        // Setting this listener replaces any focus listener already on the field. Only gaining
        // focus clears the error; losing focus leaves it as it is.
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View edt, boolean hasFocus) {
                Intrinsics.checkNotNullParameter(edt, "edt");
                NewSignUpFragment newSignUpFragment = NewSignUpFragment.this;
                EditText editText1 = (EditText) edt;
                int i = NewSignUpFragment.NO_OP_CODE;
                newSignUpFragment.getClass();
                if(hasFocus) {
                    editText1.setError(null);
                }
            }
        });
    }

    /**
     * Shared by the submit button and the editor action on nameInput. Each field is checked on its
     * own, so one press can mark every bad field at once. Nothing is sent unless all three pass,
     * and nothing at all happens while the binding is null.
     */
    public static final void submitSignUp(NewSignUpFragment newSignUpFragment) {
        AbstractSignUpBinding viewBinding = (AbstractSignUpBinding) newSignUpFragment.binding;
        if(viewBinding != null) {
            // The trimmed strings checked here are the same ones put into the request, so leading
            // or trailing spaces never reach it.
            String trimmedText = TextFieldUtils.getTrimmedText(viewBinding.emailInput, "edtSignUpEmail");
            boolean isValidEmail = InputValidator.isValidEmail(trimmedText);
            // Se marca en cuanto algún campo no pasa la validación
            boolean hasError;
            if(!isValidEmail) {
                //noinspection ConstantConditions
                TextInputLayout textInputLayout = viewBinding.emailLayout;
                Intrinsics.checkNotNullExpressionValue(textInputLayout, "tilSignUpEmail");
                textInputLayout.setError(newSignUpFragment.getString(R.string.mail_format_error));
                hasError = true;
            } else {
                //noinspection ConstantConditions
                TextInputLayout textInputLayout2 = viewBinding.emailLayout;
                Intrinsics.checkNotNullExpressionValue(textInputLayout2, "tilSignUpEmail");
                // Turning the error off removes a message left by an earlier failed submit.
                textInputLayout2.setErrorEnabled(false);
                hasError = false;
            }
            String trimmedText3 = TextFieldUtils.getTrimmedText(viewBinding.phoneInput, "edtSignUpPhone");
            if(!InputValidator.isValidPhone(trimmedText3)) {
                //noinspection ConstantConditions
                TextInputLayout textInputLayout5 = viewBinding.phoneLayout;
                Intrinsics.checkNotNullExpressionValue((Object) textInputLayout5, "tilSignUpPhone");
                //noinspection ConstantConditions
                textInputLayout5.setError(newSignUpFragment.getString(R.string.phone_length_error));
                hasError = true;
            } else {
                //noinspection ConstantConditions
                TextInputLayout textInputLayout6 = viewBinding.phoneLayout;
                Intrinsics.checkNotNullExpressionValue(textInputLayout6, "tilSignUpPhone");
                textInputLayout6.setErrorEnabled(false);
            }
            String trimmedText2 = TextFieldUtils.getTrimmedText(viewBinding.passwordInput, "edtSignUpPassword");
            // The password rule is length only, counted after trimming. "  pass123 " trims to 7
            // characters and fails, while "pass1234" has 8 and passes.
            if(trimmedText2.length() < 8) {
                //noinspection ConstantConditions
                TextInputLayout textInputLayout3 = viewBinding.passwordLayout;
                Intrinsics.checkNotNullExpressionValue((Object) textInputLayout3, "tilSignUpPassword");
                //noinspection ConstantConditions
                textInputLayout3.setError(newSignUpFragment.getString(R.string.password_length_error));
                hasError = true;
            } else {
                //noinspection ConstantConditions
                TextInputLayout textInputLayout4 = viewBinding.passwordLayout;
                Intrinsics.checkNotNullExpressionValue(textInputLayout4, "tilSignUpPassword");
                textInputLayout4.setErrorEnabled(false);
            }
            // Only reached with every field valid, so the keyboard is hidden and the request built
            // only for input that would be sent.
            if(!hasError) {
                AbstractSignUpBinding viewBinding2 = (AbstractSignUpBinding) newSignUpFragment.binding;
                if(viewBinding2 != null) {
                    // Re-reads the binding and uses the email input as the view for hiding the
                    // keyboard.
                    KeyboardUtils.hideKeyboard(newSignUpFragment.getContext(), viewBinding2.emailInput);
                }
                SignUpViewModel signUpViewModel = newSignUpFragment.viewModel;
                // Checked before the request is built, so a submit before onViewCreated throws
                // here instead of partway through.
                if(signUpViewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                //noinspection ConstantConditions
                String trimmedText4 = TextFieldUtils.getTrimmedText(viewBinding.nameInput, "edtSignUpReferral");
                NewSignUpRequest newSignUpRequest = new NewSignUpRequest();
                newSignUpRequest.setPhone(trimmedText3);
                newSignUpRequest.setEmail(trimmedText);
                newSignUpRequest.setPassword(trimmedText2);
                newSignUpRequest.setReferralCode(trimmedText4);
                // Loading is set to true before the launch, so the loading observer puts the
                // progress dialog up straight away. setValue must run on the main thread, which
                // the click and editor callbacks are on.
                signUpViewModel.getLoadingData().setValue(Boolean.TRUE);
                // The request is stored on the view model and also passed to the coroutine.
                signUpViewModel.request = newSignUpRequest;
                BuildersKt.launch(signUpViewModel.scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new IsPhoneUsedCoroutine(signUpViewModel, newSignUpRequest, null));
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);

        // Scoped to this fragment, so the same view model outlives configuration changes and its
        // LiveData values survive view recreation.
        ViewModel model = new ViewModelProvider(this).get(SignUpViewModel.class);
        Intrinsics.checkNotNullExpressionValue(model, "ViewModelProvider(this).\u2026entViewModel::class.java)");
        SignUpViewModel signUpViewModel = (SignUpViewModel) model;
        this.viewModel = signUpViewModel;
        // Arguments are optional; without them the referral code and email stay unset. The
        // referrer code goes through LiveData so its observer fills the field. The email is kept
        // in a plain field and copied into the input at the end of this method.
        Bundle arguments = getArguments();
        if(arguments != null) {
            SignUpFragmentArgs fromBundle = SignUpFragmentArgs.fromBundle(arguments);
            Intrinsics.checkNotNullExpressionValue(fromBundle, "NewSignUpFragmentArgs.fromBundle(it)");
            signUpViewModel.getReferralCodeData().setValue(fromBundle.getReferrerCode());
            fromBundle.getIdentityToken();
            signUpViewModel.email = fromBundle.getEmail();
            fromBundle.getIdentityProvider();
            fromBundle.getGivenName();
            fromBundle.getLastName();
        }
        // Each observer uses the view lifecycle owner, so it stops when the view is destroyed and
        // is not added a second time when the view is recreated.
        viewModel.getLoadingData().observe(getViewLifecycleOwner(), new Observer() {
            @Override
            public void onChanged(Object obj) {
                Boolean bool = (Boolean) obj;
                NewSignUpFragment newSignUpFragment = NewSignUpFragment.this;
                int i = NewSignUpFragment.NO_OP_CODE;
                newSignUpFragment.getClass();
                if(bool != null) {
                    boolean bool2 = bool;
                    if(bool2) {
                        // Show and dismiss share the "progress" tag in the parent fragment
                        // manager, so false removes exactly the dialog that true added. A null
                        // value changes nothing.
                        DialogFragmentUtils.addDialogSafely(newSignUpFragment.getParentFragmentManager(), ProgressDialogFragment.newInstance(R.string.loading_info_progress_message), "progress");
                    } else {
                        DialogFragmentUtils.dismissDialogByTag(newSignUpFragment.getParentFragmentManager(), "progress");
                    }
                }
            }
        });
        // Once the toast is shown, the code is reset to null, which this observer skips. Without
        // the reset, LiveData would hand the last code to the next observer and show the toast
        // again after view recreation.
        viewModel.getErrorCodeData().observe(getViewLifecycleOwner(), new Observer() {
            @Override
            public void onChanged(Object obj) {
                Integer num = (Integer) obj;
                NewSignUpFragment newSignUpFragment = NewSignUpFragment.this;
                int i = NewSignUpFragment.NO_OP_CODE;
                newSignUpFragment.getClass();
                if(num != null) {
                    num.intValue();
                    ToastHelper.showToast(newSignUpFragment.getContext(), num, 1);
                    SignUpViewModel signUpViewModel = newSignUpFragment.viewModel;
                    if(signUpViewModel != null) {
                        signUpViewModel.getErrorCodeData().setValue(null);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                }
            }
        });
        // A non-null code opens one dialog under "error_dialog" in the child fragment manager, and
        // null dismisses it. Code 8 picks the email-taken texts with SignUpEventHandler. Any other
        // code picks the phone-taken texts with SignUpResetEventHandler, and both dialogs share
        // the same negative button text.
        viewModel.getErrorData().observe(getViewLifecycleOwner(), new Observer() {
            @Override
            public void onChanged(Object obj) {
                Integer num = (Integer) obj;
                NewSignUpFragment newSignUpFragment = NewSignUpFragment.this;
                int i = NewSignUpFragment.NO_OP_CODE;
                if(num != null) {
                    FragmentManager childFragmentManager = newSignUpFragment.getChildFragmentManager();
                    SignUpViewModel signUpViewModel = newSignUpFragment.viewModel;
                    if(signUpViewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    DialogFragmentUtils.addDialogSafely(childFragmentManager, num.intValue() != 8 ? MessageDialog2.newTitledInstance(R.string.phone_already_taken_body, R.string.phone_already_taken_title, new SignUpResetEventHandler(signUpViewModel), R.string.phone_already_taken_positive_btn, R.string.email_already_taken_negative_btn, R.style.Rentetor_Material_Dialog_Theme_Light) : MessageDialog2.newTitledInstance(R.string.email_already_taken_body, R.string.email_already_taken_title, new SignUpEventHandler(signUpViewModel), R.string.email_already_taken_positive_btn, R.string.email_already_taken_negative_btn, R.style.Rentetor_Material_Dialog_Theme_Light), "error_dialog");
                } else {
                    DialogFragmentUtils.dismissDialogByTag(newSignUpFragment.getChildFragmentManager(), "error_dialog");
                }
            }
        });
        // The null check throws if null is ever posted, so this LiveData must carry only true or
        // false. Resetting to false before navigating keeps a redelivered true from navigating a
        // second time.
        viewModel.getFlagData().observe(getViewLifecycleOwner(), new Observer() {
            @Override
            public void onChanged(Object obj) {
                Boolean bool = (Boolean) obj;
                NewSignUpFragment newSignUpFragment = NewSignUpFragment.this;
                //noinspection ConstantConditions
                Intrinsics.checkNotNullExpressionValue(bool, "it");
                boolean booleanValue = bool.booleanValue();
                int i = NewSignUpFragment.NO_OP_CODE;
                newSignUpFragment.getClass();
                if(booleanValue) {
                    SignUpViewModel signUpViewModel = newSignUpFragment.viewModel;
                    if(signUpViewModel != null) {
                        signUpViewModel.getFlagData().setValue(Boolean.FALSE);
                        NavController findNavController = FragmentKt.findNavController(newSignUpFragment);
                        NavDestination currentDestination = findNavController.getCurrentDestination();
                        if(currentDestination != null) {
                            int id = currentDestination.getId();
                            // Navigation happens only while the current destination is still
                            // signUpFragment. Calling a directions action from any other
                            // destination makes NavController throw, for example after a second
                            // quick delivery.
                            if(id == R.id.signUpFragment) {
                                //noinspection ConstantConditions
                                String trimmedText2 = TextFieldUtils.getTrimmedText(((AbstractSignUpBinding) newSignUpFragment.binding).phoneInput, "viewBinding!!.edtSignUpPhone");
                                findNavController.navigate(new SignUpToPhoneConfirmationDirections(trimmedText2, null));
                            }
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                }
            }
        });
        viewModel.getSuccessData().observe(getViewLifecycleOwner(), new Observer() {
            @Override
            public void onChanged(Object obj) {
                Boolean bool = (Boolean) obj;
                NewSignUpFragment newSignUpFragment = NewSignUpFragment.this;
                //noinspection ConstantConditions
                Intrinsics.checkNotNullExpressionValue(bool, "it");
                boolean booleanValue = bool.booleanValue();
                int i = NewSignUpFragment.NO_OP_CODE;
                newSignUpFragment.getClass();
                // True leaves the screen through the activity's back handling; nothing happens if
                // the fragment has no activity.
                if(booleanValue) {
                    FragmentActivity activity = newSignUpFragment.getActivity();
                    if(activity != null) {
                        activity.onBackPressed();
                    }
                }
            }
        });
        // Any value overwrites nameInput. A non-null code also disables the field so a code from
        // the arguments can't be edited. Null only clears the text and leaves the enabled state as
        // it is.
        viewModel.getReferralCodeData().observe(getViewLifecycleOwner(), new Observer() {
            @Override
            public void onChanged(Object obj) {
                String str = (String) obj;
                NewSignUpFragment newSignUpFragment = NewSignUpFragment.this;
                int i = NewSignUpFragment.NO_OP_CODE;
                AbstractSignUpBinding viewBinding = (AbstractSignUpBinding) newSignUpFragment.binding;
                if(viewBinding != null) {
                    viewBinding.nameInput.setText(str);
                    if(str != null) {
                        EditText editText = viewBinding.nameInput;
                        Intrinsics.checkNotNullExpressionValue(editText, "viewBinding.edtSignUpReferral");
                        editText.setEnabled(false);
                    }
                }
            }
        });
        //noinspection ConstantConditions
        ((AbstractSignUpBinding) this.binding).submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                NewSignUpFragment.submitSignUp(NewSignUpFragment.this);
            }
        });
        //noinspection ConstantConditions
        ((AbstractSignUpBinding) this.binding).nameInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                if(i == 6) {
                    NewSignUpFragment.submitSignUp(NewSignUpFragment.this);
                }
                if(keyEvent != null) {
                    return true;
                }
                return false;
            }
        });
        //noinspection ConstantConditions
        TextInputEditText textInputEditText = ((AbstractSignUpBinding) this.binding).passwordInput;
        Intrinsics.checkNotNullExpressionValue(textInputEditText, "viewBinding!!.edtSignUpPassword");
        // Only the three validated fields clear their error on focus; nameInput gets no such
        // listener.
        clearErrorOnFocus(textInputEditText);
        //noinspection ConstantConditions
        TextInputEditText textInputEditText2 = ((AbstractSignUpBinding) this.binding).emailInput;
        Intrinsics.checkNotNullExpressionValue(textInputEditText2, "viewBinding!!.edtSignUpEmail");
        clearErrorOnFocus(textInputEditText2);
        //noinspection ConstantConditions
        TextInputEditText textInputEditText3 = ((AbstractSignUpBinding) this.binding).phoneInput;
        Intrinsics.checkNotNullExpressionValue(textInputEditText3, "viewBinding!!.edtSignUpPhone");
        clearErrorOnFocus(textInputEditText3);
        //noinspection ConstantConditions
        EditText editText = ((AbstractSignUpBinding) this.binding).emailInput;
        SignUpViewModel signUpViewModel2 = this.viewModel;
        if(signUpViewModel2 != null) {
            editText.setText(signUpViewModel2.email);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
    }
}
