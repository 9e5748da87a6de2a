package com.rentetor.rentetor;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.rentetor.rentetor.fragments.AddCuentaCLABEFragment;
import com.rentetor.rentetor.fragments.AddCuentaFragment;
import com.rentetor.rentetor.model.web.responses.PaymentMethodCreateResponse;

import java.net.HttpURLConnection;

import api.ApiResponse;
import app.account.ReaderHandler;
import app.binding.ActivityAddCuentaBinding;
import app.callbacks.PaymentMethodCallback;
import app.dialog.PasswordDialog;
import app.dialog2.Toasts;
import app.util2.DialogUtils;
import callbacks.ItemCallbacks;

/**
 * Adds a deposit account: a debit card (AddCuentaFragment) or a CLABE (AddCuentaCLABEFragment).
 * Once the number is complete the merchant's password is asked, and PaymentMethodCallback sends
 * the account (request 9); a created account finishes with RESULT_OK.
 */
public class AddCuentaActivity extends AppCompatActivity implements ItemCallbacks {
    public static final int STABILITY = 0;
    /** The request code MyPaymentMethodsActivity opens this screen with. */
    public static final int REQUEST_CODE = 17;

    public ActivityAddCuentaBinding binding;
    public ReaderHandler accountForm;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityAddCuentaBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setSupportActionBar(binding.toolbar);
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
        }
        setTitle(R.string.pm_add_title);

        binding.rbDebitCard.setOnClickListener(v -> showForm(new AddCuentaFragment()));
        binding.rbClabe.setOnClickListener(v -> showForm(new AddCuentaCLABEFragment()));
        binding.addButton.setOnClickListener(this::onAddClicked);
        if (savedInstanceState == null) {
            showForm(new AddCuentaFragment());
        } else {
            accountForm = (ReaderHandler) getSupportFragmentManager().findFragmentById(R.id.addCuentaContainer);
        }
    }

    public final void showForm(Fragment form) {
        accountForm = (ReaderHandler) form;
        getSupportFragmentManager().beginTransaction().replace(R.id.addCuentaContainer, form).commitNow();
    }

    /** Asks for the password once the number is complete; otherwise the form shows its error. */
    public final void onAddClicked(View view) {
        if (accountForm == null) {
            return;
        }
        if (accountForm.isActive()) {
            PasswordDialog dialog = PasswordDialog.newInstance(880,
                    new PaymentMethodCallback(this, accountForm.getLabel(), accountForm.getLimit()));
            DialogUtils.showDialog(getSupportFragmentManager(), dialog, "dialog");
        } else {
            accountForm.initialize(this);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    @Override
    public void onItemInserted(int requestId, ApiResponse<?, ?> response) {
        if (requestId != 9) {
            return;
        }
        int status = response.statusCode;
        if (status == HttpURLConnection.HTTP_OK || status == HttpURLConnection.HTTP_CREATED) {
            Toasts.showToastResId(getApplicationContext(), R.string.pm_add_success, Toast.LENGTH_LONG);
            setResult(RESULT_OK);
            finish();
        } else {
            PaymentMethodCreateResponse body = response.body instanceof PaymentMethodCreateResponse
                    ? (PaymentMethodCreateResponse) response.body : null;
            if (body != null && body.getMessage() != null) {
                Toasts.showToast(getApplicationContext(), body.getMessage(), Toast.LENGTH_LONG);
            } else {
                Toasts.showToastResId(getApplicationContext(), R.string.pm_add_error, Toast.LENGTH_LONG);
            }
        }
    }

    @Override
    public void onSelectionChanged(int requestId) {
    }

    @Override
    public void onItemChanged(int requestId) {
    }

    @Override
    public void onItemMoved(int requestId) {
    }

    @Override
    public void onItemRemoved(int requestId) {
        Toasts.showToastResId(getApplicationContext(), R.string.pm_add_error, Toast.LENGTH_LONG);
    }
}
