package app.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

/**
 * Typed handles to the customer form. The LinearLayout root holds a ConstraintLayout form of
 * TextInputEditText fields plus a code entry with its error text.
 */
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
     * Eight TextInputEditText parameters run in a row, from txtAddress to txtZipCode, and four
     * LinearLayout parameters are spread through the list. Any swap among same-typed neighbours
     * compiles and binds the wrong field, so keep this exact order. Nothing is checked or looked
     * up here.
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
}
