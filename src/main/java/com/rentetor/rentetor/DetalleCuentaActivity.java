/*
 * Shows one saved deposit method, a card or otherwise a bank reference, passed in as JSON, and
 * lets the user delete it or make it the default after confirming with a password. onCreate parses
 * the JSON and fills the view. A button tap opens a PasswordDialog whose tag picks the action,
 * onDialogResult sends the authenticated request, and onItemInserted handles the reply by request
 * id: it updates local storage, logs analytics, sets a result code and finishes. A connectivity
 * receiver registered in onResume and released in onPause or onStop keeps the connected flag
 * current, and taps while offline open a no-connection dialog instead.
 */
package com.rentetor.rentetor;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import api.ApiResponse;
import binding.DepositAccountFragmentViewModel;
import app.binding.ToolbarBinding2;
import callbacks.ItemCallbacks;
import app.util2.ApiEndpoints;
import app.util2.NoConnectionDialog;
import app.util2.SessionUtils;
import app.network2.NetworkStateCallback;
import database.PaymentMethodDbHelper;
import app.dialog.BaseDialogFragment;
import app.dialog.PasswordDialog;
import app.network.RequestTask;
import app.callbacks.AnalyticsLogger;
import app.callbacks.DispatchingClickListener;
import app.dialog2.DialogFragmentUtils;
import app.dialog2.ProgressDialogFragment;
import app.dialog2.Toasts;

import com.rentetor.rentetor.model.web.requests.PaymentMethodsDeleteRequest;
import com.rentetor.rentetor.model.web.requests.PaymentMethodsUpdateRequest;
import com.rentetor.rentetor.model.web.responses.PasswordResetResponse;
import com.rentetor.rentetor.model.web.responses.PaymentMethodCreateResponse;
import com.rentetor.rentetor.model.web.responses.PaymentMethodEntry;
import com.rentetor.rentetor.model.web.responses.PaymentMethodResponse;
import com.rentetor.rentetor.net.InternetConnectionReceiver;
import com.rentetor.rentetor.utils.RenteTorPreferences;
import com.rentetor.rentetor.utils.BitmapUtils;
import com.google.gson.Gson;
import com.google.android.material.snackbar.Snackbar;

import java.net.HttpURLConnection;
import java.util.HashMap;

/**
 * Acts as its own click listener, request listener, connectivity listener and password-dialog
 * listener, so every callback reads the same fields that onCreate sets.
 */
public class DetalleCuentaActivity extends AppCompatActivity implements View.OnClickListener,
        ItemCallbacks, InternetConnectionReceiver.ConnectivityListener,
        PasswordDialog.PasswordListener {

    public static final int UNSET_CODE = 0;

    public String paymentMethodId;
    /**
     * Raw JSON from the intent, kept as text because the local delete matches stored rows against
     * this exact string.
     */
    public String paymentMethodJson = "";
    public PaymentMethodEntry paymentMethod;
    /**
     * Starts true so taps work before the first connectivity report; onConnectivityChanged
     * overwrites it on every report.
     */
    public boolean connected = true;
    public Snackbar snackbar;
    public DepositAccountFragmentViewModel binding;
    public ToolbarBinding2 toolbarBinding;
    public NoConnectionDialog noConnectionDialog;
    public ConnectivityManager.NetworkCallback networkCallback;
    public InternetConnectionReceiver connectionReceiver;
    /**
     * Guards registration so that calling unregisterNetworkReceiver from both onPause and onStop
     * releases the receiver only once.
     */
    public boolean receiverRegistered;

    @Override
    public void onResult(BaseDialogFragment baseDialogFragment, Object element) {
        // Sends a password-reset request from the password dialog; its reply arrives in
        // onItemInserted under id 4, where it is logged and shown as a toast.
        PasswordDialog.requestPasswordReset(getApplicationContext(), this);
    }

    @Override
    public void onDialogResult(BaseDialogFragment baseDialogFragment, Object object) {

        // 881: delete dialog, 882: make-default dialog
        int dialogTag = baseDialogFragment.dialogTag;

        String password;
        RequestTask.Builder builder;
        String url;
        HashMap<String, String> headers;
        String bearerToken;
        String bearerHeaderValue;

        // The dialog's object is the typed password, sent in the request body. The header joins
        // the stored user token and the device token with a colon, so "abc" and "d1" give
        // "abc:d1".
        if (dialogTag == 881) {
            password = object.toString();

            headers = new HashMap<>();
            bearerToken = RenteTorPreferences.readEncryptedPref(this,
                    "rentetor_preferences",
                    "KEY_USER_TOKEN",
                    "KEY_ENCRYPTED_USER_TOKEN",
                    "");
            bearerHeaderValue = String.format("%s:%s", bearerToken, SessionUtils.getDeviceToken(this));
            headers.put("X-BP-Bearer", bearerHeaderValue);

            builder = new RequestTask.Builder();
            // Appends the method id to the endpoint, so id "42" gives the endpoint followed by
            // "/42". paymentMethodId is only set in onCreate when the intent was parsed.
            url = String.format("%s/%s", ApiEndpoints.DEPOSIT_ACCOUNT_ENDPOINT, paymentMethodId);

            PaymentMethodsDeleteRequest deleteRequest = new PaymentMethodsDeleteRequest();
            deleteRequest.setPassword(password);

            builder.httpMethod = 1;
            builder.url = url;
            builder.listener = this;
            // Id 28 routes the reply to the delete branch of onItemInserted and selects the delete
            // progress text in onSelectionChanged.
            builder.requestId = 28;
            builder.headers = headers;
            builder.requestData = deleteRequest;
            builder.requestClass = PaymentMethodsDeleteRequest.class;
            builder.responseClass = PaymentMethodResponse.class;
            builder.build().execute();
        }

        // Uses the same header and URL as the delete branch. Only the body (default flag plus
        // password), the HTTP method code, the request id and the response class differ.
        if (dialogTag == 882){
            password = object.toString();

            headers = new HashMap<>();
            bearerToken = RenteTorPreferences.readEncryptedPref(this,
                    "rentetor_preferences",
                    "KEY_USER_TOKEN",
                    "KEY_ENCRYPTED_USER_TOKEN",
                    "");
            bearerHeaderValue = String.format("%s:%s", bearerToken, SessionUtils.getDeviceToken(this));
            headers.put("X-BP-Bearer", bearerHeaderValue);

            builder = new RequestTask.Builder();
            url = String.format("%s/%s", ApiEndpoints.DEPOSIT_ACCOUNT_ENDPOINT, paymentMethodId);

            PaymentMethodsUpdateRequest setDefaultRequest = new PaymentMethodsUpdateRequest();
            setDefaultRequest.setDefault(true);
            setDefaultRequest.setPassword(password);

            builder.httpMethod = 4;
            builder.url = url;
            builder.requestData = setDefaultRequest;
            builder.listener = this;
            // Id 29 selects the make-default branches in both onItemInserted and
            // onSelectionChanged.
            builder.requestId = 29;
            builder.headers = headers;
            builder.requestClass = PaymentMethodsUpdateRequest.class;
            builder.responseClass = PaymentMethodCreateResponse.class;
            builder.build().execute();
        }
    }

    @Override
    public void onDialogCancel(BaseDialogFragment baseDialogFragment, Object o) {

    }

    @Override
    public void onClick(View v) {

        int id = v.getId();

        // While offline the password dialog never opens, so no delete or make-default request can
        // start.
        if (connected) {

            if (id == R.id.btnDeleteCuenta) {

                // Tag 881 or 882 is read back from the dialog in onDialogResult to choose which
                // request to build.
                PasswordDialog dialog = PasswordDialog.newInstance(881, this);
                DialogFragmentUtils.addDialogSafely(getSupportFragmentManager(), dialog, "dialog");
            } else if (id == R.id.btnMakeDefaultCuenta) {

                PasswordDialog dialog = PasswordDialog.newInstance(882, this);
                DialogFragmentUtils.addDialogSafely(getSupportFragmentManager(), dialog, "dialog");
            }
        } else {
            noConnectionDialog.dialog.show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DepositAccountFragmentViewModel.inflate(getLayoutInflater());
        toolbarBinding = ToolbarBinding2.bind(binding.toolbar.getRoot());

        View contentView = binding.getRoot();
        setContentView(contentView);
        noConnectionDialog = new NoConnectionDialog(this);


        Intent intent = getIntent();

        // Everything below relies on a "paymentMethodJson" extra. The parsed entry is kept in a
        // field because the response handlers read its type to label analytics events.
        if (intent != null) {

            // This activity is only for delete and set default
            paymentMethodJson = intent.getStringExtra("paymentMethodJson");
            Gson gson = new Gson();
            paymentMethod = gson.fromJson(paymentMethodJson, PaymentMethodEntry.class);

            // For the default method, shows the notice text and hides the button row.
            if (paymentMethod.isDefault()){
                binding.txtDetalleCuenta.setVisibility(View.VISIBLE);
                binding.layoutDetalleCuentaButtons.setVisibility(View.GONE);
            }

            paymentMethodId = paymentMethod.getId();
            binding.textViewDeleteCuentaType.setText(paymentMethod.getBanco());

            // The make-default button is only made visible for a method that is not already the
            // default.
            if (!paymentMethod.isDefault()) {
                binding.btnMakeDefaultCuenta.setVisibility(View.VISIBLE);
            }

            String displayNumber;

            // Only type "tarjeta" counts as a card. Every other type takes the bank-reference
            // branch and is logged as "clabe" in the response handlers.
            if ("tarjeta".equals(paymentMethod.getTipo())){

                displayNumber = getString(R.string.masked_card_format, paymentMethod.getReferencia());

                int brandIcon;
                // Brand names must match exactly in upper case; any other value falls back to the
                // bank-reference icon.
                switch (paymentMethod.getMarca()) {
                    case "MASTERCARD":
                        brandIcon = R.drawable.ic_master_white;
                        break;
                    case "VISA":
                        brandIcon = R.drawable.ic_visa_white;
                        break;
                    case "CARNET":
                        brandIcon = R.drawable.ic_carnet_white;
                        break;
                    default:
                        brandIcon = R.drawable.ic_clabe; // this case wouldn't exist
                        break;
                }

                binding.imgDeleteCuentaType.setImageBitmap(BitmapUtils
                        .decodeScaledResource(getApplicationContext(), brandIcon, 100));

                binding.btnDeleteCuenta.setText(R.string.pm_detail_txt_delete_card);
                binding.detailCuentaCard.setBackgroundResource(R.drawable.ic_card_no_text);

            } else {

                // Keeps the characters from index 14 onward, so an 18-character reference shows
                // only its last four, placed in the same masked format that cards use.
                displayNumber = getString(R.string.masked_card_format, paymentMethod.getReferencia().substring(14));

                binding.btnDeleteCuenta.setText(R.string.pm_detail_txt_delete_clabe);
                binding.detailCuentaCard.setBackgroundResource(R.drawable.ic_clabe_no_text);
            }

            binding.textViewDeleteCuentaNumber.setText(displayNumber);
        }

        setSupportActionBar(toolbarBinding.btnAction);
        ActionBar supportActionBar = getSupportActionBar();

        // The up arrow enabled here is handled by onSupportNavigateUp, which finishes without
        // setting a result.
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            supportActionBar.setHomeButtonEnabled(true);
        }

        setTitle(R.string.pm_detail_title);

        binding.btnDeleteCuenta.setOnClickListener(this);
        binding.btnMakeDefaultCuenta.setOnClickListener(this);
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    // 28: delete request, 29: make-default request, 4: password reset request
    @Override
    public void onItemInserted(int id, ApiResponse<?, ?> apiResponse) {

        if (id == 28) {
            int statusCode = apiResponse.statusCode;

            // A successful delete returns 204. The cached row whose pm_entry matches the intent's
            // JSON is removed, the removal is logged by method type, and RESULT_OK is returned.
            if (statusCode == HttpURLConnection.HTTP_NO_CONTENT){
                PaymentMethodDbHelper pmdb = new PaymentMethodDbHelper(this);

                SQLiteDatabase db = pmdb.getWritableDatabase();
                String selection = "pm_entry LIKE ?";
                String[] selectionArgs = {paymentMethodJson};
                db.delete("payment_methods", selection, selectionArgs);
                pmdb.close();

                if ("tarjeta".equals(paymentMethod.getTipo())){
                    Bundle bundle = new Bundle();
                    bundle.putString("deposit_method_class", "debit_card");
                    AnalyticsLogger.instance.analytics.logEvent("deposit_method_remove", bundle);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("deposit_method_class", "clabe");
                    AnalyticsLogger.instance.analytics.logEvent("deposit_method_remove", bundle);
                }

                Toasts.showToastResId(getApplicationContext(), R.string.pm_detail_txt_deleted_msg, Toast.LENGTH_LONG);
                // RESULT_OK after a delete and RESULT_FIRST_USER after a make-default let the
                // caller tell the two outcomes apart.
                setResult(RESULT_OK);
                finish();

            } else if (statusCode == HttpURLConnection.HTTP_FORBIDDEN){
                if ("tarjeta".equals(paymentMethod.getTipo())){
                    AnalyticsLogger.instance.logApiError(HttpURLConnection.HTTP_FORBIDDEN, "debit_card");
                } else {
                    AnalyticsLogger.instance.logApiError(HttpURLConnection.HTTP_FORBIDDEN, "clabe");
                }
                // On 403 the body is cast to the response class set on the builder for this
                // request, and its server message is shown unchanged.
                PaymentMethodResponse pmResponse = (PaymentMethodResponse) apiResponse.body;
                Toasts.showToast(this, pmResponse.getMessage(), Toast.LENGTH_LONG);
            } else {
                // Any other status gets a generic delete error, and the screen stays open so the
                // user can try again.
                Toasts.showToastResId(getApplicationContext(), R.string.pm_detail_txt_error_delete_msg, Toast.LENGTH_LONG);
            }
        } else if (id == 29) {
            int statusCode = apiResponse.statusCode;

            // A successful make-default returns 200, not 204, and no local database change is made
            // for it.
            if (statusCode == HttpURLConnection.HTTP_OK) {

                if ("tarjeta".equals(paymentMethod.getTipo())){
                    Bundle bundle = new Bundle();
                    bundle.putString("deposit_method_class", "debit_card");
                    AnalyticsLogger.instance.analytics.logEvent("deposit_method_default_change", bundle);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("deposit_method_class", "clabe");
                    AnalyticsLogger.instance.analytics.logEvent("deposit_method_default_change", bundle);
                }
                Toasts.showToastResId(getApplicationContext(), R.string.pm_detail_txt_made_default_msg, Toast.LENGTH_LONG);
                setResult(RESULT_FIRST_USER);
                finish();
            } else if (statusCode == HttpURLConnection.HTTP_FORBIDDEN){
                if ("tarjeta".equals(paymentMethod.getTipo())){
                    AnalyticsLogger.instance.logApiError(HttpURLConnection.HTTP_FORBIDDEN, "debit_card");
                } else {
                    AnalyticsLogger.instance.logApiError(HttpURLConnection.HTTP_FORBIDDEN, "clabe");
                }
                // The cast matches PaymentMethodCreateResponse, the response class the
                // make-default builder sets.
                PaymentMethodCreateResponse updateResponse = (PaymentMethodCreateResponse) apiResponse.body;
                Toasts.showToast(this, updateResponse.getMessage(), Toast.LENGTH_LONG);
            } else {
                Toasts.showToastResId(getApplicationContext(), R.string.pm_detail_txt_error_msg, Toast.LENGTH_LONG);
                // After an unexpected status the make-default button is hidden, so the user cannot
                // retry from this screen.
                binding.btnMakeDefaultCuenta.setVisibility(View.GONE);
            }
        } else if (id == 4) {

            // Reset analytics are logged before the status is checked, so every reply is counted,
            // whether it failed or not.
            if ("tarjeta".equals(paymentMethod.getTipo())){
                AnalyticsLogger.instance.logPasswordReset("debit_card");
            } else {
                AnalyticsLogger.instance.logPasswordReset("clabe");
            }

            if (apiResponse.statusCode == HttpURLConnection.HTTP_OK) {
                PasswordResetResponse resetResponse = PasswordResetResponse.class.cast(apiResponse.body);
                boolean success = resetResponse.isSuccess();
                String details = resetResponse.getDetails();

                // A 200 reply can still report failure; in that case the server's details text is
                // shown instead of the mail-sent message.
                if (success) {
                    Toasts.showToastResId(this, R.string.password_request_mail_sent, Toast.LENGTH_LONG);
                } else {
                    Toasts.showToast(this, details, Toast.LENGTH_LONG);
                }

            } else {
                Toasts.showToastResId(this, R.string.generic_error, Toast.LENGTH_LONG);
            }
        }
    }

    @Override
    public void onItemChanged(int i) {
        // Dismisses the progress dialog that onSelectionChanged added, found by the shared
        // "progress" tag.
        DialogFragmentUtils.dismissDialogByTag(getSupportFragmentManager(), "progress");
    }

    @Override
    public void onItemRemoved(int i) {

    }

    @Override
    public void onItemMoved(int i) {

    }

    @Override
    public void onConnectivityChanged(boolean b, int connectionStatus) {
        // Losing the connection builds a new indefinite snackbar with a settings action; regaining
        // it dismisses only the latest snackbar held in the field.
        connected = b;

        if (!b) {

            snackbar = Snackbar.make(binding.detailCuentaLayout, R.string.connectivity_noconnection, Snackbar.LENGTH_INDEFINITE);
            snackbar.setAction(R.string.ajustes, new DispatchingClickListener(this));
            // getColor(int) on Resources reads the color without a theme.
            snackbar.setActionTextColor(getResources().getColor(R.color.azul_rentetor_light));
            snackbar.show();
        } else if (snackbar != null) {
            snackbar.dismiss();
        }
    }

    @Override
    public void onSelectionChanged(int requestId) {

        int id;
        ProgressDialogFragment progressDialog;

        // Ids 28 and 29 choose the delete or default progress text. Any other id, including the
        // reset request's 4, gets the password-reset text.
        if (requestId == 28) {

            id = R.string.pm_detail_txt_progress_delete;
        } else if (requestId == 29) {

            id = R.string.pm_detail_txt_progress_default;
        } else {

            id = R.string.pm_reset_password_progress;
        }

        progressDialog = ProgressDialogFragment.newInstance(id);
        DialogFragmentUtils.addDialogSafely(getSupportFragmentManager(), progressDialog, "progress");
    }

    public final void unregisterNetworkReceiver() {
        if (receiverRegistered) {
            // Uses the same API-level split as onResume, so a receiver registered together with a
            // network callback is released with that same callback.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                InternetConnectionReceiver.unregisterWithCallback(getApplicationContext(), connectionReceiver, networkCallback);
            } else {
                getApplicationContext().unregisterReceiver(connectionReceiver);
            }

            // Cleared after unregistering so the next onResume registers again.
            receiverRegistered = false;
        }
    }

    @Override
    public void onPause() {
        // Unregistering here means no connectivity callbacks reach the activity while it is
        // paused.
        unregisterNetworkReceiver();

        if (snackbar != null) {
            snackbar.dismiss();
        }

        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        // A new receiver is built on every resume and registered only while receiverRegistered is
        // false.
        connectionReceiver = new InternetConnectionReceiver(this);

        if (!receiverRegistered) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // On Lollipop and later a network callback is created and registered together with
                // the receiver; older versions register the receiver alone.
                networkCallback = new NetworkStateCallback(getApplicationContext());
                InternetConnectionReceiver.registerWithCallback(getApplicationContext(), connectionReceiver, networkCallback);
            } else {
                InternetConnectionReceiver.registerConnectivityReceiver(getApplicationContext(), connectionReceiver);
            }
            receiverRegistered = true;
        }
    }

    @Override
    public void onStop() {
        // When onPause has already run, this call finds receiverRegistered false and does nothing,
        // and dismissing the snackbar again has no further effect.
        unregisterNetworkReceiver();

        if (snackbar != null) {
            snackbar.dismiss();
        }

        super.onStop();
    }

}
