/*
 * Base data binding for a sign-up layout built from a LinearLayout, a submit button, text inputs
 * and their TextInputLayouts, plus a bindable SignUpViewModel field. inflate creates the concrete
 * SignUpBindingImpl from fragment_new_sign_up, and that class maps the views and feeds them into
 * this constructor.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.rentetor.rentetor.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import signup.SignUpViewModel;

/**
 * Abstract so that executeBindings, setVariable and the other ViewDataBinding hooks are supplied
 * by SignUpBindingImpl, which this class's inflate always returns.
 */
public abstract class AbstractSignUpBinding extends ViewDataBinding {
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }

    /**
     * The component, root and local field count go to ViewDataBinding first, then the
     * already-found views are stored. Callers such as SignUpBindingImpl must pass them in exactly
     * this positional order, because a swap between same-typed inputs or layouts compiles but
     * stores the wrong view.
     */
    public AbstractSignUpBinding(Object component, View rootView, int localFieldCount, LinearLayout rootLayout,
            Button submitButton, TextInputEditText emailInput, TextInputEditText phoneInput,
            TextInputEditText passwordInput, TextInputEditText nameInput, TextInputLayout textFieldLayout,
            TextInputLayout emailLayout, TextInputLayout passwordLayout, TextInputLayout phoneLayout) {
        super(component, rootView, localFieldCount);
        this.rootLayout = rootLayout;
        this.submitButton = submitButton;
        this.emailInput = emailInput;
        this.phoneInput = phoneInput;
        this.passwordInput = passwordInput;
        this.nameInput = nameInput;
        this.emailLayout = emailLayout;
        this.phoneLayout = phoneLayout;
        this.passwordLayout = passwordLayout;
    }

    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final Button submitButton;

    @NonNull
    public final TextInputEditText emailInput;

    @NonNull
    public final TextInputEditText phoneInput;

    @NonNull
    public final TextInputEditText passwordInput;

    @NonNull
    public final TextInputEditText nameInput;

    @NonNull
    public final TextInputLayout emailLayout;

    @NonNull
    public final TextInputLayout phoneLayout;

    @NonNull
    public final TextInputLayout passwordLayout;

    /**
     * Set through SignUpBindingImpl.setVariable with variable id 1, which also marks the binding
     * dirty and requests a rebind; assigning the field directly does neither.
     */
    @Bindable
    public SignUpViewModel mViewModel;

    /**
     * Inflates with a null parent and attachToRoot false, so the caller must add getRoot() to a
     * hierarchy itself; the binding component passed on is null.
     */
    @NonNull
    public static AbstractSignUpBinding inflate(@NonNull LayoutInflater inflater) {
        return new SignUpBindingImpl(null, inflater.inflate(R.layout.fragment_new_sign_up, null, false));
    }
}
