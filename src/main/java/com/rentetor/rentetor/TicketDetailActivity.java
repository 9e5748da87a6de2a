package com.rentetor.rentetor;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.rentetor.rentetor.model.ReceiptData;
import com.rentetor.rentetor.model.web.requests.AuthPINRequest;
import com.rentetor.rentetor.model.web.requests.TxRefundRequest;
import com.rentetor.rentetor.model.web.responses.AuthPINResponse;
import com.rentetor.rentetor.model.web.responses.BPTransaction;
import com.rentetor.rentetor.model.web.responses.BaseResponse;
import com.rentetor.rentetor.model.web.responses.TxRefundResponse;
import com.rentetor.rentetor.printers.PrinterActivity;
import com.rentetor.rentetor.utils.NetworkUtils;
import com.google.gson.Gson;

import app.account.SendTicketFragment;
import app.binding.TicketDetailBinding;
import app.binding.ToolbarBinding2;
import app.callbacks.ActionDispatcher;
import app.callbacks.ActivityTask;
import app.callbacks.AnalyticsLogger;
import app.callbacks.CameraFocus;
import app.callbacks.MultiCallbackListener;
import app.callbacks.VisibilitySetter;
import app.dialog.BaseDialogFragment;
import app.dialog.DialogResultListener;
import app.dialog.MessageDialog;
import app.dialog.PinConfirmDialog;
import app.dialog.ProgressMessageDialog;
import app.dialog.ToastHelper;
import app.network.RequestTask;
import app.util2.ApiEndpoints;
import app.util2.AppConfig;
import app.util2.DialogUtils;
import app.util2.FragmentNavigator;
import app.util2.NfcUtils;
import app.util2.SessionUtils;
import app.util2.StringUtils;
import app.util2.TypefaceCache;

import callbacks.ItemCallbacks;

import api.ApiResponse;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Ticket detail opened from the transaction history (extras "ticketJson", a ReceiptData JSON, and
 * "index"). Refund with the PIN, print and send, as LegacyTicketDetailActivity does for the
 * ResponseFields ticket. Three rejected PINs close the screen with result 1000.
 */
public class TicketDetailActivity extends AppCompatActivity
        implements View.OnClickListener, ItemCallbacks, DialogResultListener, View.OnLongClickListener {
    public static int refundAttempts;
    public boolean refunded;
    public int index;
    public String deviceId;
    public CameraFocus mapController;
    public ReceiptData receipt;
    public BPTransaction transaction;
    public BigDecimal total;
    public DialogFragment dialogFragment;

    public TicketDetailBinding binding;
    public ToolbarBinding2 toolbarBinding;

    /** Target of the callback that hides the progress view once the map is focused again. */
    public static final class LoadCallback {
        public final TicketDetailActivity activity;

        public LoadCallback(TicketDetailActivity activity) {
            this.activity = activity;
        }
    }

    /** Target of the callback that shows the loading view when the map can't be focused. */
    public static final class DetailCallback {
        public final TicketDetailActivity activity;

        public DetailCallback(TicketDetailActivity activity) {
            this.activity = activity;
        }
    }

    @Override
    public void onSelectionChanged(int id) {
        switch (id) {
            case 5:
                showDialog(1, R.string.validando_pin);
                break;
            case 6:
                showDialog(1, R.string.realizando_devolucion);
                break;
        }
    }

    public final void dismissDialog() {
        if (dialogFragment != null)
            DialogUtils.dismissDialog(dialogFragment);
    }

    /** Style 1 progress message, 2 the PIN dialog (tag 667), 3 a text message from text[0]. */
    public final void showDialog(int style, int message, String... text) {
        dismissDialog();

        switch (style) {
            case 1:
                dialogFragment = ProgressMessageDialog.newInstance(message);
                break;
            case 2:
                PinConfirmDialog dialog = new PinConfirmDialog();
                dialog.setListener(this);
                Bundle args = new Bundle();
                args.putInt("themeRes", R.style.Rentetor_Material_Dialog_Theme_Light);
                dialog.setArguments(args);
                dialog.withDialogTag(667);
                dialogFragment = dialog;
                break;
            case 3:
                dialogFragment = MessageDialog.createTextMessage(text[0], R.style.Rentetor_Material_Dialog_Theme_Light);
                break;
        }

        DialogUtils.showDialog(getSupportFragmentManager(), dialogFragment, "dialog");
    }

    @Override
    public void onItemInserted(final int requestId, final ApiResponse<?, ?> apiResponse) {
        if (requestId == 5) {
            BaseResponse response = AuthPINResponse.class.cast(apiResponse.body);
            if (apiResponse.status != 200 || response == null) {
                showDialog(3, 0, getString(R.string.generic_error));
            } else if (response.getStatus() != null && response.getStatus() == 1) {
                refundAttempts = 0;
                AnalyticsLogger.instance.analytics.logEvent("bp_transaction_refund_started", null);

                TxRefundRequest refundRequest = new TxRefundRequest();
                refundRequest.setId(deviceId);
                refundRequest.setPrice(total.toString());
                refundRequest.setSaleid(String.valueOf(transaction.getId()));
                refundRequest.setLatitude(transaction.getLatitude());
                refundRequest.setLongitude(transaction.getLongitude());

                RequestTask.Builder<TxRefundRequest, TxRefundResponse> builder = new RequestTask.Builder<>();
                builder.requestClass = TxRefundRequest.class;
                builder.url = ApiEndpoints.TX_REFUND;
                builder.requestData = refundRequest;
                builder.requestId = 6;
                builder.httpMethod = 1;
                builder.listener = this;
                builder.responseClass = TxRefundResponse.class;
                builder.build().execute();
            } else if (++refundAttempts >= 3) {
                refundAttempts = 0;
                setResult(1000);
                finish();
            } else {
                String statusInfo = response.getStatusInfo();
                showDialog(3, 0, statusInfo != null ? statusInfo : getString(R.string.generic_error));
            }
        } else if (requestId == 6) {
            BaseResponse response = TxRefundResponse.class.cast(apiResponse.body);
            if (apiResponse.status == 200 && response != null && response.getStatus() != null && response.getStatus() == 1) {
                binding.txtTicketEstatus.setTextColor(Color.rgb(200, 10, 10));
                binding.txtTicketEstatus.setText(R.string.estatus_devuelta);
                ToastHelper.showToast(this, R.string.devolucion_realizada, Toast.LENGTH_LONG);
                AnalyticsLogger.instance.logRefundDone(total.doubleValue());
                refunded = true;
                binding.extFabTicketRefund.hide();
                transaction.setRefund(true);
                receipt.setTransaction(transaction);
            } else {
                String statusInfo = response != null ? response.getStatusInfo() : null;
                if (statusInfo == null) {
                    statusInfo = getString(R.string.generic_error);
                }
                AnalyticsLogger.instance.logRefundCanceled(statusInfo);
                showDialog(3, 0, statusInfo);
            }
        }
    }

    @Override
    public void onDialogResult(BaseDialogFragment dialog, Object data) {
        if (dialog.dialogTag == 667) {
            String pin = data.toString();
            if (pin.length() < 4) {
                ToastHelper.showToast(this, R.string.pin_invalid_length, Toast.LENGTH_SHORT);
                return;
            }

            AuthPINRequest pinRequest = new AuthPINRequest();
            pinRequest.setDeviceCapabilities(NfcUtils.hasNfc(this));
            pinRequest.setDeviceID(deviceId);
            pinRequest.setPin(pin);
            pinRequest.setOsType("ANDROID");
            pinRequest.setAppVersion("4.2.8");
            pinRequest.setClientInfo(AppConfig.deviceInfo);

            RequestTask.Builder<AuthPINRequest, AuthPINResponse> builder = new RequestTask.Builder<>();
            builder.listener = this;
            builder.httpMethod = 1;
            builder.requestId = 5;
            builder.requestData = pinRequest;
            builder.requestClass = AuthPINRequest.class;
            builder.responseClass = AuthPINResponse.class;
            builder.url = ApiEndpoints.AUTH_PIN;
            builder.build().execute();
        }
    }

    @Override
    public void onDialogCancel(BaseDialogFragment dialog, Object data) {
    }

    @Override
    public void onItemChanged(int requestCode) {
        dismissDialog();
    }

    @Override
    public void onItemRemoved(int requestCode) {
        dismissDialog();
        if (requestCode == 6) {
            AnalyticsLogger.instance.logRefundCanceled("Network error");
        }
        ToastHelper.showToast(this, R.string.ws_failure, Toast.LENGTH_LONG);
    }

    @Override
    public void onItemMoved(int newIndex) {
        onItemRemoved(newIndex);
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("index", index);
        intent.putExtra("refunded", refunded);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onClick(View view) {
        final int id = view.getId();

        if (id == R.id.btnTicketOptionsPrint) {
            Intent printIntent = new Intent(this, PrinterActivity.class);
            Bundle args = new Bundle();
            args.putString("BP_BT_JSON", new Gson().toJson(receipt));
            args.putBoolean("BP_BT_RECEIPT", true);
            args.putInt("BP_BT_MODE", 1);
            printIntent.putExtras(args);
            FragmentNavigator.startActivityForResult(this, 5, printIntent, RESULT_OK, false);
        } else if (id == R.id.extFabTicketRefund) {
            // The first tap extends the button, a tap on the extended button asks for the PIN.
            if (binding.extFabTicketRefund.isExtended()) {
                showDialog(2, 0);
            } else {
                binding.extFabTicketRefund.extend();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        deviceId = SessionUtils.getDeviceToken(this);

        binding = TicketDetailBinding.inflate(getLayoutInflater());
        toolbarBinding = ToolbarBinding2.bind(binding.toolbar.getRoot());
        setContentView(binding.getRoot());

        setSupportActionBar(toolbarBinding.btnAction);
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(R.drawable.ic_close_gray_24dp);
        }
        setTitle(R.string.title_sectionDetalle);

        Intent intent = getIntent();
        index = intent.getIntExtra("index", -1);
        String ticketJson = intent.getStringExtra("ticketJson");
        receipt = ticketJson != null ? new Gson().fromJson(ticketJson, ReceiptData.class) : null;
        transaction = receipt != null ? receipt.getTransaction() : null;
        if (transaction == null) {
            ToastHelper.showToast(this, R.string.invalid_ticket_data, Toast.LENGTH_LONG);
            onBackPressed();
            return;
        }

        mapController = new CameraFocus(transaction.getLatitude(), transaction.getLongitude());
        binding.cardTicketMapLoad.setOnLongClickListener(this);
        // As in the legacy screen: the map loads on Wi-Fi, or on any network when the preference
        // asks for it.
        int networkState = NetworkUtils.getNetworkType(getApplicationContext());
        SharedPreferences prefs = getSharedPreferences("RenteTorPref", MODE_PRIVATE);
        if (networkState != -1 && (networkState == ConnectivityManager.TYPE_WIFI || prefs.getBoolean("map_preferred_network", false))) {
            Fragment mapFragment = getSupportFragmentManager().findFragmentById(R.id.fragmentTicketMap);
            mapController.focusBounds(mapFragment, new VisibilitySetter(this), new ActivityTask(this));
        } else {
            binding.cardTicketMapLoad.setVisibility(View.VISIBLE);
        }

        TypefaceCache.applyTypeface(this, 1, new TextView[]{
                binding.txtTicketDetalle, binding.txtTicketPAN, binding.txtDetailMeses, binding.btnTicketOptionsPrint,
                binding.txtTicketAutorizacionT, binding.txtTicketStatusT, binding.txtTicketTransaccionT, binding.txtTicketFechaT});
        TypefaceCache.applyTypeface(this, 2, new TextView[]{
                binding.txtTicketMonto, binding.txtTicketAutorizacion, binding.txtTicketEstatus, binding.txtTicketTransaccion});

        BigDecimal amount = transaction.getAmount() != null ? transaction.getAmount().setScale(2, RoundingMode.HALF_DOWN) : new BigDecimal("0.00");
        BigDecimal tip = transaction.getTip() != null ? transaction.getTip().setScale(2, RoundingMode.HALF_DOWN) : new BigDecimal("0.00");
        total = amount.add(tip).setScale(2, RoundingMode.HALF_DOWN);
        binding.txtTicketMonto.setText(StringUtils.formatCurrency(total.toString()));
        if (tip.compareTo(BigDecimal.ZERO) > 0) {
            binding.txtTicketDetalle.setText("$ " + amount + " + " + getString(R.string.propina) + " $" + tip);
        } else {
            binding.txtTicketDetalle.setVisibility(View.GONE);
        }
        if (transaction.getQ6Plan() != null && transaction.getQ6Plan() > 0) {
            binding.txtDetailMeses.setText(getString(R.string.msi_format, String.valueOf(transaction.getQ6Plan())));
            binding.txtDetailMeses.setVisibility(View.VISIBLE);
        }
        binding.txtTicketAutorizacion.setText(transaction.getAuthorization() != null ? transaction.getAuthorization() : "");
        binding.txtTicketTransaccion.setText(String.valueOf(transaction.getId()));
        binding.txtTicketFecha.setText(new SimpleDateFormat("dd-MM-yy - HH:mm", Locale.getDefault()).format(new Date(transaction.getTimestamp())));
        binding.txtTicketPAN.setText(StringUtils.maskCardNumber(transaction.getMaskedPAN()));

        binding.extFabTicketRefund.setExtended(false);
        binding.extFabTicketRefund.setOnClickListener(this);
        binding.btnTicketOptionsPrint.setOnClickListener(this);
        if (transaction.isRefund()) {
            binding.txtTicketEstatus.setTextColor(Color.rgb(200, 10, 10));
            binding.txtTicketEstatus.setText(R.string.estatus_devuelta);
            binding.extFabTicketRefund.hide();
        } else {
            binding.txtTicketEstatus.setText(R.string.estatus_aprobada);
        }

        FragmentNavigator.replaceFragment(this, 1, R.id.senderFrameLayout,
                SendTicketFragment.newInstance(String.valueOf(transaction.getId()), deviceId, new MultiCallbackListener(this)), false);
    }

    @Override
    public boolean onLongClick(View v) {
        if (v == binding.cardTicketMapLoad) {
            Fragment mapFragment = getSupportFragmentManager().findFragmentById(R.id.fragmentTicketMap);
            mapController.focusBounds(mapFragment, new ActivityTask(new LoadCallback(this)), new ActionDispatcher(new DetailCallback(this)));
            return true;
        }
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
