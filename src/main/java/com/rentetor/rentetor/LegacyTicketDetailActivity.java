/*
 * Shows one card sale ticket passed as JSON in the launching intent, fills the detail views, and
 * offers printing, signature capture, receipt sending and a refund. A refund runs in order: the
 * first tap on the collapsed button extends it, the next tap opens the PIN dialog, the PIN check
 * goes out as request 5, and only a successful check sends the refund as request 6. Both replies
 * come back to onItemInserted, keyed by the requestId set on each builder. The static
 * refundAttempts counter and the refunded and resigned flags are turned into result extras by
 * onBackPressed, which is also the path taken on bad input data.
 */
package com.rentetor.rentetor;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.rentetor.rentetor.model.web.requests.AuthPINRequest;
import com.rentetor.rentetor.model.web.requests.TxRefundRequest;
import com.rentetor.rentetor.model.web.responses.AuthPINResponse;
import com.rentetor.rentetor.model.web.responses.BaseResponse;
import com.rentetor.rentetor.model.web.responses.ResponseFields;
import com.rentetor.rentetor.model.web.responses.TxRefundResponse;
import com.rentetor.rentetor.printers.PrinterActivity;
import com.rentetor.rentetor.utils.NetworkUtils;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;

import app.account.SendTicketFragment;
import app.binding.TicketDetailBinding;
import app.binding.ToolbarBinding2;
import app.callbacks.ActionDispatcher;
import app.callbacks.ActivityTask;
import app.callbacks.AnalyticsLogger;
import app.callbacks.CameraFocus;
import app.callbacks.DispatchRunnable;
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

import adapters.HiddenFirstItemAdapter;

import callbacks.ItemCallbacks;

import api.ApiResponse;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class LegacyTicketDetailActivity extends AppCompatActivity
        implements View.OnClickListener, ItemCallbacks, DialogResultListener, View.OnLongClickListener {
    /**
     * Holds the value from NetworkUtils.getNetworkType in onCreate; -1 means the map is not loaded
     * on its own, and it is compared against ConnectivityManager.TYPE_WIFI.
     */
    public int networkState;
    /**
     * True when the launching intent carries an "integrating" extra; it makes PIN and refund
     * requests use tokenTempId, makes a finished or exhausted refund return at once, and strips
     * "index" and "ticketJson" from the result.
     */
    public boolean integrating;
    /**
     * Reported in the result extras by onBackPressed; refunded is set by a successful refund
     * reply, resigned by an OK result from the signature screen.
     */
    public boolean refunded, resigned;
    /**
     * Ticket position taken from the "index" extra (-1 if missing) and echoed back in the result
     * when not integrating.
     */
    public int index;
    /**
     * tokenTempId comes from the "tokenTempID" extra and, when non-null, replaces the stored
     * device token as the id sent with PIN and refund requests.
     */
    public String deviceId, tokenTempId;
    public CameraFocus mapController;
    public ResponseFields ticket;
    /**
     * Sale amount plus tip at scale 2, computed in onCreate and sent as the refund price.
     */
    public BigDecimal total;
    /**
     * Sale id read from the ticket and sent as saleid in the refund request and to the send
     * fragment.
     */
    public String transactionId = "";
    /**
     * Static, so the count of rejected PINs is shared by every instance; it is reset after a PIN
     * is accepted, after the third failure when not integrating, and in onBackPressed.
     */
    public static int refundAttempts;
    /**
     * Dismissed, when set, after a successful refund or a confirmed signature.
     */
    public Snackbar snackbar;
    /**
     * Bound to the main looper so the delayed signature prompt posted in onCreate runs on the UI
     * thread.
     */
    public Handler handler;
    /**
     * Starts as the launching intent's extras and is filled in by onBackPressed to become the
     * result data.
     */
    public Bundle resultExtras;
    /**
     * The one dialog currently shown by showDialog; dismissDialog hides it but keeps the
     * reference.
     */
    public DialogFragment dialogFragment;

    public TicketDetailBinding binding;

    /** Target of the map refocus callbacks started by a long press on the map card. */
    public static final class LoadCallback {
        public final LegacyTicketDetailActivity activity;

        public LoadCallback(LegacyTicketDetailActivity activity) {
            this.activity = activity;
        }
    }
    public ToolbarBinding2 toolbarBinding;

    /**
     * Ids 5 and 6 are the same numbers used as requestId for the PIN check and the refund, so each
     * gets its own progress message; id 2 shows the sending-email message and any other id does
     * nothing.
     */
    @Override
    public void onSelectionChanged(int id) {
        switch (id) {
            case 2:
                showDialog(1, R.string.enviando_correo);
                break;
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

    /**
     * Style 1 is a progress dialog showing the message resource, style 2 the PIN dialog, and style
     * 3 a text dialog built from text[0], so style 3 needs at least one text argument; message is
     * used only by style 1.
     */
    public final void showDialog(int style, int message, String... text) {
        // Closes any earlier dialog first so two never stack.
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
                // onDialogResult accepts a result only from a dialog with this tag.
                dialog.withDialogTag(667);
                dialogFragment = dialog;
                break;
            case 3:
                dialogFragment = MessageDialog.createTextMessage(text[0], R.style.Rentetor_Material_Dialog_Theme_Light);
                break;
        }

        DialogUtils.showDialog(getSupportFragmentManager(), dialogFragment, "dialog");
    }

    /**
     * Handles replies by request id: 5 is the PIN check started in onDialogResult, 6 is the refund
     * started from case 5.
     */
    @Override
    public void onItemInserted(final int requestId, final ApiResponse<?, ?> apiResponse) {
        switch (requestId) {
            case 5: {
                BaseResponse baseResponse = AuthPINResponse.class.cast(apiResponse.body);

                if (apiResponse.status == 200) {
                    // Status 1 means the PIN was accepted; any other status with HTTP 200 counts
                    // as a failed attempt.
                    if (baseResponse.getStatus() == 1) {
                        // The same id choice as in onDialogResult, so both requests carry the same
                        // identity.
                        String id = tokenTempId != null ? tokenTempId : SessionUtils.getDeviceToken(getApplicationContext());
                        AnalyticsLogger.instance.analytics.logEvent("bp_transaction_refund_started", null);
                        // An accepted PIN clears earlier failures.
                        refundAttempts = 0;

                        TxRefundRequest refundRequest = new TxRefundRequest();
                        refundRequest.setId(id);
                        // total is at scale 2, so the price goes out as, for example, "115.00".
                        refundRequest.setPrice(total.toString());
                        refundRequest.setSaleid(transactionId);
                        refundRequest.setLatitude(ticket.getTranLatitud());
                        refundRequest.setLongitude(ticket.getTranLongitud());

                        RequestTask.Builder<TxRefundRequest, TxRefundResponse> builder = new RequestTask.Builder<>();
                        builder.requestClass = TxRefundRequest.class;
                        builder.url = ApiEndpoints.TX_REFUND;
                        builder.requestData = refundRequest;
                        // Routes the refund reply to case 6 below.
                        builder.requestId = 6;
                        builder.httpMethod = 1;
                        builder.listener = this;
                        builder.responseClass = TxRefundResponse.class;
                        builder.build().execute();
                    } else {
                        // Only rejected PINs count; a non-200 reply shows the generic error
                        // without adding an attempt.
                        refundAttempts++;

                        // On the third rejection, an integrating caller gets onBackPressed, which
                        // sees refundAttempts at 3 and reports the attempt-limit message;
                        // otherwise the counter is cleared and the screen finishes with result
                        // code 1000.
                        if (refundAttempts >= 3) {
                            if (integrating) {
                                onBackPressed();
                            } else {
                                refundAttempts = 0;
                                setResult(1000);
                                finish();
                            }
                        } else {
                            String statusInfo;
                            if ((statusInfo = baseResponse.getStatusInfo()) == null) {
                                statusInfo = getString(R.string.generic_error);
                            }
                            // Below the limit, the server's statusInfo, or the generic error when
                            // it is null, is shown in a message dialog.
                            showDialog(3, 0, statusInfo);
                        }
                    }
                } else {
                    showDialog(3, 0, getString(R.string.generic_error));
                }
                break;
            }

            case 6: {
                BaseResponse baseResponse = TxRefundResponse.class.cast(apiResponse.body);

                if (apiResponse.status == 200) {
                    // Status 1 means the refund went through; the view is updated to the same red
                    // refunded state onCreate shows for a refunded ticket.
                    if (baseResponse.getStatus() == 1) {
                        binding.txtTicketEstatus.setTextColor(Color.rgb(200, 10, 10));
                        binding.txtTicketEstatus.setText(R.string.estatus_devuelta);

                        ToastHelper.showToast(this, R.string.devolucion_realizada, Toast.LENGTH_LONG);
                        AnalyticsLogger.instance.logRefundDone(total.doubleValue());

                        refunded = true;
                        // Hides the refund button so the same sale cannot be refunded twice from
                        // this screen.
                        binding.extFabTicketRefund.hide();
                        // Marks the ticket object as refunded, so later print or signature screens
                        // get JSON that reflects the refund.
                        ticket.setTranDevolucion(1);

                        if (snackbar != null)
                            snackbar.dismiss();

                        // An integrating caller gets the approved result at once; otherwise the
                        // user stays on the screen.
                        if (integrating) {
                            onBackPressed();
                        }
                    } else {
                        String statusInfo;

                        if ((statusInfo = baseResponse.getStatusInfo()) == null) {
                            statusInfo = getString(R.string.generic_error);
                        }

                        // A rejected refund is logged with the same text the user sees.
                        AnalyticsLogger.instance.logRefundCanceled(statusInfo);
                        showDialog(3, 0, statusInfo);
                    }
                } else {
                    AnalyticsLogger.instance.logRefundCanceled(getString(R.string.generic_error));
                    showDialog(3, 0, getString(R.string.generic_error));
                }
                break;
            }
        }
    }

    @Override
    public void onDialogResult(BaseDialogFragment dialog, Object data) {
        // Only the PIN dialog is handled; its data is turned into a string and taken as the PIN.
        if (dialog.dialogTag == 667) {
            String pin = data.toString();
            String id;

            // PINs shorter than four characters are rejected here with a toast, and no request is
            // sent.
            if (pin.length() < 4) {
                ToastHelper.showToast(this, R.string.pin_invalid_length, Toast.LENGTH_SHORT);
            } else {
                id = tokenTempId != null ? tokenTempId : SessionUtils.getDeviceToken(getApplicationContext());

                AuthPINRequest pinRequest = new AuthPINRequest();
                pinRequest.setDeviceCapabilities(NfcUtils.hasNfc(this));
                pinRequest.setDeviceID(id);
                pinRequest.setPin(pin);
                pinRequest.setOsType("ANDROID");
                pinRequest.setAppVersion("4.2.8");
                pinRequest.setClientInfo(AppConfig.deviceInfo);

                RequestTask.Builder<AuthPINRequest, AuthPINResponse> builder = new RequestTask.Builder<>();
                builder.listener = this;
                builder.httpMethod = 1;
                // Request id 5 routes the reply to the PIN branch of onItemInserted.
                builder.requestId = 5;
                builder.requestData = pinRequest;
                builder.requestClass = AuthPINRequest.class;
                builder.responseClass = AuthPINResponse.class;
                builder.url = ApiEndpoints.AUTH_PIN;
                builder.build().execute();
            }
        }
    }

    @Override
    public void onDialogCancel(BaseDialogFragment dialog, Object data) {
    }

    /**
     * Only closes the progress dialog.
     */
    @Override
    public void onItemChanged(int requestCode) {
        dismissDialog();
    }

    /**
     * Closes the progress dialog and shows the service-failure toast; a refund cancellation with
     * "Network error" is logged only for request 6.
     */
    @Override
    public void onItemRemoved(int requestCode) {
        dismissDialog();
        if (requestCode == 6) {
            AnalyticsLogger.instance.logRefundCanceled("Network error");
        }
        ToastHelper.showToast(this, R.string.ws_failure, Toast.LENGTH_LONG);
    }

    /**
     * Same handling as onItemRemoved, with the argument compared against the refund request id 6.
     */
    @Override
    public void onItemMoved(int newIndex) {
        dismissDialog();
        if (newIndex == 6) {
            AnalyticsLogger.instance.logRefundCanceled("Network error");
        }
        ToastHelper.showToast(this, R.string.ws_failure, Toast.LENGTH_LONG);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request 7 is the signature screen started from onClick; only an OK result marks the
        // ticket as re-signed.
        if (requestCode == 7 && resultCode == RESULT_OK) {
            resigned = true;
            if (snackbar != null)
                snackbar.dismiss();
        }
    }

    /**
     * Builds the result for the caller and finishes. For example, a refunded ticket when not
     * integrating yields index, refunded=true and result "aprobada"; an unrefunded one yields
     * refunded=false, result "error" and a statusinfo text.
     */
    @Override
    public void onBackPressed() {
        Intent intent = getIntent();
        if (intent == null)
            intent = new Intent();

        if (resultExtras == null)
            resultExtras = new Bundle();

        // When not integrating the caller gets the index back; when integrating, index and ticket
        // JSON are removed from both the bundle and the intent.
        if (!integrating) {
            resultExtras.putInt("index", index);
        } else {
            resultExtras.remove("index");
            resultExtras.remove("ticketJson");
            intent.removeExtra("index");
            intent.removeExtra("ticketJson");
        }

        if (resigned) {
            resultExtras.putBoolean("resigned", true);
        }

        if (refunded) {
            resultExtras.putBoolean("refunded", true);
            resultExtras.putString("result", "aprobada");
        } else {
            resultExtras.putBoolean("refunded", false);
            resultExtras.putString("result", "error");

            // Read before the reset below, so a third PIN rejection reports the attempt-limit
            // message instead of the generic one.
            if (refundAttempts >= 3) {
                resultExtras.putString("statusinfo", "L\u00edmite de intentos excedido");
            } else {
                resultExtras.putString("statusinfo", "La devoluci\u00f3n no fue realizada");
            }
        }

        // Clears the shared counter so the next ticket screen starts from zero.
        refundAttempts = 0;
        intent.putExtras(resultExtras);

        // Done after putExtras because resultExtras began as the launching extras, so these keys
        // would otherwise go back to the caller.
        intent.removeExtra("3pID");
        intent.removeExtra("tokenTempID");
        intent.removeExtra("usertoken");

        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * The print button opens the printer screen as request 5 with the ticket JSON in mode 1; the
     * refund button extends on its first tap and opens the PIN dialog once extended; any other
     * view id opens signature capture.
     */
    @Override
    public void onClick(View view) {
        final int id = view.getId();

        if (id == R.id.btnTicketOptionsPrint) {
            Intent pringIntent = new Intent(this, PrinterActivity.class);
            Bundle args = new Bundle();
            args.putString("BP_BT_JSON", new Gson().toJson(ticket));
            args.putInt("BP_BT_MODE", 1);
            pringIntent.putExtras(args);
            FragmentNavigator.startActivityForResult(this, 5, pringIntent, RESULT_OK, false);
        } else if (id == R.id.extFabTicketRefund) {
            if (binding.extFabTicketRefund.isExtended()) {
                showDialog(2, 0);
            } else {
                binding.extFabTicketRefund.extend();
            }
        } else {
            // Open up signature capture
            Intent signIntent = new Intent(this, SignatureActivity.class);
            signIntent.putExtra("fromHistory", true);
            signIntent.putExtra("ticketJson", new Gson().toJson(ticket));
            startActivityForResult(signIntent, 7);
            overridePendingTransition(R.anim.abc_grow_fade_in_from_bottom, R.anim.abc_fade_out);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        deviceId = SessionUtils.getDeviceToken(this);

        if (intent != null) {
            // Only the presence of the extra matters, not its value.
            integrating = intent.hasExtra("integrating");

            if (integrating) {
                tokenTempId = intent.getStringExtra("tokenTempID");
            }

            // o-si posicion landscape
            if (intent.hasExtra("xpLandscape") && getResources().getBoolean(R.bool.large_layout)) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }

        binding = TicketDetailBinding.inflate(getLayoutInflater());
        toolbarBinding = ToolbarBinding2.bind(binding.toolbar.getRoot());
        setContentView(binding.getRoot());

        setSupportActionBar(toolbarBinding.btnAction);
        toolbarBinding.btnAction.setBackgroundColor(getResources().getColor(R.color.white));
        toolbarBinding.btnAction.setTitleTextColor(getResources().getColor(R.color.tile_accent_text));

        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(R.drawable.ic_close_gray_24dp);
        }

        handler = new Handler(Looper.getMainLooper());

        if (intent != null) {
            // -1 when the caller sends no index.
            index = intent.getIntExtra("index", -1);
            String ticketJson = intent.getStringExtra("ticketJson");

            // Without ticket JSON nothing can be shown; onBackPressed returns an error result and
            // the return stops the rest of setup.
            if (ticketJson == null) {
                ToastHelper.showToast(this, R.string.invalid_ticket_data, Toast.LENGTH_LONG);
                onBackPressed();
                return;
            }

            ticket = new Gson().fromJson(ticketJson, ResponseFields.class);
            if (ticket == null) {
                ToastHelper.showToast(this, R.string.invalid_ticket_data, Toast.LENGTH_LONG);
                onBackPressed();
                return;
            }

            mapController = new CameraFocus(ticket.getTranLatitud(), ticket.getTranLongitud());
            binding.cardTicketMapLoad.setOnLongClickListener(this);

            boolean focusMap = false;

            // Show the map when the preference asks for it or the device is on Wi-Fi
            if ((networkState = NetworkUtils.getNetworkType(getApplicationContext())) != -1) {
                SharedPreferences prefs = getSharedPreferences("RenteTorPref", MODE_PRIVATE);
                boolean pending = prefs.getBoolean("map_preferred_network", false);

                if (!pending) {
                    if (networkState == ConnectivityManager.TYPE_WIFI) {
                        focusMap = true;
                    }
                } else {
                    focusMap = true;
                }
            }

            if (focusMap) {
                Fragment mapFragment = getSupportFragmentManager().findFragmentById(R.id.fragmentTicketMap);
                mapController.focusBounds(mapFragment, new ActionDispatcher(this), new VisibilitySetter(this));
            } else {
                // Shows the card so a long press can load the map by hand.
                binding.cardTicketMapLoad.setVisibility(View.VISIBLE);
            }

            setTitle(R.string.title_sectionDetalle);

            String senderTitle = getString(R.string.enviar_recibo_sms);
            String senderHint = getString(R.string.enviar_recibo_sms_hint);
            String emailTitle = getString(R.string.correo_electronico);
            String emailHint = getString(R.string.correo_electronico_hint);
            String[] stringArray = getResources().getStringArray(R.array.printingServices);
            List stringList = Arrays.asList(stringArray);
            HiddenFirstItemAdapter adapter = new HiddenFirstItemAdapter(this, android.R.layout.simple_spinner_dropdown_item, stringList);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

            // Starts collapsed so the first tap only extends the button and a second tap is needed
            // to begin a refund.
            binding.extFabTicketRefund.setExtended(false);
            binding.extFabTicketRefund.setOnClickListener(this);

            TypefaceCache.applyTypeface(this, 1, new TextView[]{
                    binding.txtTicketDetalle, binding.txtTicketPAN, binding.txtDetailMeses, binding.btnTicketOptionsPrint,
                    binding.txtTicketAutorizacionT, binding.txtTicketStatusT, binding.txtTicketTransaccionT, binding.txtTicketFechaT});
            TypefaceCache.applyTypeface(this, 2, new TextView[]{
                    binding.txtTicketMonto, binding.txtTicketAutorizacion, binding.txtTicketEstatus, binding.txtTicketTransaccion});

            binding.btnTicketOptionsPrint.setOnClickListener(this);

            resultExtras = getIntent().getExtras();

            // The signed flag counts only when its value is 1; null or any other value means
            // unsigned.
            boolean signed = (ticket.getTranExisteFirma() != null && ticket.getTranExisteFirma() == 1) ? true : false;
            // A capture mode of "key", in any case, marks a keyed sale with no card present.
            boolean cardNotPresent = ticket.getTranCaptura() != null ? "key".equalsIgnoreCase(ticket.getTranCaptura()) : false;

            String title = null;
            String createdAt = null;
            String cardNumber = null;
            String price = "0.00";
            String amount = "0.00";
            String months;
            String type;

            transactionId = ticket.getTranIdTransaccion();
            ticket.getTranUrl();
            long time = ticket.getTranFechaHora();
            SimpleDateFormat pattern = new SimpleDateFormat("dd-MM-yy - HH:mm", Locale.getDefault());
            // The ticket time is read as epoch milliseconds and shown as, for example, "05-03-24 -
            // 14:30" in the device locale.
            createdAt = pattern.format(new Date(time));
            cardNumber = ticket.getTranT2m();
            // HALF_DOWN rounds an exact half down, so 100.005 becomes 100.00 while 100.006 becomes
            // 100.01.
            amount = ticket.getTranMonto().setScale(2, RoundingMode.HALF_DOWN).toString();

            // The months line appears only when the ticket has a value for it; otherwise the view
            // stays as laid out.
            if (ticket.getTranQ6() != null) {
                months = String.valueOf(ticket.getTranQ6());
                binding.txtDetailMeses.setText(getString(R.string.msi_format, months));
                binding.txtDetailMeses.setVisibility(View.VISIBLE);
            }

            // With a positive tip the detail line reads like "$ 100.00 + <tip label> $15.00" and
            // price holds the tip; otherwise the line is hidden and price stays "0.00".
            if (ticket.getTranPropina() != null && ticket.getTranPropina().compareTo(BigDecimal.ZERO) > 0) {
                price = ticket.getTranPropina().setScale(2, RoundingMode.HALF_DOWN).toString();
                binding.txtTicketDetalle.setText(new StringBuilder("$ ").append(amount).append(" + ")
                        .append(getString(R.string.propina)).append(" $").append(price).toString());
            } else {
                binding.txtTicketDetalle.setVisibility(View.GONE);
            }

            if (ticket.getRespAutorizacion() != null) {
                binding.txtTicketAutorizacion.setText(ticket.getRespAutorizacion());
            } else {
                binding.txtTicketAutorizacion.setText("");
            }

            if (ticket.getTranIdTransaccion() != null) {
                binding.txtTicketTransaccion.setText(ticket.getTranIdTransaccion());
            } else {
                binding.txtTicketTransaccion.setText("");
            }

            binding.txtTicketFecha.setText(createdAt);
            binding.txtTicketPAN.setText(StringUtils.maskCardNumber(cardNumber));

            // Total is amount plus tip, e.g. 100.00 + 15.00 = 115.00, or just the amount when
            // there is no tip.
            total = new BigDecimal(amount).setScale(2, RoundingMode.HALF_DOWN);
            total = total.add(new BigDecimal(price).setScale(2, RoundingMode.HALF_DOWN)).setScale(2, RoundingMode.HALF_DOWN);
            title = total.toString();

            binding.txtTicketMonto.setText(StringUtils.formatCurrency(title));

            final Integer txPayment = ticket.getTranDevolucion();
            type = "venta";

            // A null refund flag counts as 0, so only a non-zero value makes the ticket a refund.
            if ((txPayment != null ? txPayment : 0) != 0) {
                type = "devolucion";
            }

            // An unsigned sale with a card present gets the delayed runnable after 500 ms; signed,
            // keyed or refunded tickets do not.
            if (!signed && type.equalsIgnoreCase("venta") && !cardNotPresent) {
                handler.postDelayed(new DispatchRunnable(this), 500);
            }

            title = type.equalsIgnoreCase("venta") ? getString(R.string.estatus_aprobada) : getString(R.string.estatus_devuelta);

            // A refunded ticket shows its status in red and loses the refund button.
            if (!type.equals("venta")) {
                binding.txtTicketEstatus.setTextColor(Color.rgb(200, 10, 10));
                binding.extFabTicketRefund.hide();
            }

            binding.txtTicketEstatus.setText(title);

            FragmentNavigator.replaceFragment(this, 1, R.id.senderFrameLayout,
                    SendTicketFragment.newInstance(transactionId, deviceId, new MultiCallbackListener(this)), false);
        } else {
            ToastHelper.showToast(this, R.string.invalid_ticket_data, Toast.LENGTH_LONG);
            onBackPressed();
        }
    }

    /**
     * A long press on the map card fades it out over 200 ms and then focuses the map with
     * callbacks bound to a LoadCallback; returning true consumes the press, and other views return
     * false.
     */
    @Override
    public boolean onLongClick(View v) {
        if (v == binding.cardTicketMapLoad) {
            AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
            alphaAnimation.setDuration(200);
            alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    Fragment mapFragment = getSupportFragmentManager().findFragmentById(R.id.fragmentTicketMap);
                    LoadCallback callback = new LoadCallback(LegacyTicketDetailActivity.this);
                    mapController.focusBounds(mapFragment, new VisibilitySetter(callback), new ActivityTask(callback));
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });

            binding.cardTicketMapLoad.startAnimation(alphaAnimation);
            return true;
        }

        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The close icon in the toolbar takes the same path as back, so the caller always gets the
        // built result.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
