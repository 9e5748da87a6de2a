/*
 * Runs a card payment screen. A keypad builds an amount, and a step button moves between connect,
 * enter-amount and charge states as a reader attaches and the amount changes. Charging needs
 * location permission and a last known location. It then builds a PaymentMethod from the chosen
 * method id and walks the tip, installments and reader prompts through dialogs before starting the
 * strategy with the reader session. The session reports back through the callback methods here,
 * which swap dialogs, update the button and end in a receipt screen or an error message. Shared
 * state lives in environment and transaction (both saved with the instance state), in
 * readerActive, and in environment.retryCount, which holds the current reader type.
 */
package app.payment;

import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.location.Location;
import android.media.AudioManager;
import android.media.ExifInterface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.rentetor.rentetor.CalibrateActivity;
import com.rentetor.rentetor.R;
import com.rentetor.rentetor.UploadValerasDocsActivity;
import com.rentetor.rentetor.ValesTOSActivity;
import com.rentetor.rentetor.analytics.exception.HiddenFeatureUsageException;
import com.rentetor.rentetor.application.BPApplication;
import com.rentetor.rentetor.fragments.pagos.PagosEnv;
import com.rentetor.rentetor.fragments.pagos.TransactionData;
import com.rentetor.rentetor.reader.RenteTorHeadsetListener;
import com.rentetor.rentetor.reader.tap2phone.mpos.MposApplication;
import com.rentetor.rentetor.reader.tap2phone.permissions.PermissionHelper;
import com.rentetor.rentetor.reader.tap2phone.utils.Tap2PhoneHelper;
import com.rentetor.rentetor.utils.RenteTorPreferences;
import com.rentetor.rentetor.utils.BitmapUtils;
import com.rentetor.rentetor.utils.DateUtils;
import com.rentetor.minerva.core.AttestationActivity;
import com.rentetor.minerva.core.model.ProvisioningRequest;
import com.google.gson.Gson;
import com.uxcam.UXCam;

import app.account.NetworkAwareFragment;

import app.binding.PaymentScreenBinding;

import app.dialog.BaseDialogFragment;
import app.dialog.BluetoothDeviceDialog;
import app.dialog.CalibrateDialog;
import app.dialog.ClickActionListener;
import app.dialog.InstallmentsDialog;
import app.dialog.LoadingDialog;
import app.dialog.MessageDialog2;
import app.dialog.ReaderSelectorDialog;
import app.dialog.SdkPickerDialog;
import app.dialog.ToastHelper;

import app.rentetor.reader.PaymentReaderManager;
import app.rentetor.reader.ReaderSessionListener;

import app.callback.LifecycleCallback2;
import app.callback.ResultCallback;

import app.callbacks.AnalyticsLogger;
import app.callbacks.CampaignUpdater;
import app.callbacks.CrashReporter;
import app.callbacks.DispatchRunnable;
import app.callbacks.EditorActionHandler;
import app.callbacks.FcmTokenFetcher;
import app.callbacks.LocationTracker;
import app.callbacks.StatusListener;
import app.callbacks.TaskRunnable2;

import app.network2.SignalStrengthMonitor;
import app.sunmi.SunmiKeyManager;
import app.history.TransactionRepository;
import app.cvm.CvmParser;
import app.cvm.RawCvmData;
import app.payment.method.BasePaymentMethod;
import app.payment.method.PaymentMethod;
import app.rate.RateAppPrompt;
import app.documents.ui.AuthorizingTextTask;
import app.util2.AppConfig;
import app.util2.AudioVolumeUtils;
import app.util2.CardUtils;
import app.util2.DialogTimeout;
import app.util2.DialogUtils;
import app.util2.PermissionDialog;
import app.util2.PromoHelper;
import app.util2.StringUtils;
import app.util2.TypefaceCache;
import app.widget.CvmEntry;
import app.config.FeatureFlags;
import logging.Logger2;
import app.di.ProvidesChecks;
import app.lordatra.LordatraDetector;
import app.bluetooth.BluetoothEnabler;
import app.provisioning.ProvisioningStore;
import app.scan.ScanResult;
import app.scan.ScanIntentBuilder;

import crypto.CryptoUtils;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * One object receives the reader-session, dialog, click, long-click and signal callbacks. onState,
 * onDetail and onProgress post their view work through runOnUiThread instead of touching views
 * directly.
 */
public class PagosFragment extends NetworkAwareFragment implements PaymentDialogs.DialogHost, ResultCallback, View.OnClickListener, LifecycleCallback2, SignalStrengthMonitor.SignalListener, View.OnLongClickListener   {

    public static final int INITIAL_STATE = 0;
    public static int flags;

    /**
     * Set in onAttach only when the context implements StatusListener, so it can stay null;
     * several methods check it before use.
     */
    public Activity hostActivity;

    /**
     * The pending 60-second timeout for the magnetic PAN confirmation started in onError. It is
     * cancelled and cleared when that dialog (tag 92012) returns a result or is cancelled.
     */
    public TimerTask timeoutTask;

    /**
     * Settings shared with the payment strategies. retryCount holds the connected reader type (-1
     * when none), flagQ marks a return from another screen, and flagJ keeps the force argument of
     * onDualChanged. Saved under "env" and restored in onCreateView.
     */
    public PagosEnv environment;

    /**
     * Sale data filled by startPayment (method id in note, location, amount, photo, description)
     * and reset by finishTransaction. It is saved under "transaction", and onCreateView rebuilds
     * transactionHandler from its note after a restore.
     */
    public TransactionData transaction;

    /**
     * A copy of the fragment arguments plus integration flags read from the host. It is handed to
     * the PagosEnv constructor when there is no saved state.
     */
    public Intent integrationIntent;
    /**
     * Set by onEnd and cleared by onBegin. When it is still set, onStatus restarts the reader flow
     * through onDualChanged(true) after a reader drops.
     */
    public boolean startRequested;

    /**
     * A ToastHelper built from the host activity in onCreateView. repositionToast is called with
     * the reader type after a connection and on dialog tag 1007.
     */
    public ToastHelper readerManager;
    /**
     * True while a reader is connected: set by onExtras and by the Bluetooth reconnect in
     * onResume, cleared by onRange, onBegin and onStatus. It chooses bt_reader_payment over
     * keyed_payment and gates the charge state of the button.
     */
    public boolean readerActive;
    /**
     * Counts consecutive connection failures in onRange; onExtras resets it to zero when a reader
     * connects.
     */
    public int connectionFailures;

    /**
     * String resource id shown on the step button, or -1 before the first updateButtonState call.
     * Comparing against it skips the fade and text switch when the state has not changed. onClick
     * charges only while it equals paso_cobrar.
     */
    public int buttonLabel;
    /**
     * Built from the step button's background in onCreateView; while it is running, its fades
     * replace the plain background swap.
     */
    public CvmEntry buttonAnimator;



    /**
     * Set in onCreateView and cleared in onDestroyView. updateButtonState returns early when it is
     * null; the other users assume a live view.
     */
    public PaymentScreenBinding binding;
    /**
     * The "RenteTorPref" file that onRange also writes directly; its "default_reader" entry is
     * read by onEnd.
     */
    public SharedPreferences prefs;

    /**
     * Works with pendingAmount: applyAmountArgument stores the digits, and the next onResume
     * replays them through appendDigit and clears this flag.
     */
    public boolean needsAmountRefresh;
    public String pendingAmount;
    /**
     * Path of a full-size picture for request 999. It is checked before decoding and cleared once
     * decoded.
     */
    public String photoPath;
    /**
     * Picture attached to the sale. startPayment copies it into transaction.photo, and it is reset
     * to null after a standalone receipt returns.
     */
    public Bitmap photo;



    /**
     * Each wrapper is built in onCreateView with its own request code (904, 902, 900, 901).
     * onRequestPermissionsResult dispatches on those same codes.
     */
    public PermissionDialog nfcPermission;
    public PermissionDialog locationPermission;
    public PermissionDialog recordPermission;
    public PermissionDialog settingsPermission;



    // ===========================================
    // Fragment Manager User Interface Components
    // ===========================================
    public DialogFragment currentDialog;
    /**
     * Progress dialog shown by showProgressDialog under the "dialog" tag. The card-flow callbacks
     * update the UI only while it is non-null, and dismissProgressDialog nulls it.
     */
    public LoadingDialog cardDialog;

    // =========================
    // QPOS & sunmi & android
    // =========================
    public ReaderSessionListener paymentController;
    /**
     * Message saved by onMessage; when dialog tag 92002 returns, it goes to setTrackData together
     * with the entered text.
     */
    public String pendingCode;
    /**
     * Scheduled in onResume when no reader session exists, and cancelled on pause, connection,
     * pairing and Bluetooth results. It is created near the end of onCreateView, so the lifecycle
     * methods after that can use it.
     */
    public DialogTimeout bluetoothHelper;
    /**
     * Map with "btAddress" and "fName" built from the Bluetooth picker. It is reused to reconnect
     * on dialog tag 1001 and to name the reader in the onRange retry message.
     */
    public Map<String, Object> selectedReader;

    // ========================
    // Headset Related Objects
    // ========================
    public RenteTorHeadsetListener headsetReceiver;
    /**
     * Guards register and unregister, so onPause and onStop can both run without unregistering
     * twice and onResume registers only once.
     */
    public boolean headsetReceiverRegistered;

    // ========================
    // Payment Strategies
    // ========================
    public PaymentMethod transactionHandler;

    /**
     * The application context from onAttach, replaced by getContext() in onCreateView; after view
     * creation it refers to the host's context.
     */
    public Context appContext3;

    /**
     * Main-looper handler used for the delayed retry, permission follow-up and resume tasks.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());


    @Override
    public void onOption(int code) {

    }

    @Override
    public void onResult(boolean contact, String data) {

    }

    @Override
    public void onSignalChanged(int code, int errorCode, int event) {

    }

    @Override
    public void onError(int code) {
        // Asks the user to confirm the magnetic card PAN and arms a timeout. Any earlier timeout
        // is cancelled first, so only one is pending at a time.
        showDialog("confirm magnetic card pan");

        if (timeoutTask != null) {
            timeoutTask.cancel();
        }
        // A separate Timer per call. The task cancels its own Timer after running or when
        // cancelled, so the timer thread ends with it.
        final Timer timer = new Timer();
        timeoutTask = new TimeoutTask(this) {
            public static final int DEFAULT_CODE = 0;


            @Override
            public void run() {
                // TimerTask.run executes on the Timer thread, so the timeout work is posted to the
                // main looper. DispatchRunnable receives this task, whose outer field leads back
                // to the fragment.
                Handler mainHandler = new Handler(Looper.getMainLooper());
                mainHandler.post(new DispatchRunnable(this));
                timer.cancel();
            }

            @Override
            public boolean cancel() {
                boolean cancelled = super.cancel();
                timer.cancel();
                return cancelled;
            }
        };
        // 60000 ms is 60 seconds.
        timer.schedule(timeoutTask, 60000);
    }


    /**
     * The magnetic PAN check's timeout; outer is the screen whose dialogs it closes.
     */
    public abstract static class TimeoutTask extends TimerTask {
        public final PagosFragment outer;

        public TimeoutTask(PagosFragment outer) {
            this.outer = outer;
        }
    }

    @Override
    public void onFailure(int code, @Nullable Exception msg) {
        // A failed sale: both dialog kinds close first. Without a strategy the method stops there;
        // otherwise it counts a try, logs the cancel and shows an abort message.
        dismissProgressDialog();
        dismissCurrentDialogs();

        if (transactionHandler == null)
            return;

        ((BasePaymentMethod) transactionHandler).incrementTries();

        String errorMessage = msg != null ? msg.getMessage() : null;
        AnalyticsLogger.instance.logSaleCanceled(errorMessage);

        // Resets installments to the "msi" argument, or -1 when absent. getArguments() must be
        // non-null here.
        transaction.installments = getArguments().getInt("msi", -1);

        // Only code 20 with environment.flagB picks the generic message; every other case shows
        // the error text, which may be null.
        switch (code) {
            case 20:
                if (environment.flagB) {
                    showDialog("transaction aborted simple dialog generic msg", errorMessage);
                } else {
                    showDialog("transaction aborted simple dialog custom msg", errorMessage);
                }
                break;
            default:
                showDialog("transaction aborted simple dialog custom msg", errorMessage);
        }
    }

    @Override
    public void onRange(int errorCode, int status) {
        // A failed connection clears the reader state (retryCount -1, readerActive false) and
        // refreshes the menu before a dialog is chosen.
        environment.retryCount = -1;
        readerActive = false;

        dismissCurrentDialogs();
        invalidateOptionsMenu();

        // errorCode 2 also forgets the default reader by storing 0 under "default_reader", so the
        // next onEnd opens the reader selector.
        if (errorCode == 2) {
            environment.defaultReader = 0;

            appContext3
                    .getSharedPreferences("RenteTorPref", Context.MODE_PRIVATE)
                    .edit()
                    .putInt("default_reader", environment.defaultReader)
                    .apply();

            // Pre-increment: the first and second failures show Connection Failed. The third and
            // each later one, until onExtras resets the count, show the calibration dialog.
            if (++connectionFailures >= 3) {
                showDialog("Calibration dialog");
            } else {
                showDialog("Connection Failed dialog");
            }
        } else {
            // Otherwise a retry prompt follows, naming the reader by "fName" when one was picked
            // from the Bluetooth list.
            if (selectedReader != null) {
                String name = (String) selectedReader.get("fName");

                String message = appContext3
                        .getResources()
                        .getString(
                                R.string.error_reader_connection_with_name,
                                name
                        );
                showDialog("Yes no retry name dialog", message);
            } else {
                showDialog("Yes no retry dialog");
            }
        }
    }


    @Override
    public void onMetadata(@NonNull Map<String, Object> params, Map<String, Object> response) {
        // A pending result (no response, or status "4") that carries txnAuth and id goes to
        // DeferredResultTask on a new thread, and the method returns without counting a try or
        // reading a status.
        if ((response == null || "4".equals(response.get("status"))) && params.containsKey("txnAuth") && params.containsKey("id")) {


            // The casts need txnAuth to be a Long and id a String in params; other types throw
            // ClassCastException.
            Long txnAuth = (Long) params.get("txnAuth");
            String txnId = (String) params.get("id");

            if (txnAuth == null || txnId == null) {
                return;
            }

            // DeferredAction runs only while a progress dialog is showing.
            if (hostActivity != null && cardDialog != null) {
                hostActivity.runOnUiThread(new DeferredAction(this, 2));
            }

            new Thread(new DeferredResultTask(this, txnAuth, txnId, params)).start();

            return;
        }

        // From here on a strategy is needed; the try is counted before the status is read.
        if (transactionHandler == null)
            return;


        ((BasePaymentMethod) transactionHandler).incrementTries();

        dismissProgressDialog();

        boolean emvf = "EMVF".equalsIgnoreCase((String) params.get("captureType"));
        boolean bpCvm = false, sigRequired = false;

        // A missing response becomes status "3" with a default message, so it falls into the
        // default error branch below.
        if (response == null) {
            response = new HashMap<>(2);
            response.put("status", "3");
            response.put("statusInfo", "La transacción no pudo ser procesada en este momento. Inténtalo nuevamente.");
            AnalyticsLogger.instance.logSaleCanceled("Bad response from server or timeout");
        }

        // Captures of type "EMVF" (any case) get extra handling: a reported reversal ends the sale
        // here, and the track2 CVM data may require a signature.
        if (emvf) {
            int fallBack;
            int fbRes;

            if (params.containsKey("reversal") && params.containsKey("reversalResult")) {
                fallBack = Integer.parseInt(params.get("reversal").toString());
                fbRes = Integer.parseInt(params.get("reversalResult").toString());

                // Only reversal 1 ends early. reversalResult 1 picks the done message and any
                // other value the failed one; both values must parse as integers.
                if (1 == fallBack) {

                    if (1 == fbRes) {
                        showDialog("transaction finished fallback done generic message");
                    } else {
                        showDialog("transaction finished fallback failed generic message");
                    }

                    finishTransaction();

                    return;
                }
            }

            String track2 = (String) params.get("track2");

            if (track2 != null) {
                // When bit 0x20 of bpCvmResult is set, a signature is needed, and "cvm" = 1 goes
                // into the response passed to the receipt.
                RawCvmData data = CvmParser.parseCvm(track2);
                if (data != null) {
                    bpCvm = (data.bpCvmResult & 0x20) != 0;
                    sigRequired = bpCvm;
                }
            }

            if (sigRequired) {
                response.put("cvm", 1);
            }

        }


        // Stays -1 without "mesesSinIntereses"; the rejection branch treats values above 0 as an
        // installment sale.
        int installments = -1;
        if (params.containsKey("mesesSinIntereses")) {
            installments = Integer.parseInt(params.get("mesesSinIntereses").toString());
        }

        // "status" and "price" must be present and numeric; parseInt and the BigDecimal
        // constructor throw otherwise.
        int mStatus = Integer.parseInt(response.get("status").toString());

        // Rounded to cents with HALF_UP for logging; for example "10.005" becomes 10.01.
        double transactionAmount = (new BigDecimal(params.get("price").toString())).setScale(2, RoundingMode.HALF_UP).doubleValue();

        AnalyticsLogger.instance.logTransaction(mStatus, transactionAmount);


        Intent receipt;

        switch (mStatus) {
            case 0:
                String msg = response.get("statusInfo").toString();
                dismissCurrentDialogs();
                // A rejected installment sale outside integration shows the generic message,
                // unless statusInfo (upper-cased in Locale.US) contains or starts with one of the
                // listed phrases. That case and every other one reset the transaction and show
                // statusInfo itself. For example, 3 installments with "DECLINED" gives the generic
                // message.
                if (installments > 0 && !environment.integration && !msg.toUpperCase(Locale.US).contains("HA OCURRIDO UN ERROR DURANTE") && !msg.toUpperCase(Locale.US).startsWith("INSERTA LA TARJETA EN EL LECTOR DE CHIP") && !msg.toUpperCase(Locale.US).startsWith("ESTA TARJETA NO PARTICIPA")) {
                    showDialog("transaction finished rejected generic message");
                } else {
                    finishTransaction();
                    showDialog("transaction finished rejected custom message", msg);
                }
                break;
            case 1:
                // Approved: buildIntent makes the receipt Intent, and its "creditcard" extra gives
                // the card type.
                receipt = transactionHandler.buildIntent(appContext3, params, response);

                final int type = CardUtils.getCardType(receipt.getStringExtra("creditcard"));

                // With the flag on, API 21+ and card type 0 or 9, TaskRunnable2 takes the receipt
                // on the UI thread. Otherwise the data is reset and the receipt opens for request
                // 2001, which onActivityResult handles.
                if (FeatureFlags.isEnabled("sonic_brand_enabled") && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && getActivity() != null && (type == 0 || type == 9)) {
                    getActivity().runOnUiThread(new TaskRunnable2(this, receipt));
                } else {
                    finishTransaction();
                    startActivityForResult(receipt, 2001);
                }
                break;
            default:
                // Every other status resets the sale, clears TransactionRepository and shows
                // statusInfo, or a fixed text when it is missing.
                finishTransaction();

                TransactionRepository.clearAll(appContext3);

                String errorMessage;

                if (null != response.get("statusInfo")) {
                    errorMessage = response.get("statusInfo").toString();
                } else {
                    errorMessage = "No fue posible procesar tu transacción, inténtalo nuevamente.";
                }
                dismissCurrentDialogs();
                showDialog("transaction finished connection error custom message", errorMessage);
        }
    }


    @Override
    public void onState(int state) {
        if (cardDialog != null) {
            hostActivity.runOnUiThread(new PaymentStepTask(this, 1));
        }
    }
    @Override
    public void onMessage(int code, String msg) {
        // The message waits in pendingCode until the dialog returns with tag 92002.
        pendingCode = msg;
        showDialog("amex 4DBC dialog");
    }

    @Override
    public void onBegin() {


        startRequested = false;

        // Reader state is cleared unless a reader of a type accepted by isReaderType is still
        // active. An open Bluetooth device picker stays up so its selection can finish.
        if (!readerActive || !PaymentReaderManager.isReaderType(environment.retryCount)) {
            environment.extras = null;

            readerActive = false;
            environment.flagB = false;
            environment.flagA = false;

            if (!(currentDialog instanceof BluetoothDeviceDialog)) {
                dismissCurrentDialogs();
                dismissProgressDialog();
            }



            updateButtonState(false);
        }

    }

    @Override
    public void onDetail(int value, String method, String nameEmv) {


        // Picks the authorizing text by capture method: EMVF and NFC have their own strings,
        // anything else gets the generic sale text. method must be non-null, because a switch on a
        // null String throws NullPointerException.
        if (cardDialog != null) {
            int resId = R.string.text_authorizing_sale;

            switch (method) {
                case "EMVF":
                    resId = R.string.text_authorizing_emv;
                    break;
                case "NFC":
                    resId = R.string.text_authorizing_contactless;
                    break;
            }

            hostActivity.runOnUiThread(new AuthorizingTextTask(this, resId));
        }
    }


    @Override
    public void onInstallmentSelected(int installments) {
        Intent gatewayIntent;

        // Last step before the reader. Keyed payments start at once and open the returned Intent,
        // if any, with the strategy's request code. The other types first show a progress dialog
        // and then start the strategy below.
        switch (transactionHandler.getPaymentType()) {
            case "keyed_payment":
                gatewayIntent = transactionHandler.start(appContext3, installments, paymentController);
                if (null != gatewayIntent) {
                    startActivityForResult(gatewayIntent, transactionHandler.getCode());
                }

                return;

            case "contactless_payment":
                showProgressDialog(0, R.string.present_card_nfc);
                break;

            case "bt_reader_payment":
                // retryCount holds the reader type: type 1 uses icon 0; type 2, types accepted by
                // isReaderType, and 16 use icon 8; any other type starts with no dialog.
                int readerType = environment.retryCount;
                if (readerType == 1) {
                    showProgressDialog(0, R.string.establishing_link);
                    break;
                }
                if (readerType == 2) {
                    showProgressDialog(8, R.string.establishing_link);
                    break;
                }
                if (PaymentReaderManager.isReaderType(readerType)) {
                    showProgressDialog(8, R.string.establishing_link);
                    break;
                }
                if (environment.retryCount == 16) {
                    showProgressDialog(8, R.string.establishing_link);
                }
                break;

            case "qr_payment":
                showProgressDialog(8, R.string.establishing_link);
                break;
            default:
                // An unknown payment type fails here instead of starting a strategy.
                throw new IllegalStateException("Unexpected value: " + transactionHandler.getPaymentType());
        }

       transactionHandler.start(appContext3, installments, paymentController);
    }



    @Override
    public void onDualChanged(boolean force) {
        // Prepares the audio reader path: stores force in flagJ and raises and saves the volume.
        // When record permission is already granted, it shows progress and retries through
        // scheduleRetry(3, 2). Otherwise result 900 in onRequestPermissionsResult calls back here
        // with flagJ.
        environment.flagJ = force;

        dismissCurrentDialogs();

        AudioVolumeUtils.maximizeVolumeAndSave(appContext3);

        if (recordPermission.requestFromFragment(this)) {
            scheduleRetry(3, 2);
        }
    }

    @Override
    public void onCode(int value) {
        // Shows the reader animation for the reported value. Values 2 and 4 share one animation, 8
        // and 16 each have their own, and other values leave the dialog unchanged.
        if (null != cardDialog) {
            if (value == 2 || value == 4) {
                cardDialog.showAnimation(R.raw.rentetor_qpos, appContext3.getString(R.string.inserte_o_deslice));
            } else {
                switch (value) {
                    case 8:
                        cardDialog.showAnimation(R.raw.rentetor_cute, appContext3.getString(R.string.text_insert_swipe_close_card));
                        break;
                    case 16:
                        cardDialog.showAnimation(R.raw.rentetor_ultra_contactless, appContext3.getString(R.string.text_insert_swipe_close_card));
                }
            }
        }

    }


    @Override
    public void onStatus(int state) {


        // A reader went away. For types accepted by isReaderType the menu is refreshed, and with
        // retryCount 2 only the dialogs close. Otherwise the reader state is cleared, and if onEnd
        // asked for a start, the flow restarts through onDualChanged(true).
        if (PaymentReaderManager.isReaderType(state)) {
            invalidateOptionsMenu();
            if (environment.retryCount == 2) {
                dismissCurrentDialogs();
                return;
            }
        }

        environment.retryCount = -1;
        readerActive = false;

        dismissCurrentDialogs();
        updateButtonState(false);

        if (startRequested) {
            onDualChanged(true);
        }
    }


    @Override
    public void onDialogResult(BaseDialogFragment dialog, Object data) {

        // Dispatches on the dialog tag. Each branch passes the dialog's data to the reader session
        // or opens the next screen, and data must match the type that branch casts to (Integer or
        // String).
        switch (dialog.dialogTag) {
            case 92006:
                dialog.dismissAllowingStateLoss();
                paymentController.updateProgress(environment.retryCount, (Integer) data);
                break;
            case 92005:
                dialog.dismissAllowingStateLoss();
                paymentController.setErrorCode((String) data, environment.retryCount);
                break;
            case 92002:
                dialog.dismissAllowingStateLoss();
                paymentController.setTrackData(pendingCode, (String) data);
                break;

            case 92012:
                dialog.dismissAllowingStateLoss();
                paymentController.onSwipeData((String) data);
                // Answering the PAN dialog also stops its 60-second timeout.
                if (timeoutTask != null) {
                    timeoutTask.cancel();
                    timeoutTask = null;
                }
                break;
            case 92003:
                if (hostActivity != null) {
                    startActivity(new Intent(hostActivity, CalibrateActivity.class));
                    hostActivity.overridePendingTransition(androidx.appcompat.R.anim.abc_grow_fade_in_from_bottom, androidx.appcompat.R.anim.abc_shrink_fade_out_from_bottom);
                }
                break;
            case 92004:

                if (dialog instanceof BluetoothDeviceDialog) {
                    BluetoothDeviceDialog picker = (BluetoothDeviceDialog) dialog;

                    int idx = (Integer) data;

                    // A negative index means nothing was picked. The item's name and address
                    // become selectedReader, and a connection starts with a progress dialog.
                    if (idx >= 0) {
                        BluetoothDeviceDialog.BluetoothItem item = picker.devicesAdapter.getItem(idx);

                        if (item != null) {

                            String name = item.name;
                            String address = item.address;

                            HashMap<String, Object> extras = new HashMap<>();
                            extras.put("btAddress", address);
                            extras.put("fName", name);


                            selectedReader = extras;

                            connectBtReader(extras, true);
                        }
                    }
                }
                break;
            case 1001:
                // 1001 retries the last picked reader, 1002 reopens pairing, and 1000 (the
                // disconnect confirmation built in onOptionsItemSelected) closes session 4.
                connectBtReader(selectedReader, true);
                break;
            case 1002:
                pairBtReader();
                break;
            case 1000:
                paymentController.finishTransaction(4, null, false);
                break;
            case 1003:
                // 1003 drops the installment choice and runs the installment step again with -1.
                transaction.installments = -1;
                currentDialog = null;
                onInstallmentSelected(-1);
                break;
            case 1004:
                Intent uploadDocumentIntent = new Intent(hostActivity, UploadValerasDocsActivity.class);
                uploadDocumentIntent.putExtra("comesFromPager", false);
                startActivity(uploadDocumentIntent);
                break;
            case 1005:
            case 1006:
                Intent intent = new Intent(hostActivity, ValesTOSActivity.class);
                intent.putExtra("REFACTOR_ME", true);

                startActivity(intent);
                break;
            case 1007:
                readerManager.repositionToast(environment.retryCount);
                break;
        }
    }

    @Override
    public void onCount(int minervaEligible) {

        // Starts PIN entry with request code 9025. The standalone activity is used when its flag
        // is on and it resolves; otherwise the embedded AttestationActivity on API 19+. If neither
        // is possible, the missing feature is reported and a null PIN goes to the session. Both
        // started routes carry the encoded public key from CryptoUtils.
        Intent intent = new Intent("com.rentetor.minerva.PIN_INPUT");
        intent.setPackage("com.rentetor.minerva");
        boolean enabled = FeatureFlags.isEnabled("minerva_standalone_enabled");

        if (isAdded() && enabled && (intent.resolveActivity(appContext3.getPackageManager())) != null) {

            intent.putExtra("PIN_RSA_KEY", CryptoUtils.getEncodedPublicKey(appContext3));

            AnalyticsLogger.instance.logMinervaStarted();
            AnalyticsLogger logger = AnalyticsLogger.instance;
            Bundle usage = new Bundle();
            usage.putBoolean("bundled_minerva", false);
            logger.analytics.logEvent("minerva_usage", usage);

            startActivityForResult(intent, 9025);

        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && isAdded()) { //Embedded Minerva
            Intent embeddedMinerva = new Intent(appContext3, AttestationActivity.class);
            embeddedMinerva.putExtra("PIN_RSA_KEY", CryptoUtils.getEncodedPublicKey(appContext3));
            embeddedMinerva.putExtra("DEVICE_ID", environment.token);

            AnalyticsLogger.instance.logMinervaStarted();
            AnalyticsLogger logger = AnalyticsLogger.instance;
            Bundle usage = new Bundle();
            usage.putBoolean("bundled_minerva", true);
            logger.analytics.logEvent("minerva_usage", usage);

            startActivityForResult(embeddedMinerva, 9025);
        } else {
            CrashReporter.logException(new HiddenFeatureUsageException("Minerva is Missing For SPoC"));
            paymentController.setErrorCode(null, environment.retryCount);
        }
    }


    @Override
    public void onList(@NonNull List<String> applications) {
        // The EMV application names are joined with commas into a single dialog argument.
        showDialog("select emv app dialog", DialogUtils.joinToString(applications, ","));
    }

    @Override
    public void onIndex(int index) {
        dismissCurrentDialogs();
        dismissProgressDialog();

        // Dialogs always close; index 2 also asks for the card to be removed.
        if (index == 2) {
            showDialog("remove card dialog");
        }
    }


    public final void appendDigit(char digit) {
        // Rebuilds the amount from its digits. Symbols are stripped, the digit is appended ('\0'
        // deletes the last one), and the digit string is read as cents. For example "$12.34" gives
        // "1234"; '5' makes "12345", which is 123.45; '\0' makes "123", which is 1.23.
        String amountStr = binding.txtMonto
                .getText()
                .toString()
                .replace("$", "")
                .replace(".", "")
                .replace(",", "")
                .replace("'", "");

        // At 10 digits only deletion is allowed.
        if (amountStr.length() >= 10 && (digit != '\0'))
            return;

        String price;
        // From "$0.00" (digits "000"), a '0' or a deletion keeps 0.00, so there are no extra
        // leading zeros and never fewer than three digits.
        if ((digit != '\0' && digit != '0') || !amountStr.equals("000")) {
            String digits = (digit == '\0') ? amountStr.substring(0, amountStr.length() - 1)
                    : String.format("%s%c", amountStr, digit);

            // setScale(2) and then dividing by 100 keep scale 2, so the integer digits become
            // exact cents: 12345 becomes 123.45.
            price = (new BigDecimal(digits)).setScale(2, RoundingMode.HALF_DOWN)
                    .divide(BigDecimal.TEN.multiply(BigDecimal.TEN), RoundingMode.HALF_DOWN)
                    .setScale(2, RoundingMode.HALF_DOWN)
                    .toString();
        } else {
            price = "0.00";
        }

        binding.txtMonto.setText(StringUtils.formatCurrency(price));


        updateButtonState(false);
    }



    public final void updateButtonState(boolean clear) {
        // Sets the step button to one of three states. Connect means no reader and no keyed
        // permission; enter amount means ready but at "$0.00"; charge means ready with an amount.
        // Only charge is clickable, and clear resets the amount text first.
        if (binding == null)
            return;


        // The two ViewSwitcher children made by textFactory; both get the same color and weight
        // for each state.
        TextView stepLabel = (TextView) binding.txtSwitchPasos.getChildAt(1);
        TextView paymentLabel = (TextView) binding.txtSwitchPasos.getChildAt(0);

        Activity bpa = hostActivity;

        if (clear) {
            binding.txtMonto.setText(R.string.initial_amount);
        }

        // Stops before touching views while the fragment is being removed or the activity is
        // missing or finishing.
        if (isRemoving() || bpa == null || bpa.isFinishing())
            return;

        String amount = binding.txtMonto.getText().toString().trim();


        // Keyed entry counts as ready only where isSunmiDevice() is false.
        if (readerActive || (environment.keyedPermission && !SunmiKeyManager.isSunmiDevice())) {



            // The zero test compares the formatted text, so it depends on formatCurrency producing
            // "$0.00" for zero.
            if ("$0.00".equals(amount)) {
                binding.payments_scan_qr.setEnabled(false);
                if (buttonLabel != R.string.paso_monto) {
                    if (buttonAnimator.isRunning()) {
                        buttonAnimator.fadeOut(300);
                    } else {
                        binding.txtSwitchPasos.setBackgroundResource(R.drawable.btn_flat_gray_normal);
                    }

                    binding.txtSwitchPasos.setText(appContext3.getString(R.string.paso_monto));
                    buttonLabel = R.string.paso_monto;
                    binding.txtSwitchPasos.setClickable(false);
                }

                stepLabel.setTextColor(Color.BLACK);
                stepLabel.setTypeface(null, Typeface.NORMAL);
                paymentLabel.setTextColor(Color.BLACK);
                paymentLabel.setTypeface(null, Typeface.NORMAL);
            } else {
                binding.payments_scan_qr.setEnabled(true);
                if (buttonLabel != R.string.paso_cobrar) {
                    if (buttonAnimator.isRunning()) {
                        buttonAnimator.fadeIn(300);
                    } else {
                        binding.txtSwitchPasos.setBackgroundResource(R.drawable.btn_flat_blue_selector);
                    }

                    binding.txtSwitchPasos.setText(appContext3.getString(R.string.paso_cobrar));
                    buttonLabel = R.string.paso_cobrar;
                    binding.txtSwitchPasos.setClickable(true);
                }

                stepLabel.setTextColor(Color.WHITE);
                stepLabel.setTypeface(null, Typeface.BOLD);
                paymentLabel.setTextColor(Color.WHITE);
                paymentLabel.setTypeface(null, Typeface.BOLD);
            }


        } else {

            // Without a reader, the QR button still follows the amount.
            binding.payments_scan_qr.setEnabled(!"$0.00".equals(amount));

            if (buttonLabel != R.string.paso_conecta) {
                if (buttonAnimator.isRunning()) {
                    buttonAnimator.fadeOut(300);
                } else {
                    binding.txtSwitchPasos.setBackgroundResource(R.drawable.btn_flat_gray_normal);
                }

                binding.txtSwitchPasos.setText(appContext3.getString(R.string.paso_conecta));
                buttonLabel = R.string.paso_conecta;
                binding.txtSwitchPasos.setClickable(false);
            }

            stepLabel.setTextColor(Color.BLACK);
            stepLabel.setTypeface(null, Typeface.NORMAL);
            paymentLabel.setTextColor(Color.BLACK);
            paymentLabel.setTypeface(null, Typeface.NORMAL);
        }
    }

    public void startPayment(String methodId) {

        // Entry point for a sale with methodId. It needs a last known location, fills transaction,
        // builds the strategy and checks description and photo. Then it goes to the tip dialog, or
        // straight to installments with a 0.00 tip when no signature is needed.
        binding.txtDescripcionVenta.clearFocus();
        StringUtils.hideKeyboard(hostActivity, binding.txtDescripcionVenta);


        // The method id is kept in note so onCreateView can rebuild the strategy after a restore.
        transaction.note = methodId;

        LocationTracker locationTracker = BPApplication.getLocationManager(appContext3);
        locationTracker.fetchLastLocation();
        Location lastLocation = locationTracker.lastLocation;
        boolean hasLocation = lastLocation != null;

        if (!hasLocation) {
            AnalyticsLogger.instance.logGeolocationError("RentetorLocationManager");
        } else {
            transaction.location = lastLocation;
            transaction.referenceCode = "RentetorLocationManager";
        }

        if (hasLocation) {
            // The amount text without "$" and "," must parse as a BigDecimal; "$1,250.00" becomes
            // 1250.00.
            String totalAmount = binding.txtMonto.getText().toString().replace("$", "").replace(",", "");

            // networkType comes from NetworkAwareFragment.
            transaction.operationId = networkType;

            transaction.photo = photo;
            transaction.accountAlias = binding.txtDescripcionVenta.getText().toString();
            transaction.totalAmount = new BigDecimal(totalAmount).setScale(2, RoundingMode.HALF_DOWN);
            transactionHandler = PaymentDialogs.createPaymentStrategy(environment, transaction, methodId);

            if (!transactionHandler.isReady()) {

                dismissCurrentDialogs();
                showDialog("missing description dialog");
                return;
            }

            boolean imagePresent = ((BasePaymentMethod) transactionHandler).isPhotoValid();

            // A photo is required only when the photo button is shown.
            if (!imagePresent && environment.showPhotoButton) {
                ToastHelper.showToast(appContext3, R.string.image_required, 1);
                return;
            }

            AnalyticsLogger.instance.logSaleStarted();

            if (((BasePaymentMethod) transactionHandler).needsSignature()) {
                dismissCurrentDialogs();
                showDialog("tip dialog", totalAmount);
            } else {
                onTipSelected(BigDecimal.ZERO.setScale(2, RoundingMode.HALF_DOWN));
            }



        } else {
            ToastHelper.showToast(appContext3, R.string.location_manager_null_result, 1);
            AnalyticsLogger.instance.logSaleCanceled("Impossible to determine location");
        }
    }

    public final boolean startTap2PhonePayment() {
        // The result goes back to onOptionsItemSelected. Zero or negative amounts and a disabled
        // NFC antenna return true without starting. When isSunmiDevice is true, the NFC and
        // permission checks are skipped.
        String amount = binding.txtMonto.getText().toString().replace("$", "").replace(",", "");

        if ((new BigDecimal(amount)).setScale(2, RoundingMode.HALF_DOWN).compareTo(BigDecimal.ZERO) <= 0) {
            return true;
        }

        if (SunmiKeyManager.isSunmiDevice()) {
            startPayment("contactless_payment");
            return false;
        }

        if (!Tap2PhoneHelper.isNFCAntennaEnabled(appContext3)) {
            ToastHelper.showToast(appContext3, R.string.enable_nfc_antenna, 1);
            return true;
        }

        // Elsewhere the sale starts only when requestPermissions with code 3001 returns true;
        // otherwise the method returns false without starting.
        if (PermissionHelper.requestPermissions("android.permission.WRITE_EXTERNAL_STORAGE", hostActivity, 3001)) {
            MposApplication.INSTANCE.initializeMposLibrary(getActivity());
            startPayment("contactless_payment");
        }
        return false;
    }

    public final void handleLocationPermissionResult(Intent data, Runnable task) {

        // Location and token fetching start before the result is read, so a null Intent still
        // triggers them.
        requestLocation();

        if (data == null)
            return;

        boolean isGranted = data.getBooleanExtra("isGranted", false);

        // When "isGranted" is true, the follow-up task runs after 500 ms; otherwise a toast
        // explains that payments need location.
        if (isGranted) {
            mainHandler.postDelayed(task, 500);
        } else {
            ToastHelper.showToastText(appContext3, "No es posible realizar pagos sin acceso a tu ubicación", 1);
        }
    }



    public void finishTransaction() {
        // Only the sale data is reset; the amount, photo and description on screen are cleared
        // separately in onActivityResult.
        transaction.reset(environment);
    }

    public final void showDialog(String... options) {
        // options[0] names the dialog and the rest are its arguments (see onTipSelected). Earlier
        // dialogs close first. When the fragment is not added, nothing is shown and currentDialog
        // keeps its old value.
        dismissCurrentDialogs();
        if (isAdded()) {
            currentDialog = PaymentDialogs.showDialog(this, getChildFragmentManager(), options);
        }
    }







    @Override
    public void onExtras(int readerType, Map<String, Object> extras) {
        // A reader connected: its extras and type are stored, the timer and failure count reset,
        // and the button updated. Bluetooth types also store the address and check the battery.
        environment.extras = extras;

        bluetoothHelper.cancel();
        connectionFailures = 0;


        environment.defaultReader = readerType;
        readerActive = true;
        environment.retryCount = readerType;

        dismissCurrentDialogs();

        CampaignUpdater.handleOtaConfig(appContext3, FeatureFlags.getConfig(), extras, environment.integration);

        // Type 2 closes session 4, and it is stored as the default reader only when flagJ was set.
        if (readerType == 2) {
            paymentController.finishTransaction(4, null, false);
            if (environment.flagJ) {
                prefs.edit().putInt("default_reader", readerType).apply();
            }
        }


        updateButtonState(false);

        final boolean isBt;

        if (isBt = PaymentReaderManager.isReaderType(readerType)) {
            RenteTorPreferences.setLastConnectedBtDevice(appContext3, (String) extras.get("btAddress"));
            invalidateOptionsMenu();
        }


        // Battery is read only for Bluetooth types. Below 10 shows the critical dialog, 10 to 24
        // the low dialog with the level, and anything else (or no value) repositions the toast.
        // For example, 18 shows the low dialog with 18.
        final Integer batteryLevel = isBt ? (Integer) extras.get("battery-level-integer") : null;

        if (batteryLevel != null && batteryLevel < 10) {

            showDialog("battery critical dialog");
        } else if (batteryLevel != null && batteryLevel < 25) {

            String msg = hostActivity.getResources().
                    getString(R.string.low_battery_dialog_message_low, batteryLevel);
            showDialog("battery low dialog", msg);
        } else {
            readerManager.repositionToast(readerType);
        }
    }

    public final void connectBtReader(Map<String, Object> obj, boolean showDialog) {
        // The progress dialog appears only when asked for and no reader is active; the map always
        // goes to the session with event 4.
        if (showDialog && !readerActive) {
            showDialog("connecting bt reader progress dialog");

        }

        paymentController.notifyEvent(4, obj);
    }

    @Override
    public void onHeadsetSelected() {
        dismissCurrentDialogs();
    }

    public void scheduleRetry(int retries, int requestCode) {
        // Does nothing when retries is 0 or less. Otherwise it shows progress and passes
        // requestCode and retries to DelayedRetryTask after 500 ms.
        if (retries <= 0)
            return;

        showDialog("connecting bt reader progress dialog");
        mainHandler.postDelayed(new DelayedRetryTask(this, requestCode, retries), 500);
    }

    @Override
    public void onDialogCancel(BaseDialogFragment dialog, Object v) {
        // currentDialog is cleared before dispatch. Cancelling the PAN confirmation (tag 92012)
        // sends "NO PAN" to the session and stops its timeout.
        currentDialog = null;

        switch (dialog.dialogTag) {
            case 92002:
                dismissProgressDialog();
                break;
            case 92012:
                dismissCurrentDialogs();
                dismissProgressDialog();

                ReaderSessionListener pc = paymentController;
                if (pc != null) {
                    pc.onSwipeData("NO PAN");
                }
                if (timeoutTask != null) {
                    timeoutTask.cancel();
                    timeoutTask = null;
                }
                break;
        }
    }

    public final void dismissCurrentDialogs() {
        // Closes both the child tagged "dialog", which includes progress dialogs from
        // showProgressDialog, and currentDialog. The currentDialog reference itself is kept.
        Fragment child = null;

        if (isAdded()) {
            child = getChildFragmentManager().findFragmentByTag("dialog");
        }

        if (child instanceof DialogFragment) {
            DialogUtils.dismissDialog((DialogFragment) child);
        }
        DialogUtils.dismissDialog(currentDialog);
    }

    public final synchronized void dismissProgressDialog() {
        // dismissAllowingStateLoss lets this run after onSaveInstanceState without the exception
        // that dismiss would throw; cardDialog is nulled either way.
        if (cardDialog != null) {
            cardDialog.dismissAllowingStateLoss();
        }
        cardDialog = null;
    }

    public final void showAddImageDialog() {
        PackageManager manager = appContext3.getPackageManager();
        // Without a camera, the no-camera list is used. With one, the list depends on whether a
        // photo already exists. ClickActionListener gets hasCamera so it can read the chosen
        // index.
        boolean hasCamera = manager.hasSystemFeature(PackageManager.FEATURE_CAMERA);

        int optionsResId = photo == null ?
                R.array.add_image_camera_noimage :
                R.array.add_image_camera_withimage;
        if (!hasCamera) optionsResId = R.array.add_image_nocamera_noimage;

        String[] choices = appContext3.getResources().getStringArray(optionsResId);

        new AlertDialog.Builder(hostActivity)
                .setTitle(R.string.pagos_add_image_title)
                .setItems(choices, new ClickActionListener(this, hasCamera))
                .setNegativeButton(R.string.cancelar_caps, CancelDialogListener.INSTANCE)
                .show();
    }

    @Override
    public void onProgress(int code) {
        if (cardDialog != null) {
            // Progress updates go to the UI thread only while the progress dialog exists.
            hostActivity.runOnUiThread(new PaymentAction(this, 2));
        }
    }

    public final void showProgressDialog(int icon, int text) {

        // Uses the "dialog" tag, so dismissCurrentDialogs finds it as well.
        cardDialog = LoadingDialog.newInstance(icon, appContext3.getString(text));
        DialogUtils.showDialog(getChildFragmentManager(), cardDialog, "dialog");
    }

    @Override
    public void onWarning(int errorCode) {
        // Warning 4 also closes the progress dialog; every warning closes the other dialogs.
        if (errorCode == 4) {
            dismissProgressDialog();
        }

        dismissCurrentDialogs();
    }

    public final void requestLocation() {
        // The token fetch runs on its own thread; the location request goes through the host
        // activity.
        Thread t = new Thread(new FcmTokenFetcher(appContext3));
        t.start();

        LocationHelper.requestLocation(hostActivity);
    }

    public final void requestLocationPermission(int requestCode) {
        locationPermission.launchRequestActivity(
                this,
                R.string.loc_permission_act_msg,
                R.drawable.ic_location_permission_100dp,
                R.string.loc_permission_denied_msg,
                requestCode
        );
    }

    public final void cancelMinervaPin() {
        // Logs why PIN entry ended and sends a null PIN, so the session moves on without one.
        AnalyticsLogger logger = AnalyticsLogger.instance;
        Bundle reason = new Bundle();
        reason.putString("reason", "No PIN received");
        logger.analytics.logEvent("bp_transaction_minerva_canceled", reason);

        paymentController.setErrorCode(null, environment.retryCount);
    }

    public final void invalidateOptionsMenu() {
        AppCompatActivity bpa = (AppCompatActivity) hostActivity;

        if (bpa != null) {
            bpa.supportInvalidateOptionsMenu();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // QR scan results are checked first through parseResult; any other return dispatches on
        // requestCode below.
        ScanResult result = ScanIntentBuilder.parseResult(requestCode, resultCode, data);


        if (result != null) {
            if (resultCode == Activity.RESULT_CANCELED) {
                ToastHelper.showToast(appContext3, R.string.qr_scan_canceled, 1);
                return;
            }
            AnalyticsLogger.instance.analytics.logEvent("flux_payment_successful_qr_read", null);
            // The scanned contents become authCode, and the sale starts as qr_payment.
            transaction.authCode = (String) result.contents;
            startPayment("qr_payment");

        } else if (requestCode == 1212 || requestCode == 666) {
            // flagQ is set on the return from camera, PIN, permission and gallery flows. The
            // onResume that follows does not reconnect the stored Bluetooth session and then
            // clears it; until then onEnd returns early for an active reader.
            environment.flagQ = true;

            if (resultCode == Activity.RESULT_OK) {
                // Camera thumbnail; a null result keeps the earlier photo and shows a toast.
                photo = CameraIntents.getThumbnail(appContext3, data);

                if (photo == null) {
                    ToastHelper.showToast(hostActivity, R.string.unable_locate_local_photo, 1);
                    return;
                }

                binding.imgCamara.setImageBitmap(photo);
            }
        } else if (requestCode == 999) {

            environment.flagQ = true;

            if (resultCode == Activity.RESULT_OK) {

                // The capture path must be set and must not contain "null"; the "file:" prefix is
                // removed before EXIF is read.
                if (photoPath == null || photoPath.contains("null")) {
                    ToastHelper.showToast(hostActivity, R.string.photo_use_gallery, 1);
                    return;
                }

                String imageFilePath = photoPath.replaceFirst("file:", "");


                // Orientation stays normal when EXIF cannot be read, so decoding still goes ahead.
                int orientation = ExifInterface.ORIENTATION_NORMAL;

                try {
                    ExifInterface ei = new ExifInterface(imageFilePath);
                    orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                } catch (IOException e) {
                    Logger2.tree.error("Error! %s", e.getMessage());
                    CrashReporter.logException(e);
                }

                // Decoded with the rotation applied and cropped to 300 by 300.
                photo = BitmapUtils.decodeRotatedCroppedFile(imageFilePath, 300, 300, orientation);

                if (photo != null) {
                    binding.imgCamara.setImageBitmap(photo);
                }
                photoPath = null;
            }

        } else if (requestCode == 2001) {


            // Return from the receipt screen opened in onMetadata.
            if (data == null) {
                CrashReporter.logException(new RuntimeException("Null Signature Intent: " + resultCode));
                return;
            }

            // The JSON extras and the flags read below are removed from data, so the later use of
            // data (applyCardExtras in integration) no longer sees them.
            data.removeExtra("jsonTran");
            data.removeExtra("jsonResponse");

            boolean signatureMode = data.getBooleanExtra("firmadoVales", false);
            boolean firstTime = data.getBooleanExtra("firstVales", false);
            boolean validTx = data.getBooleanExtra("isValeraTx", false);

            data.removeExtra("firmadoVales");
            data.removeExtra("firstVales");
            data.removeExtra("isValeraTx");
            data.removeExtra("tx_inner_id");

            boolean integrated = getArguments() != null && getArguments().getBoolean("integrating", false);


            // Integration hands the stripped Intent to applyCardExtras. Standalone clears amount,
            // photo and description for the next sale, then shows the vales prompts or a rating
            // prompt.
            if (integrated) {
                PaymentDialogs.applyCardExtras(getActivity(), data);
            } else {
                updateButtonState(true);

                binding.imgCamara.setImageResource(R.drawable.ic_add_a_photo_black_48dp);
                photo = null;
                binding.txtDescripcionVenta.setText("");

                // For a vales sale, the prompt depends on firstTime and appears only when the sale
                // was not signed.
                if (validTx) {
                    if (!signatureMode) {
                        showDialog(firstTime ? "valera first time yes no" : "valera not first time yes no");
                    }
                } else {
                    new RateAppPrompt(appContext3).showRateDialogIfDue();
                }
            }

        } else if (requestCode == 310) {
            // 310 re-reads KEY_KEYED_PERMISSION every time; only a successful result also clears
            // the screen.
            environment.keyedPermission = appContext3.getSharedPreferences("rentetor_preferences", Context.MODE_PRIVATE).getBoolean("KEY_KEYED_PERMISSION", false);
            if (resultCode == Activity.RESULT_OK) {
                binding.txtMonto.setText(R.string.initial_amount);
                updateButtonState(false);
                binding.imgCamara.setImageResource(R.drawable.ic_add_a_photo_black_48dp);
                photo = null;
                binding.txtDescripcionVenta.setText("");
                new RateAppPrompt(appContext3).showRateDialogIfDue();
            }
        } else if (requestCode == 320) {
            bluetoothHelper.cancel();

            // A successful 320 continues with DeferredAction(this, 0) after 200 ms; anything else
            // shows a toast asking to turn on the reader.
            final int done = resultCode == Activity.RESULT_OK ? 2 : 3;

            if (done == 2) {
                mainHandler.postDelayed(new DeferredAction(this, 0), 200);
            } else {
                ToastHelper.showToast(appContext3, R.string.please_activate_bt_reader, 1);
            }
        } else if (requestCode == 330) {
            bluetoothHelper.cancel();
            // 330 attaches the reader session again.
            paymentController.attachReader(this, appContext3);
        } else if (requestCode == 9025) { //Minerva Completed
            environment.flagQ = true;

            if (resultCode == Activity.RESULT_OK && data != null) {
                // CRYPTO_CARD_PIN needs CRYPTO_CARD_RSA_AES_KEY to be decrypted, and without the
                // key the PIN step is cancelled. Without a crypto PIN, PLAIN_CARD_PIN is used,
                // which may be null.
                String pin = data.getStringExtra("CRYPTO_CARD_PIN");

                if (pin == null)
                    pin = data.getStringExtra("PLAIN_CARD_PIN");
                else {
                    String key = data.getStringExtra("CRYPTO_CARD_RSA_AES_KEY");

                    if (key != null) {
                        pin = CryptoUtils.decrypt(appContext3, pin, key);
                    } else {
                        this.cancelMinervaPin();
                        return;
                    }
                }

                ProvisioningStore store = ProvisioningStore.getInstance();
                String payload = store.payload;

                // The provisioning payload is parsed with Gson and logged; then the PIN goes to
                // setErrorCode along with the reader type.
                ProvisioningRequest request = new Gson().fromJson(payload, ProvisioningRequest.class);

                Logger2.info("ProvisioningRequest: %s", request);

                AnalyticsLogger.instance.analytics.logEvent("bp_transaction_minerva_done", null);

                paymentController.setErrorCode(pin, environment.retryCount);

            } else {
                cancelMinervaPin();
            }

        } else if (requestCode == 902) {
            // The three location codes differ only in the follow-up task: 902 comes from the
            // charge button and 903 from the Tap2Phone menu item.
            handleLocationPermissionResult(data, new PaymentAction(this, 1));

        } else if (requestCode == 903) {
            handleLocationPermissionResult(data, new PaymentStepTask(this, 0));
        } else if (requestCode == 906) {
            handleLocationPermissionResult(data, new DeferredAction(this, 1));
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        // A StatusListener host also gets setVolume(1).
        if (context instanceof StatusListener) {
            ((StatusListener) context).setVolume(1);
            hostActivity = (Activity) context;
        }

        appContext3 = context.getApplicationContext();
    }

    @Override
    public void onClick(View v) {

        // The camera button asks for permission 904 first. The step button charges only in the
        // charge state: it requests location permission 902 when missing, otherwise it starts with
        // the reader method when readerActive is true, else keyed.
        if (v.getId() == binding.imgCamara.getId()) {
            if (nfcPermission.requestFromFragment(this)) {
                showAddImageDialog();
            }
        } else if (v.getId() == binding.txtSwitchPasos.getId() && buttonLabel == R.string.paso_cobrar) {
            if (locationPermission.needsPermission(hostActivity)) {
                requestLocationPermission(902);
            } else {
                requestLocation();
                startPayment(readerActive ? "bt_reader_payment" : "keyed_payment");
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        final boolean dualSceEnabled = RenteTorPreferences.isPushQposBtEnabled(appContext3) && BluetoothAdapter.getDefaultAdapter() != null;

        final int menuRes;

        // Menu choice: global_sunmi when isSunmiDevice is true; global or its integration form
        // when Bluetooth push is on and an adapter exists; otherwise a no-Bluetooth form, closing
        // an active Bluetooth reader session first.
        if (SunmiKeyManager.isSunmiDevice()) {
            menuRes = R.menu.global_sunmi;
        } else if (dualSceEnabled) {
            menuRes = !environment.integration ? R.menu.global : R.menu.global_integration;
        } else {
            if (readerActive && PaymentReaderManager.isReaderType(environment.retryCount)) {
                paymentController.finishTransaction(4, null, false);
            }

            menuRes = !environment.integration ? R.menu.global_nobt : R.menu.global_integration_nobt;
        }

        inflater.inflate(menuRes, menu);

        if (hostActivity != null) {
            // AppConfig.isTablet follows isForceConnection and sets the check state of the
            // force-connect item.
            AppConfig.isTablet = RenteTorPreferences.isForceConnection(hostActivity);
        }

        MenuItem connectWifi = menu.findItem(R.id.action_force_connect);

        if (connectWifi != null) {
            connectWifi.setChecked(AppConfig.isTablet);
        }

        MenuItem tap2Phone = menu.findItem(R.id.action_tap2phone_start);

        if (tap2Phone != null) {
            // The Tap2Phone item is shown and enabled together.
            boolean enabled = Tap2PhoneHelper.isTap2PhoneEnabled(appContext3);
            tap2Phone.setVisible(enabled);
            tap2Phone.setEnabled(enabled);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Builds the screen in order: permissions, integration intent, environment and transaction
        // (restored or new), reader session, bindings and listeners, first button state, amounts
        // from arguments, integration title or promo, key requests, and last bluetoothHelper.
        // setRetainInstance keeps fields across configuration changes, while the view is rebuilt.
        setRetainInstance(true);
        setHasOptionsMenu(true);
        appContext3 = getContext();
        UXCam.logEvent("PagosFragment");

        LocationTracker lm = BPApplication.getLocationManager(appContext3);
        lm.ensureLocationEnabled(hostActivity);


        nfcPermission = PermissionDialog.newUploadPhotoRequest(904);
        locationPermission = PermissionDialog.newPaymentsRequest(902);
        recordPermission = PermissionDialog.newAudioRequest(900);
        settingsPermission = PermissionDialog.newAudioRequest(901);

        final Bundle args = getArguments();

        // integrationIntent stays null unless the host implements StatusListener and arguments
        // exist; PagosEnv receives it either way.
        if (hostActivity instanceof StatusListener && args != null) {
            integrationIntent = new Intent();

            integrationIntent.putExtras(args);

            boolean ready = ((StatusListener) hostActivity).isReady();
            boolean telecomm = "com.rentetor.telecomm.START".equals(((StatusListener) hostActivity).getLabel());

            integrationIntent.putExtra("isIntegration", ready);
            integrationIntent.putExtra("isTelecommIntegration", telecomm);
        }


        // A restore needs both "env" and "transaction"; the strategy is rebuilt only when note
        // holds a method id.
        if (savedInstanceState != null) {

            environment = savedInstanceState.getParcelable("env");

            TransactionData savedTx = savedInstanceState.getParcelable("transaction");

            transaction = savedTx;

            String txProvider = savedTx.note;

            transactionHandler = txProvider == null ? null : PaymentDialogs.createPaymentStrategy(environment, savedTx, txProvider);
        } else {
            environment = new PagosEnv(appContext3, integrationIntent);
            transaction = new TransactionData(environment);
        }

        PaymentReaderManager readerSession = PaymentReaderManager.getOrCreate(this, appContext3);
        // A null session fails here with that message instead of later in a callback.
        ProvidesChecks.checkNotNull(readerSession, "Cannot return null from a non-@Nullable @Provides method");
        paymentController = readerSession;
        // contentView, from the parent class, points at the content layout.
        contentView = (binding = PaymentScreenBinding.inflate(getLayoutInflater())).linearLayoutContenido;

        prefs = appContext3.getSharedPreferences("RenteTorPref", Context.MODE_PRIVATE);
        readerManager = ToastHelper.create(hostActivity);

        binding.txtDescripcionVenta.setOnEditorActionListener(new EditorActionHandler(this));
        TypefaceCache.applyTypeface(appContext3, 3, binding.txtMonto);
        TypefaceCache.applyTypeface(appContext3, 1, binding.txtDescripcionVenta);

        binding.bannerPagos.showDismissDialog(hostActivity, getChildFragmentManager());

        buttonAnimator = CvmEntry.fromBackground(binding.txtSwitchPasos.getBackground());

        binding.txtSwitchPasos.setFactory(textFactory);
        binding.txtSwitchPasos.setOnClickListener(this);
        binding.txtSwitchPasos.setCurrentText(getString(R.string.paso_conecta));

        Animation in = AnimationUtils.loadAnimation(appContext3, androidx.appcompat.R.anim.abc_grow_fade_in_from_bottom);
        Animation out = AnimationUtils.loadAnimation(appContext3, androidx.appcompat.R.anim.abc_shrink_fade_out_from_bottom);

        binding.txtSwitchPasos.setInAnimation(in);
        binding.txtSwitchPasos.setOutAnimation(out);

        // The QR button is hidden unless isFluxEnabled is true.
        if (!FeatureFlags.isFluxEnabled()) {
            binding.payments_scan_qr.setVisibility(View.GONE);
        } else {
            binding.payments_scan_qr.setOnClickListener(new KeypadActionListener(this, 4));
        }


        binding.btn_back.setOnLongClickListener(this);

        // The keypad is wired only in standalone mode; in integration the amount comes from the
        // arguments.
        if (!environment.integration) {
            StringUtils.hideKeyboard(appContext3, binding.txtDescripcionVenta);
            binding.btnMonto1.setOnClickListener(new KeypadActionListener(this, 0));
            binding.btnMonto2.setOnClickListener(new KeypadActionListener(this, 1));
            binding.btnMonto3.setOnClickListener(new KeypadClickListener(this, 1));
            binding.btnMonto4.setOnClickListener(new KeypadButtonListener(this, 1));
            binding.btnMonto5.setOnClickListener(new KeypadActionListener(this, 2));
            binding.btnMonto6.setOnClickListener(new KeypadClickListener(this, 2));
            binding.btnMonto7.setOnClickListener(new KeypadButtonListener(this, 2));
            binding.btnMonto8.setOnClickListener(new KeypadActionListener(this, 3));
            binding.btnMonto9.setOnClickListener(new KeypadClickListener(this, 3));
            binding.btnMonto0.setOnClickListener(new KeypadButtonListener(this, 3));
            binding.btn_back.setOnClickListener(new KeypadClickListener(this, 0));
            binding.btnMonto00.setOnClickListener(new KeypadButtonListener(this, 0));
        }
        // -1 matches no label, so the next call always applies a state.
        buttonLabel = -1;

        updateButtonState(false);

        StringUtils.hideKeyboard(hostActivity, binding.txtDescripcionVenta);

        SignalStrengthMonitor.getInstance(appContext3).addListener(this);


        Bundle commissionArgs = getArguments();

        // A "comisioncalc" argument queues its "amount" for replay in onResume.
        if (commissionArgs != null && commissionArgs.containsKey("comisioncalc")) {
            applyAmountArgument(1000, commissionArgs);
        }

        if (environment.integration) {
            Bundle integrationArgs = getArguments();

            if (integrationArgs != null) {

                Intent fakeIntent = new Intent();

                fakeIntent.putExtras(integrationArgs);

                if (fakeIntent.hasExtra("amount")) {
                    // The integration amount is rounded HALF_DOWN to cents, and a reference locks
                    // the description field.
                    String amount = (new BigDecimal(fakeIntent.getStringExtra("amount"))).setScale(2, RoundingMode.HALF_DOWN).toString();
                    binding.txtMonto.setText(StringUtils.formatCurrency(amount));
                }

                if (fakeIntent.hasExtra("reference")) {
                    String reference = fakeIntent.getStringExtra("reference");
                    binding.txtDescripcionVenta.setText(reference);
                    binding.txtDescripcionVenta.setEnabled(false);
                }

                if (transaction.installments != -1) {
                    AppCompatActivity bpa = (AppCompatActivity) hostActivity;

                    if (bpa != null) {
                        ActionBar actionBar = bpa.getSupportActionBar();

                        if (actionBar != null) {
                            CharSequence currentTitle = actionBar.getTitle();
                            String displayTitle = currentTitle == null ? "" : currentTitle.toString();


                            // Installments 0 uses the no-installment title format; any other value
                            // except -1 puts the count in the title.
                            actionBar.setTitle(transaction.installments == 0 ? getString(R.string.integration_title_no_msi_customer_format, displayTitle) : getString(R.string.integration_title_with_msi_customer_format, transaction.installments, displayTitle));
                        }
                    }
                }
            }
        } else {
            try {
                PromoHelper.showPromo(appContext3, getChildFragmentManager(), 1);
            } catch (Exception e) {
                Logger2.tree.error("Error! %s", e.getMessage());
                CrashReporter.logException(e);
            }
        }


        LordatraDetector.detect(appContext3, environment.token);

        FragmentActivity activity = getActivity();
        // Keys are requested only from an AppCompatActivity host when isSunmiDevice is true; init
        // runs only if no instance exists yet.
        if (activity instanceof AppCompatActivity && SunmiKeyManager.isSunmiDevice()) {
            if (SunmiKeyManager.instance == null) SunmiKeyManager.init();
            SunmiKeyManager sunmi = SunmiKeyManager.instance;
            AppCompatActivity compatActivity = (AppCompatActivity) activity;
            if (SunmiKeyManager.isSunmiDevice()) {
                sunmi.requestKey(compatActivity, 3);
            }
        }

        SunmiKeyManager.requestKeys(this, paymentController);

        bluetoothHelper = new DialogTimeout(appContext3, this);

        // With this flag, location permission is requested as soon as the view is built.
        if (FeatureFlags.isEnabled("ask_for_location_permission_on_create_enabled")) {
            locationPermission.requestFromFragment(this);
        }

        return binding.rootView;
    }

    @Override
    public void onDestroyView() {
        // The reader stops before the binding is dropped; with binding null, later
        // updateButtonState calls return early.
        paymentController.stopReader();

        binding = null;

        super.onDestroyView();
    }

    @Override
    public boolean onLongClick(View v) {
        // Long-pressing back with that exact description text (any case) toggles Tap2Phone.
        // Outside integration it also resets the amount to $0.00 and consumes the press.
        if (v.getId() == R.id.btn_back) {
            String str = binding.txtDescripcionVenta.getText().toString();

            if ("GimmeTap2Phone!!!".equalsIgnoreCase(str)) {
                Tap2PhoneHelper.switchTap2Phone();
                boolean enabled = Tap2PhoneHelper.isTap2PhoneEnabled(appContext3);
                ToastHelper.showToast(appContext3, enabled ? R.string.tap2phone_easter_enabled : R.string.tap2phone_easter_disabled, 0);
            }

            if (environment.integration) {
                return false;
            }
            binding.txtMonto.setText(StringUtils.formatCurrency("0.00"));

            updateButtonState(false);
            return true;
        }
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Tap2Phone asks for location permission 903 first. Disconnect asks for confirmation with
        // tag 1000 when a session exists, otherwise it closes session 4 at once.
        if (item.getItemId() == R.id.action_tap2phone_start) {

            if (locationPermission.needsPermission(hostActivity)) {
                requestLocationPermission(903);
                return true;
            }

            return startTap2PhonePayment();
        } else if (item.getItemId() == R.id.action_qpos_bt_pair) {
            pairBtReader();
        } else if (item.getItemId() == R.id.action_qpos_bt_disconnect) {

            Map<String, Object> session = paymentController.getSessionData(4);

            if (session != null) {
                bluetoothHelper.cancel();

                String name = (String) session.get("fName");

                BaseDialogFragment dialog = MessageDialog2.newStringInstance(
                        appContext3.getString(R.string.format_disconnect_bt, name),
                        this,
                        R.string.disconnect,
                        R.string.cancelar_caps,
                        R.style.Rentetor_Material_Dialog_Theme_Light
                );
                dialog.setDialogTag(1000);
                DialogUtils.showDialog(getChildFragmentManager(), dialog, "dialog");
            } else {
                paymentController.finishTransaction(4, null, false);
            }
        } else if (item.getItemId() == R.id.action_configure_ipcsdk) {
            DialogFragment sdkPicker = SdkPickerDialog.newInstance(R.style.Rentetor_Material_Dialog_Theme_Light);
            DialogUtils.showDialog(getChildFragmentManager(), sdkPicker, "dialog");
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        // Stops the link timer, unregisters the headset receiver, gives up audio focus and
        // restores the volume saved by maximizeVolumeAndSave.
        bluetoothHelper.cancel();

        Context c = appContext3;

        if (headsetReceiverRegistered) {
            c.unregisterReceiver(headsetReceiver);
            headsetReceiverRegistered = false;
        }

        AudioVolumeUtils.abandonAudioFocus2(appContext3, null);
        AudioVolumeUtils.restoreSavedVolume(appContext3);

        super.onPause();
    }


    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        MenuItem btPair = menu.findItem(R.id.action_qpos_bt_pair);
        MenuItem btDisconnect = menu.findItem(R.id.action_qpos_bt_disconnect);

        if (!RenteTorPreferences.isPushQposBtEnabled(appContext3)) {
            if (btPair != null) {
                btPair.setVisible(false);
            }
            if (btDisconnect != null) {
                btDisconnect.setVisible(false);
            }
        }

        // When both items exist, only one shows: disconnect while a Bluetooth-type reader is
        // active, pair otherwise.
        if (btPair != null && btDisconnect != null) {
            if (readerActive && PaymentReaderManager.isReaderType(environment.retryCount)) {
                btPair.setVisible(false);
                btDisconnect.setVisible(true);
            } else {
                btPair.setVisible(true);
                btDisconnect.setVisible(false);
            }
        }

        super.onPrepareOptionsMenu(menu);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Each code acts only when its PermissionDialog reports the grant; a missing host activity
        // ends processing after flagQ is set.
        environment.flagQ = true;

        Activity bpa = hostActivity;

        if (bpa == null) {
            return;
        }

        if (904 == requestCode && nfcPermission.onRequestResult(requestCode, bpa)) {

            showAddImageDialog();

        } else if (900 == requestCode && recordPermission.onRequestResult(requestCode, bpa)) {

            onDualChanged(environment.flagJ);

        } else if (901 == requestCode && settingsPermission.onRequestResult(requestCode, bpa)) {
            // 901 repeats the steps of onDualChanged, but with settingsPermission and retry
            // request 1.
            boolean force = environment.flagJ;
            environment.flagJ = force;

            dismissCurrentDialogs();

            AudioVolumeUtils.maximizeVolumeAndSave(appContext3);

            if (settingsPermission.requestFromFragment(this)) {
                scheduleRetry(3, 1);
            }
        } else if (902 == requestCode && locationPermission.onRequestResult(requestCode, bpa)) {
            requestLocation();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Closes a leftover reader selector, registers the headset receiver for three actions,
        // attaches the session and replays any pending amount. It then decides between a Bluetooth
        // reconnect and the link reminder, clears flagQ, posts PaymentAction(this, 0) after 500 ms
        // and shows or hides the photo button.
        DialogFragment dialog = currentDialog;

        if (dialog instanceof ReaderSelectorDialog) {
            dialog.dismissAllowingStateLoss();
            currentDialog = null;
        }

        headsetReceiver = RenteTorHeadsetListener.create(this);

        paymentController.attachReader(this, appContext3);

        Context c = appContext3;

        if (!headsetReceiverRegistered) {
            c.registerReceiver(headsetReceiver, new IntentFilter(Intent.ACTION_HEADSET_PLUG));
            c.registerReceiver(headsetReceiver, new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
            c.registerReceiver(headsetReceiver, new IntentFilter("com.rentetor.rentetor.HEADSET_PLUG"));
            headsetReceiverRegistered = true;
        }

        AppConfig.init(appContext3);

        if (needsAmountRefresh) {
            if (pendingAmount != null) {
                binding.txtMonto.setText(R.string.initial_amount);
                updateButtonState(false);

                // Each character is replayed as a keypad press starting from the initial amount;
                // "1250" passes through 0.01, 0.12 and 1.25 to 12.50.
                char[] digits = pendingAmount.toCharArray();

                for (char digit : digits) {
                    appendDigit(digit);
                }
            }
        }

        needsAmountRefresh = false;

        Map<String, Object> session = paymentController.getSessionData(4);
        boolean btOn = RenteTorPreferences.isPushQposBtEnabled(appContext3);

        if (session == null && hostActivity != null) {
            Logger2.tree.debug("No connected reader!", new Object[0]);


            bluetoothHelper.cancel();

            // With no session, the timer is scheduled only when no dialog is up and today's
            // DateUtils value sorts after the stored "key_date_for_bp_link" (String.compareTo).
            // Keyed entry must also be unavailable, no reader active and integration off.
            if (currentDialog == null && DateUtils.getToday().compareTo(hostActivity.getSharedPreferences(
                    "rentetor_preferences", Activity.MODE_PRIVATE).getString("key_date_for_bp_link", "")) > 0 &&
                    (!environment.keyedPermission || SunmiKeyManager.isSunmiDevice()) && !readerActive && !environment.integration) {
                bluetoothHelper.schedule();
            }



        } else if (btOn && !environment.flagQ) {
            // A session exists and Bluetooth push is on: unless returning from another screen, it
            // reconnects as reader type 4.
            bluetoothHelper.cancel();

            readerActive = true;
            environment.retryCount = 4;
            connectBtReader(session, true);
        }
        // flagQ lasts for one resume only.
        environment.flagQ = false;

        mainHandler.postDelayed(new PaymentAction(this, 0), 500);

        if (environment.showPhotoButton) {
            binding.imgCamara.setVisibility(View.VISIBLE);
            binding.imgCamara.setOnClickListener(this);
        } else {
            binding.imgCamara.setVisibility(View.GONE);
        }
    }





    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Same keys that onCreateView reads back.
        outState.putParcelable("transaction", transaction);
        outState.putParcelable("env", environment);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStop() {
        Context c = appContext3;

        // Same cleanup as onPause; the flag stops a second unregister.
        if (headsetReceiverRegistered) {
            c.unregisterReceiver(headsetReceiver);
            headsetReceiverRegistered = false;
        }

        AudioVolumeUtils.abandonAudioFocus2(appContext3, null);
        AudioVolumeUtils.restoreSavedVolume(appContext3);

        super.onStop();
    }

    public final void pairBtReader() {
        bluetoothHelper.cancel();

        // State 0 asks to turn Bluetooth on, -1 shows a no-Bluetooth toast, and 1 opens the device
        // picker; any other value does nothing.
        if (BluetoothEnabler.getState() == 0) {
            BluetoothEnabler.requestEnable(this, appContext3);
        } else if (BluetoothEnabler.getState() == -1) {
            ToastHelper.showToast(appContext3, R.string.no_bt_capable_device, 1);
        } else if (BluetoothEnabler.getState() == 1) {
            showDialog("select bluetooth device dialog");
        }
    }

    public void applyAmountArgument(int code, Bundle args) {
        // Only code 1000 is handled. "amount" defaults to "0.00" and loses its dot: "150.00"
        // becomes "15000", which onResume replays as 150.00.
        if (code == 1000) {
            pendingAmount = args.getString("amount", "0.00").replace(".", "");
            needsAmountRefresh = true;
        }
    }


    @Override
    public void onEnd() {

        // Records the start request, then skips when an active reader has type 2 or flagQ is set.
        // Otherwise default_reader 0 opens the reader selector (closing a calibration dialog
        // first), 2 goes to onDualChanged(false), and any other value does nothing.
        startRequested = true;

        if (readerActive) {
            if (environment.retryCount == 2 || environment.flagQ) {
                return;
            }
        }

        environment.defaultReader = prefs.getInt("default_reader", 0);

        if (environment.defaultReader == 0) {
            Fragment dialog = getChildFragmentManager().findFragmentByTag("dialog");

            if (dialog instanceof CalibrateDialog)
                ((CalibrateDialog) dialog).dismissAllowingStateLoss();

            currentDialog = ReaderSelectorDialog.newInstance(this, R.style.Rentetor_Material_Dialog_Theme_Light);
            DialogUtils.showDialog(getChildFragmentManager(), currentDialog, "dialog");
        } else if (2 == environment.defaultReader) {
            onDualChanged(false);
        }
    }

    @Override
    public void onTipSelected(BigDecimal tip) {
        // loadInstallments gets the tip and a callback to onInstallmentSelected. Its list is
        // prefixed with the dialog key before showDialog, and a null list shows nothing.
        if (tip != null) {
            dismissCurrentDialogs();
            dismissCurrentDialogs();
            PaymentMethod method = transactionHandler;
            Context context = appContext3;
            InstallmentsDialog.InstallmentListener callback = this::onInstallmentSelected;
            ArrayList options = ((BasePaymentMethod) method).loadInstallments(context, tip, callback);
            if (options != null) {
                options.add(0, "installments dialog");
                showDialog((String[]) options.toArray(new String[0]));
            }
        } else {
            ToastHelper.showToast(hostActivity, R.string.error_tip_undefined, 1);
        }
    }

    public final void startQrScan() {
        // Scans QR_CODE and CODE_128 with no beep, a saved barcode image and free orientation; the
        // result comes back through parseResult in onActivityResult.
        AnalyticsLogger.instance.analytics.logEvent("flux_payment_touched_qr_button", null);
        String prompt = appContext3.getString(R.string.qr_scan_prompt);
        ScanIntentBuilder builder = new ScanIntentBuilder(getActivity());
        builder.fragment = this;
        builder.desiredFormats = Arrays.asList(new String[]{"QR_CODE", "CODE_128"});
        if (prompt != null) {
            builder.extras.put("PROMPT_MESSAGE", prompt);
        }
        Boolean off = Boolean.FALSE;
        builder.extras.put("BEEP_ENABLED", off);
        Boolean on = Boolean.TRUE;
        builder.extras.put("BARCODE_IMAGE_ENABLED", on);
        builder.extras.put("SCAN_ORIENTATION_LOCKED", off);
        builder.initiateScan();
    }


    /**
     * Creates the two TextViews the step ViewSwitcher swaps, which updateButtonState reads by
     * child index. Large layouts set the text size from the txtPasoSize dimension.
     */
    public final ViewSwitcher.ViewFactory textFactory = new ViewSwitcher.ViewFactory() {
        @Override
        public View makeView() {
            TextView view = new TextView(hostActivity);
            view.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.RIGHT | Gravity.CENTER_VERTICAL));
            view.setGravity(Gravity.CENTER);
            view.setTextAppearance(hostActivity, android.R.style.TextAppearance_Medium);

            if (getResources().getBoolean(R.bool.large_layout)) {
                view.setTextSize(getResources().getDimension(R.dimen.txtPasoSize));
            }

            TypefaceCache.applyTypeface(appContext3, 1, view);
            return view;
        }
    };

}
