/*
 * Binds an account-holder form: a LinearLayout root with three AutoCompleteTextView dropdowns,
 * three TextInputEditText inputs, a description TextView and a submit Button. inflate builds
 * fragment_account_holder_info without a parent and resolves each child with findViewById. It
 * passes the results straight to the constructor, so the order of the lookups must match the order
 * of the parameters.
 */
package app.binding;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;

/**
 * 3 campos + Button general
 */
public final class FormFieldsBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final TextView label;

    @NonNull
    public final Button actionButton;

    @NonNull
    public final AutoCompleteTextView dropdownFirst;

    @NonNull
    public final TextInputEditText inputFirst;

    @NonNull
    public final AutoCompleteTextView dropdownSecond;

    @NonNull
    public final TextInputEditText inputSecond;

    @NonNull
    public final AutoCompleteTextView dropdownThird;

    @NonNull
    public final TextInputEditText inputThird;

    /**
     * Dropdowns come before inputs here, while the fields interleave them; inflate relies on this
     * parameter order, not the field order.
     */
    public FormFieldsBinding(@NonNull LinearLayout root,
                            @NonNull Button actionButton,
                            @NonNull AutoCompleteTextView dropdownFirst,
                            @NonNull AutoCompleteTextView dropdownSecond,
                            @NonNull AutoCompleteTextView dropdownThird,
                            @NonNull TextInputEditText inputFirst,
                            @NonNull TextInputEditText inputSecond,
                            @NonNull TextInputEditText inputThird,
                            @NonNull TextView label) {
        this.rootLayout = root;
        this.actionButton = actionButton;
        this.dropdownFirst = dropdownFirst;
        this.dropdownSecond = dropdownSecond;
        this.dropdownThird = dropdownThird;
        this.inputFirst = inputFirst;
        this.inputSecond = inputSecond;
        this.inputThird = inputThird;
        this.label = label;
    }

    /** The account-holder form (fragment_account_holder_info). */
    @NonNull
    public static FormFieldsBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        // A null parent with attachToRoot false gives a detached tree whose root is then cast to
        // LinearLayout, throwing ClassCastException if the layout root has another type.
        View root = inflater.inflate(com.rentetor.rentetor.R.layout.fragment_account_holder_info, null, false);
        // Each findViewById result is typed by inference from the parameter at its position.
        // Gender, birth date and birth place feed the three dropdowns, and names, last name and
        // second last name feed the three inputs, so reordering these calls rebinds fields
        // silently.
        return new FormFieldsBinding((LinearLayout) root,
                root.findViewById(com.rentetor.rentetor.R.id.btnSubmitAccountHolderInfo),
                root.findViewById(com.rentetor.rentetor.R.id.edtAccHolderGender),
                root.findViewById(com.rentetor.rentetor.R.id.edtAccHolderBirthDate),
                root.findViewById(com.rentetor.rentetor.R.id.edtAccHolderBirthPlace),
                root.findViewById(com.rentetor.rentetor.R.id.edtAccHolderNames),
                root.findViewById(com.rentetor.rentetor.R.id.edtAccHolderLastName),
                root.findViewById(com.rentetor.rentetor.R.id.edtAccHolderLastName2),
                root.findViewById(com.rentetor.rentetor.R.id.txtAccHolderDescription));
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootLayout;
    }
}
