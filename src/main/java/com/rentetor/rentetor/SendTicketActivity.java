package com.rentetor.rentetor;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import com.rentetor.rentetor.model.TicketDeliveryModel;
import com.rentetor.rentetor.printers.PrinterActivity;
import com.rentetor.rentetor.services.TrxImagesUploadService;
import com.rentetor.rentetor.utils.RenteTorPreferences;
import com.rentetor.rentetor.utils.NetworkUtils;
import com.google.gson.Gson;

import app.account.SendTicketFragment;
import app.binding.SendTicketBinding;
import app.binding.ToolbarBinding2;
import app.callbacks.AnalyticsLogger;
import app.callbacks.DispatchRunnable2;
import app.callbacks.RemoteConfigCallback;
import app.callbacks.TaskRunnable;
import app.callbacks.TaskRunnable2;
import app.dialog.BaseDialogFragment;
import app.dialog.DialogResultListener;
import app.dialog.MessageDialog;
import app.dialog.MessageDialog2;
import app.util2.ApiEndpoints;
import app.util2.DialogUtils;
import app.util2.FragmentNavigator;
import app.util2.SessionUtils;
import app.util2.StringUtils;
import app.util2.TransitionAnimations;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SendTicketActivity extends AppCompatActivity implements View.OnClickListener, DialogResultListener {

    public SendTicketFragment ticketDeliveryPresenter;
    public DialogFragment ticketDeliveryDialog;
    public SendTicketBinding binding;
    public ToolbarBinding2 toolbarBinding;
    public byte[] byteSign;
    public String tokenTempID;
    public Context context;
    public boolean skipMailPrint;
    public boolean automaticProcessingRan;
    /**
     * Bound to the main looper so results from the worker threads that load the ticket are handled
     * on the UI thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public int cvm;

    public String transactionid = "";

    /**
     * Blocks until the ticket-info request returns, and only reaches the UI through handler.
     * Success and failure both go to TaskRunnable2, once with the printer Intent and once with the
     * exception.
     */
    public static void loadTicketAndOpenPrinter(SendTicketActivity activity) {
        // Falls back to the device token when the launching Intent carried no tokenTempID.
        final String tempID = null == activity.tokenTempID ? SessionUtils.getDeviceToken(activity) : activity.tokenTempID;
        final String idTransaction = activity.transactionid;
        final Map<String, String> headersMap = new HashMap<>();
        headersMap.put("id", tempID);
        headersMap.put("idTransaction", idTransaction);

        final Gson gson = new Gson();
        final String json = gson.toJson(headersMap);

        try {
            final Map<String, Object> ticketInfoMap = NetworkUtils.requestJsonMap(ApiEndpoints.TICKET_INFO_URL, json, null);

            if (null != ticketInfoMap) {
                // A "status" key means an error reply, handled the same as no reply at all.
                if (ticketInfoMap.containsKey("status")) {
                    throw new RuntimeException(activity.getString(R.string.error_retrieving_ticket_info));
                }

                final Intent printerIntent = new Intent(activity, PrinterActivity.class);

                final Bundle printerActivityBundle = new Bundle();
                printerActivityBundle.putString("BP_BT_JSON", gson.toJson(ticketInfoMap));
                printerActivityBundle.putInt("BP_BT_MODE", 1);
                printerActivityBundle.putBoolean("AUTO_PRINTING", activity.automaticProcessingRan);
                // Cleared here so a later manual print is not flagged as automatic.
                activity.automaticProcessingRan = false; // reset value
                // The signature extra is left out entirely when no signature bytes were passed in.
                if (activity.byteSign != null) {
                    printerActivityBundle.putByteArray("BP_BT_SIGNATURE_BYTES", activity.byteSign);
                }
                printerActivityBundle.putInt("cvm", activity.cvm);

                printerIntent.putExtras(printerActivityBundle);

                activity.handler.post(new TaskRunnable2(activity, printerIntent));
            } else {
                throw new RuntimeException(activity.getString(R.string.error_retrieving_ticket_info));
            }
        } catch (Exception e) {
            // Also catches the RuntimeExceptions thrown above, so every failure reaches the main
            // thread as an error rather than escaping the worker thread.
            activity.handler.post(new TaskRunnable2(activity, e));
        }
    }

    @Override
    public void onBackPressed() {
        // Leaving by Back returns RESULT_OK with the original Intent, the same as the
        // end-transaction button.
        this.setResult(RESULT_OK, this.getIntent());
        this.finish();
        TransitionAnimations animations = FragmentNavigator.getAnimations(1);
        overridePendingTransition(animations.enterAnim, animations.exitAnim);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.txtPrintTicket) {
            AnalyticsLogger.instance.tracker.logEvent("print_btn_touched", null);
            StringUtils.hideKeyboard(this.context, binding.txtPrintTicket);
            // The print work runs on its own thread, off the main thread.
            new Thread(new DispatchRunnable2(this)).start();
        } else if (v.getId() == R.id.btnEndTransaction) {
            this.setResult(RESULT_OK, this.getIntent());
            this.finish();
            TransitionAnimations animations = FragmentNavigator.getAnimations(1);
            overridePendingTransition(animations.enterAnim, animations.exitAnim);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = SendTicketBinding.inflate(getLayoutInflater());
        toolbarBinding = ToolbarBinding2.bind(binding.toolbar.root);
        setContentView(binding.root);

        // The application context is kept so the long-lived work started below does not hold the
        // activity.
        this.context = this.getApplicationContext();

        this.binding.btnEndTransaction.setOnClickListener(this);
        this.binding.txtPrintTicket.setOnClickListener(this);

        this.setTitle("Envía o imprime el ticket de compra");
        setSupportActionBar(toolbarBinding.btnAction);
        final Intent intent = this.getIntent();
        final Bundle extras = intent.getExtras();
        final SharedPreferences prefs;
        this.skipMailPrint = intent.getBooleanExtra("skipMailPrint", false);

        // Only the presence of "xpLandscape" counts, not its value. Even then, landscape is used
        // only on large layouts.
        if (intent.hasExtra("xpLandscape")) {
            final boolean largeLayout = this.getResources().getBoolean(R.bool.large_layout);
            if (largeLayout) {
                this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            } else {
                this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        } else {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // With no extras, an empty Bundle makes every lookup return its default: null, 0 or false.
        final Bundle fragmentBundle = null != extras ? extras : new Bundle();
        this.byteSign = fragmentBundle.getByteArray("BP_BT_SIGNATURE_BYTES");
        this.transactionid = fragmentBundle.getString("transactionid");
        final long txInnerId = fragmentBundle.getLong("tx_inner_id");
        this.cvm = fragmentBundle.getInt("cvm");

        this.tokenTempID = fragmentBundle.getString("tokenTempID");

        TicketDeliveryModel deliveryInfoModel =
                getIntent().getParcelableExtra("ticket_delivery_info");

        if (null != deliveryInfoModel) {
            final String maskedAddress = deliveryInfoModel.getMaskedAddress();

            String deliveryMessage;
            // Address type 1 is e-mail and 2 is SMS. Any other value shows the generic delivery
            // text without an address.
            switch (deliveryInfoModel.getAddressType()) {
                case 1:
                    deliveryMessage = getString(R.string.text_ticket_delivery_to, "e-mail", maskedAddress);
                    break;
                case 2:
                    deliveryMessage = getString(R.string.text_ticket_delivery_to, "SMS", maskedAddress);
                    break;
                default:
                    deliveryMessage = getString(R.string.text_ticket_delivery);
            }

            final BaseDialogFragment dialog = MessageDialog.createTextMessageWithCallback(
                    deliveryMessage,
                    R.string.title_ticket_delivery, R.string.continuar,
                    null, R.style.Rentetor_Material_Dialog_Theme_Light
            ).withDialogTagAs(666);
            DialogUtils.showDialog(this.getSupportFragmentManager(), dialog, "dialog");
        }

        this.ticketDeliveryPresenter = SendTicketFragment.newInstance(this.transactionid, this.tokenTempID, new RemoteConfigCallback(this));
        FragmentNavigator.replaceFragment(this, 1, this.binding.senderFrameLayout.getId(), this.ticketDeliveryPresenter, false);

        Context appContext = this.context;
        // A missing "tx_inner_id" reads as 0, so no image upload is started.
        if (txInnerId > 0) {
            final Intent uploadIntent = new Intent(appContext, TrxImagesUploadService.class);
            uploadIntent.setAction("com.rentetor.rentetor.BP_IMG_UPLOAD_TX");
            uploadIntent.putExtra("INNER_TX_ID_EXTRA", txInnerId);
            appContext.startService(uploadIntent);
        }

        final Double amount;
        // "amount" and "tip" must both be present as numeric strings. parseDouble throws on null
        // or bad text, which aborts onCreate.
        amount = Double.parseDouble(fragmentBundle.getString("amount"));

        final Double tip = Double.parseDouble(fragmentBundle.getString("tip"));
        // For example, amount "100.00" plus tip "15.50" gives 115.5, shown as "$" followed by the
        // formatted money.
        final Double total = amount + tip;

        if (tip > 0) {
            binding.txtTicketTip.setText(getString(R.string.keyed_propina_amount, StringUtils.formatMoney(tip)));
        } else {
            binding.txtTicketTip.setVisibility(View.GONE);
        }

        final int msi = fragmentBundle.getInt("msi");
        final boolean hidePrinter = fragmentBundle.getBoolean("hidePrinter");
        if (hidePrinter) {
            // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift.
            binding.txtPrintTicket.setVisibility(View.INVISIBLE);
        }
        if (msi > 0) {
            binding.txtTicketMsi.setText(getString(R.string.send_ticket_msi, msi));
        } else {
            binding.txtTicketMsi.setVisibility(View.GONE);
        }

        binding.txtTicketAmount.setText(String.format("$%s", StringUtils.formatMoney(total)));

        final String extraTransactionID = fragmentBundle.getString("transactionid");
        final String extraAuthorizationNumber = fragmentBundle.getString("authorization");

        // The transaction and authorization row appears only when both values are non-empty.
        if (extraTransactionID == null || extraTransactionID.isEmpty() ||
            extraAuthorizationNumber == null || extraAuthorizationNumber.isEmpty()) {
            binding.llTranAuthContainer.setVisibility(View.GONE);
        } else {
            binding.tvTransactionNumber.setText(extraTransactionID);
            binding.tvAuthNumber.setText(extraAuthorizationNumber);
        }

        String email;
        String phone;
        // Holds at most two entries, e-mail first and then phone, in that order.
        final List<String> locatorOptions = new ArrayList<>(2);
        if (intent.hasExtra("email")) {
            email = intent.getStringExtra("email");
            locatorOptions.add(email);
        } else {
            email = null;
        }

        if (intent.hasExtra("phone")) {
            phone = intent.getStringExtra("phone");
            locatorOptions.add(phone);
        } else {
            phone = null;
        }

        // Prefill is set only if at least one contact extra exists. "isKeyed" counts by its
        // presence, not its value.
        if (intent.hasExtra("phone") || intent.hasExtra("email")) {
            this.ticketDeliveryPresenter.prefill = this.ticketDeliveryPresenter.new Prefill(
                    email, phone, intent.hasExtra("isKeyed"), locatorOptions
            );
        }

        final boolean showRemoveCard = intent.getBooleanExtra("showRemoveCard", false);
        if ( showRemoveCard ) {
            final BaseDialogFragment dialog = MessageDialog2.newTitledInstance(
                    R.string.remove_card,
                    R.string.listo,
                    this,
                    R.string.aceptar_caps,
                    R.string.no_recordar_caps,
                    R.style.Rentetor_Material_Dialog_Theme_Light
            );
            // This activity is the dialog's listener. onDialogCancel ignores the tag and always
            // stores the remove-card bypass.
            dialog.withDialogTag(92001);
            DialogUtils.showDialog(this.getSupportFragmentManager(), dialog, "dialog");
        }

        final String connectedPrinterAddress;
        final boolean isPrinterAvailable;

        prefs = this.getSharedPreferences("RenteTorPref", MODE_PRIVATE);
        boolean automaticProcessing = prefs.getBoolean("automatic_ticket_print", false);

        // Auto-print only when a valid Bluetooth printer address is stored
        connectedPrinterAddress = RenteTorPreferences.getLastConnectedPrinterAddress(this);
        // checkBluetoothAddress accepts only uppercase "XX:XX:XX:XX:XX:XX", so a lowercase stored
        // address also disables auto-print.
        isPrinterAvailable =
                null != connectedPrinterAddress &&
                        !"null".equals(connectedPrinterAddress) &&
                        !"Unknown".equals(connectedPrinterAddress) &&
                        BluetoothAdapter.checkBluetoothAddress(connectedPrinterAddress);

        if (automaticProcessing && isPrinterAvailable) {
            // Set before the thread starts so loadTicketAndOpenPrinter marks the print as
            // automatic.
            automaticProcessingRan = true;
            StringUtils.hideKeyboard(this.context, binding.txtPrintTicket);
            new Thread(new TaskRunnable(this)).start();
        }
    }

    @Override
    public void onDialogCancel(BaseDialogFragment dialog, Object tag) {
        RenteTorPreferences.setBypassRemoveCardQpos(this, true);
    }

    @Override
    public void onDialogResult(BaseDialogFragment dialog, Object tag) {
    }
}
