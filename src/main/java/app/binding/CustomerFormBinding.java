/*
 * Finds and holds the views of a customer form laid out under a LinearLayout root. inflate builds
 * the layout and passes the new root to bind. bind looks up each required child by id, stops at
 * the first one missing and throws naming it, and otherwise hands every found view to the
 * constructor. The public final fields are the only state, and callers read them after either
 * factory returns. getRoot gives back the root so a host can display or attach it.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.rentetor.rentetor.R;

public final class CustomerFormBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final MaterialButton btnValidate;

    @NonNull
    public final EditText etCode;

    @NonNull
    public final ConstraintLayout layoutForm;

    @NonNull
    public final TextInputEditText txtAddress;

    @NonNull
    public final TextInputEditText txtBirthDate;

    @NonNull
    public final TextInputEditText txtCellPhone;

    @NonNull
    public final TextInputEditText txtCity;

    @NonNull
    public final TextInputEditText txtDocNumber;

    @NonNull
    public final TextInputEditText txtEmail;

    @NonNull
    public final TextInputEditText txtName;

    @NonNull
    public final TextInputEditText txtZipCode;

    @NonNull
    public final TextView txtErrorCode;

    @NonNull
    public final ImageView x;

    /**
     * Field names do not follow layout ids: bind maps cardNumber to etCode, confirmNipLayout to
     * layoutForm and edtNip1 through edtNip42 to the txt fields, so renaming a view in the layout
     * means changing the id in bind, not this signature.
     */
    public CustomerFormBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton btnValidate,
            @NonNull EditText etCode, @NonNull ConstraintLayout layoutForm,
            @NonNull LinearLayout linearLayoutForm, @NonNull TextInputEditText txtAddress,
            @NonNull TextInputEditText txtBirthDate, @NonNull TextInputEditText txtCellPhone,
            @NonNull TextInputEditText txtCity, @NonNull TextInputEditText txtDocNumber,
            @NonNull TextInputEditText txtEmail, @NonNull TextInputEditText txtName,
            @NonNull TextInputEditText txtZipCode, @NonNull TextView txtErrorCode,
            @NonNull ImageView x, @NonNull LinearLayout linearLayoutCustomerForm,
            @NonNull LinearLayout linearLayoutValidate, @NonNull TextView tvSubtitle) {
        this.rootView = rootView;
        this.btnValidate = btnValidate;
        this.etCode = etCode;
        this.layoutForm = layoutForm;
        this.txtAddress = txtAddress;
        this.txtBirthDate = txtBirthDate;
        this.txtCellPhone = txtCellPhone;
        this.txtCity = txtCity;
        this.txtDocNumber = txtDocNumber;
        this.txtEmail = txtEmail;
        this.txtName = txtName;
        this.txtZipCode = txtZipCode;
        this.txtErrorCode = txtErrorCode;
        this.x = x;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static CustomerFormBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is passed only so the root's layout attributes can be resolved; false keeps
        // inflate returning the layout root itself rather than the parent, which bind then needs
        // to cast to LinearLayout.
        View root = inflater.inflate(R.layout.customer_form, parent, false);
        // When attachToParent is true the parent must be non-null, since addView is called on it
        // directly; with false a null parent is accepted.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CustomerFormBinding bind(@NonNull View rootView) {
        // Each step stores the id before searching, so when a break leaves the block, id still
        // holds the one that was not found.
        int id;
        // The labeled block works as an early exit: any null lookup breaks out to the error path
        // below, and only a complete set of views reaches the return.
        missingId: {
            id = R.id.btnValidate;
            MaterialButton btnValidate = ViewBindings.findChildViewById(rootView, id);
            if (btnValidate == null) {
                break missingId;
            }

            id = R.id.cardNumber;
            EditText etCode = ViewBindings.findChildViewById(rootView, id);
            if (etCode == null) {
                break missingId;
            }

            id = R.id.confirmNipLayout;
            ConstraintLayout layoutForm = ViewBindings.findChildViewById(rootView, id);
            if (layoutForm == null) {
                break missingId;
            }

            id = R.id.linearLayoutForm;
            // This container and the three looked up near the end are required too; a missing one
            // throws even though no field keeps it.
            LinearLayout linearLayoutForm = ViewBindings.findChildViewById(rootView, id);
            if (linearLayoutForm == null) {
                break missingId;
            }

            // The eight edtNip ids feed the eight TextInputEditText fields in the order listed,
            // from edtNip1 to txtAddress through edtNip42 to txtZipCode.
            id = R.id.edtNip1;
            TextInputEditText txtAddress = ViewBindings.findChildViewById(rootView, id);
            if (txtAddress == null) {
                break missingId;
            }

            id = R.id.edtNip12;
            TextInputEditText txtBirthDate = ViewBindings.findChildViewById(rootView, id);
            if (txtBirthDate == null) {
                break missingId;
            }

            id = R.id.edtNip2;
            TextInputEditText txtCellPhone = ViewBindings.findChildViewById(rootView, id);
            if (txtCellPhone == null) {
                break missingId;
            }

            id = R.id.edtNip22;
            TextInputEditText txtCity = ViewBindings.findChildViewById(rootView, id);
            if (txtCity == null) {
                break missingId;
            }

            id = R.id.edtNip3;
            TextInputEditText txtDocNumber = ViewBindings.findChildViewById(rootView, id);
            if (txtDocNumber == null) {
                break missingId;
            }

            id = R.id.edtNip32;
            TextInputEditText txtEmail = ViewBindings.findChildViewById(rootView, id);
            if (txtEmail == null) {
                break missingId;
            }

            id = R.id.edtNip4;
            TextInputEditText txtName = ViewBindings.findChildViewById(rootView, id);
            if (txtName == null) {
                break missingId;
            }

            id = R.id.edtNip42;
            TextInputEditText txtZipCode = ViewBindings.findChildViewById(rootView, id);
            if (txtZipCode == null) {
                break missingId;
            }

            id = R.id.error;
            TextView txtErrorCode = ViewBindings.findChildViewById(rootView, id);
            if (txtErrorCode == null) {
                break missingId;
            }

            id = R.id.imgError;
            ImageView x = ViewBindings.findChildViewById(rootView, id);
            if (x == null) {
                break missingId;
            }

            id = R.id.linearLayoutCustomerForm;
            LinearLayout linearLayoutCustomerForm = ViewBindings.findChildViewById(rootView, id);
            if (linearLayoutCustomerForm == null) {
                break missingId;
            }

            id = R.id.linearLayoutValidate;
            LinearLayout linearLayoutValidate = ViewBindings.findChildViewById(rootView, id);
            if (linearLayoutValidate == null) {
                break missingId;
            }

            id = R.id.tvSubtitle;
            TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (tvSubtitle == null) {
                break missingId;
            }

            // The cast assumes the layout root is a LinearLayout; another root type fails here
            // with a ClassCastException after all lookups succeed.
            return new CustomerFormBinding((LinearLayout) rootView, btnValidate, etCode, layoutForm, linearLayoutForm, txtAddress, txtBirthDate, txtCellPhone, txtCity, txtDocNumber, txtEmail, txtName, txtZipCode, txtErrorCode, x, linearLayoutCustomerForm, linearLayoutValidate, tvSubtitle);
        }
        // getResourceName turns the numeric id into its package:id/name form for the message; for
        // example, if btnValidate is found but cardNumber is missing, id still equals
        // R.id.cardNumber and the text ends in id/cardNumber.
        String missingId = rootView.getResources().getResourceName(id);
        // Only the first missing view in lookup order is reported, even when several are absent.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
