package com.rentetor.rentetor.address;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.rentetor.rentetor.R;
import com.rentetor.rentetor.model.jalsalio.Address;

import java.util.regex.Pattern;

import app.address.ui.ActivityStateObserver;
import app.address.ui.CardAddressViewModel;
import app.address.ui.ViewChangeObserver;
import app.binding.ActivityAddressBinding;
import app.callbacks.CheckedChangeListener;
import app.callbacks.DispatchingClickListener;
import app.callbacks.LiveDataObserver;
import app.dialog2.ProgressDialogFragment;

/**
 * The card application's address step: the primary address, and a shipping address when the
 * check is ticked. Sending is done by DispatchingClickListener through CardAddressViewModel.
 */
public class AddressActivity extends AppCompatActivity {
    public ActivityAddressBinding binding;
    public CardAddressViewModel viewModel;
    public ProgressDialogFragment progressDialog;
    public AddressForm primaryAddressForm;
    public AddressForm shippingAddressForm;
    /** Ids of the fields that must not be empty. */
    public final int[] formCatalog = {R.id.street_input, R.id.ext_number_input, R.id.colony_input, R.id.zip_input};
    /** A zip code has exactly five digits. */
    public final Pattern formValidator = Pattern.compile("\\d{5}");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityAddressBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        primaryAddressForm = new AddressForm(binding.primaryAddress);
        shippingAddressForm = new AddressForm(binding.shippingAddress);
        viewModel = new ViewModelProvider(this).get(CardAddressViewModel.class);
        binding.shippingAddressCheck.setOnCheckedChangeListener(new CheckedChangeListener(this));
        binding.sendButton.setOnClickListener(new DispatchingClickListener(this));
        viewModel.statusCode.observe(this, new ViewChangeObserver(this));
        viewModel.isSuccess.observe(this, new ActivityStateObserver(this));
        viewModel.errorMessages.observe(this, new LiveDataObserver(this));
    }

    /** A null pair means there is no error to show. */
    public final void notifyExternalPickerListener(Pair pair) {
        if (pair != null) {
            showErrorMessage(pair);
        }
    }

    /** The pair holds the title and the message string ids. */
    public final void showErrorMessage(Pair pair) {
        viewModel.clearStatus();
        binding.bottomMessage.show((Integer) pair.first, (Integer) pair.second, 0);
    }

    /** The fields of one included address form. */
    public static final class AddressForm {
        public final View root;

        public AddressForm(View root) {
            this.root = root;
        }

        private String text(int id) {
            return ((EditText) root.findViewById(id)).getText().toString().trim();
        }

        /**
         * Marks every empty required field and a malformed zip code, and returns null when any
         * was found; otherwise the address the fields describe.
         */
        public Address toAddress(int[] required, Pattern zipPattern) {
            boolean valid = true;
            for (int id : required) {
                EditText field = root.findViewById(id);
                if (TextUtils.isEmpty(field.getText().toString().trim())) {
                    field.setError(field.getContext().getString(R.string.empty_required_field_error));
                    valid = false;
                }
            }
            EditText zip = root.findViewById(R.id.zip_input);
            if (valid && !zipPattern.matcher(text(R.id.zip_input)).matches()) {
                zip.setError(zip.getContext().getString(R.string.address_zip_error));
                valid = false;
            }
            if (!valid) {
                return null;
            }
            Address address = new Address();
            address.setCalle(text(R.id.street_input));
            address.setN_ext(text(R.id.ext_number_input));
            address.setN_int(text(R.id.int_number_input));
            address.setCol(text(R.id.colony_input));
            address.setCp(text(R.id.zip_input));
            address.setReferencias(text(R.id.references_input));
            return address;
        }
    }
}
