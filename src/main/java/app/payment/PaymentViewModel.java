/*
 * Turns card-reader events and user actions into LiveData values that the screen observes, so the
 * view model holds no views. readerCallback is the one listener given to the reader manager; its
 * handlers post dialog keys, progress arrays and launch requests and update the shared env fields,
 * chiefly env.retryCount, which holds the connected reader type or -1. A sale runs startPayment,
 * startTransaction, showInstallments, then resumePayment, which starts paymentMethod; its outcome
 * comes back through onMetadata. onFailure and onMetadata call paymentMethod without a null check,
 * so startTransaction must have set it first. onBegin and onEnd toggle active and decide whether
 * to reconnect.
 */
package app.payment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.rentetor.rentetor.R;
import com.rentetor.rentetor.analytics.exception.HiddenFeatureUsageException;
import com.rentetor.rentetor.application.BPApplication;
import com.rentetor.rentetor.fragments.pagos.PagosEnv;
import com.rentetor.rentetor.fragments.pagos.TransactionData;
import com.rentetor.rentetor.reader.RenteTorHeadsetListener;
import com.rentetor.rentetor.utils.RenteTorPreferences;
import com.rentetor.minerva.core.AttestationActivity;

import app.address.ui.ViewChangeObserver;
import app.rentetor.reader.PaymentReaderManager;
import app.rentetor.reader.ReaderSessionListener;
import app.callback.CallbackUtil;
import app.callback.LifecycleCallback2;
import app.callback.ResultCallback;
import app.callbacks.AnalyticsLogger;
import app.callbacks.CampaignUpdater;
import app.callbacks.CrashReporter;
import app.callbacks.LocationTracker;
import app.di.ProvidesChecks;
import app.config.FeatureFlags;
import app.cvm.CvmParser;
import app.cvm.RawCvmData;
import app.lordatra.LordatraDetector;
import app.history.TransactionRepository;
import app.payment.method.BasePaymentMethod;
import app.rate.RateAppPrompt;
import app.sunmi.SunmiKeyManager;
import app.util2.DialogUtils;
import app.util2.StringUtils;
import crypto.CryptoUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * View model of the payment screen: drives the card reader connection, the transaction flow
 * and the dialogs, progress animations and messages shown to the user.
 */
public class PaymentViewModel extends AndroidViewModel implements LifecycleCallback2 {

    /**
     * Shared session state read and written by the handlers below: the reader type in retryCount,
     * defaultReader, extras, flags and token.
     */
    public final PagosEnv env;
    /**
     * The sale being built; startTransaction fills it and resetTransaction restores it through
     * reset(env).
     */
    public final TransactionData transactionData;
    /**
     * Null hides progress; otherwise element 0 picks the form: {1, icon, message} from
     * showProgressMessage, {2, animation, message} from showAnimation, {3, message} from onOption.
     */
    public final MutableLiveData<int[]> progress = new MutableLiveData<>(null);
    /**
     * Set in the constructor to the PaymentReaderManager built around readerCallback.
     */
    public ReaderSessionListener reader;
    public final MutableLiveData<Bitmap> image = new MutableLiveData<>(null);
    /**
     * Null hides any dialog; otherwise element 0 is the dialog key, such as "tip dialog", and any
     * later elements are its arguments, such as a message or the plain amount.
     */
    public final MutableLiveData<String[]> dialog = new MutableLiveData<>(null);
    public final MutableLiveData<Integer> stepHint = new MutableLiveData<>(null);
    /**
     * Formatted currency text; startTransaction parses it after stripping "$" and ",", and
     * updateStepHint compares it with "$0.00", so it has to keep that format.
     */
    public final MutableLiveData<String> amount = new MutableLiveData<>("$0.00");
    /**
     * Posted with {readerType} only when onExtras finds no low battery.
     */
    public final MutableLiveData<int[]> connectedReader = new MutableLiveData<>(null);
    public final MutableLiveData<Integer> errorText = new MutableLiveData<>(null);
    /**
     * Intents to start, each tagged by launchForResult with a "requestCode" extra.
     */
    public final MutableLiveData<Intent> launchRequest = new MutableLiveData<>(null);
    /**
     * Reader type to reconnect: env.defaultReader from onEnd, or 8888 from onStatus.
     */
    public final MutableLiveData<Integer> reconnectReader = new MutableLiveData<>(null);
    /**
     * Set true only by onExtras; onRange, onStatus and onBegin set it false, and readerObserver
     * watches it for the view model's whole life.
     */
    public final MutableLiveData<Boolean> readerConnected = new MutableLiveData<>(false);
    public final MutableLiveData<Boolean> readerAvailable = new MutableLiveData<>(false);
    public BasePaymentMethod paymentMethod;
    /**
     * Data of the last onMessage event; the dialog key posted there carries no argument of its
     * own.
     */
    public String amexDialogData;
    /**
     * Device map whose "fName" entry names the reader in onRange's retry message; when null, the
     * retry dialog has no name.
     */
    public Map<String, Object> selectedDevice;
    public String pendingMessage;
    /** Where the camera writes the sale's photo, until it is read back. */
    public String photoPath;
    /**
     * Failed connections of reader type 2 since the last onExtras; the third one shows the
     * calibration dialog.
     */
    public int connectionFailures;
    /**
     * False after onBegin and true after onEnd; onStatus asks for a reconnect only while it is
     * true.
     */
    public boolean active;
    private RenteTorHeadsetListener headsetListener;
    private ViewChangeObserver readerObserver;
    /**
     * Receives every reader event; each handler turns it into posted LiveData values and env
     * updates.
     */
    public final ResultCallback readerCallback = new ResultCallback(){

        @Override
        public void onFailure(int code, @Nullable Exception exception) {
            PaymentViewModel.this.clearProgress();
            PaymentViewModel.this.clearDialog();
            PaymentViewModel.this.paymentMethod.incrementTries();
            String message = exception != null ? exception.getMessage() : null;
            AnalyticsLogger.instance.logSaleCanceled(message);
            // Only code 20 with env.flagB gives the generic text; every other case shows the
            // exception message, which is null when no exception came.
            if (code == 20) {
                if (PaymentViewModel.this.env.flagB) {
                    PaymentViewModel.this.dialog.postValue(new String[]{"transaction aborted simple dialog generic msg", message});
                } else {
                    PaymentViewModel.this.dialog.postValue(new String[]{"transaction aborted simple dialog custom msg", message});
                }
            } else {
                PaymentViewModel.this.dialog.postValue(new String[]{"transaction aborted simple dialog custom msg", message});
            }
        }

        @Override
        public void onRange(int readerType, int detail) {
            PaymentViewModel.this.clearDialog();
            // -1 marks that no reader type is connected; onExtras sets it back to the type.
            PaymentViewModel.this.env.retryCount = -1;
            PaymentViewModel.this.readerConnected.postValue(false);
            PaymentViewModel.this.readerAvailable.postValue(true);
            // A failed type-2 connection also resets the stored default reader to 0, so onEnd asks
            // for reader 0 next. Failures 1 and 2 show the plain failure dialog; the third in a
            // row, counted from the last onExtras, shows calibration.
            if (readerType == 2) {
                PaymentViewModel.this.env.defaultReader = 0;
                PaymentViewModel.this.getApplication().getSharedPreferences("RenteTorPref", Context.MODE_PRIVATE).edit().putInt("default_reader", 0).apply();
                if (++PaymentViewModel.this.connectionFailures >= 3) {
                    PaymentViewModel.this.dialog.postValue(new String[]{"Calibration dialog"});
                } else {
                    PaymentViewModel.this.dialog.postValue(new String[]{"Connection Failed dialog"});
                }
            } else if (PaymentViewModel.this.selectedDevice != null) {
                String deviceName = (String) PaymentViewModel.this.selectedDevice.get("fName");
                String message = PaymentViewModel.this.getApplication().getResources().getString(R.string.error_reader_connection_with_name, deviceName);
                PaymentViewModel.this.dialog.postValue(new String[]{"Yes no retry name dialog", message});
            } else {
                PaymentViewModel.this.dialog.postValue(new String[]{"Yes no retry dialog"});
            }
        }

        @Override
        public void onMetadata(@NonNull Map<String, Object> txData, Map<String, Object> response) {
            // && binds tighter than ||, so this is the failure path when a response came with a
            // status other than "4", or when txData lacks "txnAuth". A null response or status
            // "4", with "txnAuth" present, goes to the deferred branch at the bottom.
            if (response != null && !"4".equals(response.get("status")) || !txData.containsKey("txnAuth")) {
                PaymentViewModel.this.paymentMethod.incrementTries();
                PaymentViewModel.this.clearProgress();
                // equalsIgnoreCase returns false for a missing captureType, so such sales skip the
                // fallback checks.
                boolean isEmvFallback = "EMVF".equalsIgnoreCase((String) txData.get("captureType"));
                // With no response, a local one with status "3" is built; it reaches the
                // processing-error branch because it is neither 0 nor 1.
                if (response == null) {
                    response = new HashMap<String, Object>(2);
                    response.put("status", "3");
                    response.put("statusInfo", "La transacci\u00f3n no pudo ser procesada en este momento. Int\u00e9ntalo nuevamente.");
                    AnalyticsLogger.instance.logSaleCanceled("Bad response from server or timeout");
                }
                if (isEmvFallback) {
                    // A reversal value of 1 ends the handler here with its own dialog, before
                    // status is read; other values fall through to the CVM check. Both entries
                    // must parse as ints.
                    if (txData.containsKey("reversal") && txData.containsKey("reversalResult")) {
                        int reversal = Integer.parseInt(txData.get("reversal").toString());
                        int reversalResult = Integer.parseInt(txData.get("reversalResult").toString());
                        if (reversal == 1) {
                            if (reversalResult == 1) {
                                PaymentViewModel.this.dialog.postValue(new String[]{"transaction finished fallback done generic message"});
                            } else {
                                PaymentViewModel.this.dialog.postValue(new String[]{"transaction finished fallback failed generic message"});
                            }
                            this.resetTransaction();
                            return;
                        }
                    }
                    String track2 = (String) txData.get("track2");
                    if (track2 != null) {
                        RawCvmData rawCvmData = CvmParser.parseCvm(track2);
                        // Bit 0x20 of the parsed CVM result adds "cvm" = 1 to the response map,
                        // which buildIntent receives if status is 1.
                        if (rawCvmData != null && (rawCvmData.bpCvmResult & 0x20) != 0) {
                            response.put("cvm", 1);
                        }
                    }
                }
                // -1 means there is no "mesesSinIntereses" entry; only values above 0 change the
                // rejection dialog.
                int months = -1;
                if (txData.containsKey("mesesSinIntereses")) {
                    months = Integer.parseInt(txData.get("mesesSinIntereses").toString());
                }
                int status = Integer.parseInt(response.get("status").toString());
                // The price is rounded half-up to two places for logging; for example, "99.995"
                // gives 100.0.
                double price = new BigDecimal(txData.get("price").toString()).setScale(2, RoundingMode.HALF_UP).doubleValue();
                AnalyticsLogger.instance.logTransaction(status, price);
                // Status 0 is a rejection and 1 an approval. Any other value, such as the local
                // "3", is a processing error that also clears TransactionRepository.
                if (status != 0) {
                    if (status != 1) {
                        this.resetTransaction();
                        TransactionRepository.clearAll(PaymentViewModel.this.getApplication());
                        // Falls back to a fixed message when the response has no "statusInfo".
                        String statusInfo = response.get("statusInfo") != null ? response.get("statusInfo").toString() : "No fue posible procesar tu transacci\u00f3n, int\u00e9ntalo nuevamente.";
                        PaymentViewModel.this.clearDialog();
                        PaymentViewModel.this.dialog.postValue(new String[]{"transaction finished connection error custom message", statusInfo});
                    } else {
                        // An approval clears the photo and the sale data, then launches the intent
                        // paymentMethod builds from txData and response, under request code 2001.
                        PaymentViewModel.this.image.postValue(null);
                        this.resetTransaction();
                        PaymentViewModel paymentViewModel = PaymentViewModel.this;
                        Intent intent = paymentViewModel.paymentMethod.buildIntent(PaymentViewModel.this.getApplication(), txData, response);
                        PaymentViewModel.this.launchForResult(intent, 2001);
                    }
                } else {
                    String statusInfo = response.get("statusInfo").toString();
                    PaymentViewModel.this.clearDialog();
                    // A rejection with months above 0, outside integration mode, whose message
                    // matches none of the three uppercase phrases shows the generic text and
                    // leaves transactionData unreset. For example, months 3 with "Fondos
                    // insuficientes" takes this path. Every other rejection resets and shows the
                    // server message; Locale.US keeps the uppercasing independent of the device
                    // language.
                    if (months > 0 && !PaymentViewModel.this.env.integration && !statusInfo.toUpperCase(Locale.US).contains("HA OCURRIDO UN ERROR DURANTE") && !statusInfo.toUpperCase(Locale.US).startsWith("INSERTA LA TARJETA EN EL LECTOR DE CHIP") && !statusInfo.toUpperCase(Locale.US).startsWith("ESTA TARJETA NO PARTICIPA")) {
                        PaymentViewModel.this.dialog.postValue(new String[]{"transaction finished rejected generic message"});
                    } else {
                        this.resetTransaction();
                        PaymentViewModel.this.dialog.postValue(new String[]{"transaction finished rejected custom message", statusInfo});
                    }
                }
            } else {
                // txnAuth must be a Long here. The animation stays up while DeferredResultTask
                // runs on its own thread with the view model, so this handler returns at once.
                Long l = (Long) txData.get("txnAuth");
                String transactionId = (String) txData.get("id");
                PaymentViewModel.this.showAnimation(R.raw.rentetor_authorizing_payment, R.string.authorization_is_taking_longer_than_usual_please_wait);
                Thread thread = new Thread(new DeferredResultTask(PaymentViewModel.this, l, transactionId, txData));
                thread.start();
            }
        }

        @Override
        public void onState(int state) {
            // Every state value shows the same chip-authorization animation.
            PaymentViewModel.this.showAnimation(R.raw.rentetor_authorizing_payment, R.string.text_authorizing_emv);
        }

        @Override
        public void onMessage(int code, String data) {
            PaymentViewModel.this.amexDialogData = data;
            PaymentViewModel.this.dialog.postValue(new String[]{"amex 4DBC dialog"});
        }

        @Override
        public void onDetail(int code, String captureType, String detail) {
            int captureIndex;
            // A switch on a String throws NullPointerException for a null captureType; the EMVF
            // case needs no break because it is last.
            switch (captureType) {
                default:
                    captureIndex = -1;
                    break;
                case "MCR": {
                    captureIndex = 2;
                    break;
                }
                case "NFC": {
                    captureIndex = 1;
                    break;
                }
                case "EMVF": {
                    captureIndex = 0;
                }
            }
            // Index 2 (MCR) and -1 both fall to the generic sale text; for example, "NFC" maps to
            // 1 and the contactless text.
            int messageRes = switch (captureIndex) {
                default -> R.string.text_authorizing_sale;
                case 1 -> R.string.text_authorizing_contactless;
                case 0 -> R.string.text_authorizing_emv;
            };
            PaymentViewModel.this.showAnimation(R.raw.rentetor_authorizing_payment, messageRes);
        }

        // Used on every path that ends a sale, and skipped only for the months-based generic
        // rejection.
        public void resetTransaction() {
            PaymentViewModel.this.transactionData.reset(PaymentViewModel.this.env);
        }

        @Override
        public void onCode(int readerType) {
            // The guard also passes for the initial "$0.00", since it skips only null or empty
            // text. Types other than 2, 4, 8 and 16 show nothing.
            if (PaymentViewModel.this.amount.getValue() != null && !PaymentViewModel.this.amount.getValue().isEmpty()) {
                if (readerType == 2 || readerType == 4) {
                    PaymentViewModel.this.showAnimation(R.raw.rentetor_qpos, R.string.inserte_o_deslice);
                } else if (readerType == 8) {
                    PaymentViewModel.this.showAnimation(R.raw.rentetor_cute, R.string.text_insert_swipe_close_card);
                } else if (readerType == 16) {
                    PaymentViewModel.this.showAnimation(R.raw.rentetor_ultra_contactless, R.string.text_insert_swipe_close_card);
                }
            }
        }

        @Override
        public void onStatus(int readerType) {
            // For manager reader types, the event only clears the dialog while env.retryCount is
            // 2. Otherwise the reader is marked gone, the hint is refreshed and, while active,
            // 8888 is posted to reconnectReader.
            if (PaymentReaderManager.isReaderType(readerType)) {
                PaymentViewModel.this.readerAvailable.postValue(true);
                if (PaymentViewModel.this.env.retryCount == 2) {
                    PaymentViewModel.this.clearDialog();
                    return;
                }
            }
            // -1 clears the reader type, so onBegin and onEnd stop treating the reader as
            // connected.
            PaymentViewModel.this.env.retryCount = -1;
            PaymentViewModel.this.readerConnected.postValue(false);
            PaymentViewModel.this.clearDialog();
            PaymentViewModel.this.updateStepHint();
            if (PaymentViewModel.this.active) {
                PaymentViewModel.this.reconnectReader.postValue(8888);
            }
        }

        @Override
        public void onCount(int code) {
            // Asks for PIN entry through the PIN_INPUT action of an external package, passing the
            // encoded public key.
            Intent intent = new Intent("com.rentetor.minerva.PIN_INPUT");
            intent.setPackage("com.rentetor.minerva");
            boolean standaloneEnabled = FeatureFlags.isEnabled("minerva_standalone_enabled");
            intent.putExtra("PIN_RSA_KEY", CryptoUtils.getEncodedPublicKey(PaymentViewModel.this.getApplication()));
            // The built-in AttestationActivity replaces it when the standalone flag is off or no
            // installed activity answers the action. Below API 19, setErrorCode(null, ...) is sent
            // to the reader instead and nothing is launched.
            if (!standaloneEnabled || intent.resolveActivity(PaymentViewModel.this.getApplication().getPackageManager()) == null) {
                if (Build.VERSION.SDK_INT < 19) {
                    CrashReporter.logException(new HiddenFeatureUsageException("Minerva is Missing For SPoC"));
                    PaymentViewModel.this.reader.setErrorCode(null, PaymentViewModel.this.env.retryCount);
                    return;
                }
                intent = new Intent(PaymentViewModel.this.getApplication(), AttestationActivity.class);
                intent.putExtra("DEVICE_ID", PaymentViewModel.this.env.token);
                Bundle bundle = new Bundle();
                bundle.putBoolean("bundled_minerva", true);
                // The analytics bundle records which of the two paths was taken.
                AnalyticsLogger.instance.analytics.logEvent("minerva_usage", bundle);
            } else {
                Bundle bundle = new Bundle();
                bundle.putBoolean("bundled_minerva", false);
                AnalyticsLogger.instance.analytics.logEvent("minerva_usage", bundle);
            }
            AnalyticsLogger.instance.logMinervaStarted();
            // Both paths launch under request code 9025.
            PaymentViewModel.this.launchForResult(intent, 9025);
        }

        @Override
        public void onList(@NonNull List<String> list) {
            // The EMV application names travel as one comma-joined argument.
            PaymentViewModel.this.dialog.postValue(new String[]{"select emv app dialog", DialogUtils.joinToString(list, ",")});
        }

        @Override
        public void onIndex(int code) {
            PaymentViewModel.this.clearDialog();
            PaymentViewModel.this.clearProgress();
            // Only code 2 asks for the card to be removed; other codes just clear the screen.
            if (code == 2) {
                PaymentViewModel.this.dialog.postValue(new String[]{"remove card dialog"});
            }
        }

        @Override
        public void onExtras(int readerType, Map<String, Object> map) {
            // OTA config handling runs first on the raw map. The reader type then becomes both
            // env.defaultReader and env.retryCount, which resumePayment, onBegin and onEnd read.
            CampaignUpdater.handleOtaConfig(PaymentViewModel.this.getApplication(), FeatureFlags.getConfig(), map, PaymentViewModel.this.env.integration);
            PaymentViewModel.this.clearDialog();
            PaymentViewModel.this.env.extras = map;
            PaymentViewModel.this.env.defaultReader = readerType;
            PaymentViewModel.this.env.retryCount = readerType;
            PaymentViewModel.this.readerConnected.postValue(true);
            PaymentViewModel.this.connectionFailures = 0;
            // Type 2 gets finishTransaction(4, null, false) at once, and is saved as the default
            // only when env.flagJ is set.
            if (readerType == 2) {
                PaymentViewModel.this.reader.finishTransaction(4, null, false);
                if (PaymentViewModel.this.env.flagJ) {
                    PaymentViewModel.this.getApplication().getSharedPreferences("RenteTorPref", Context.MODE_PRIVATE).edit().putInt("default_reader", readerType).apply();
                }
            }
            // For manager types the map has to hold "btAddress" and may hold an Integer under
            // "battery-level-integer".
            if (PaymentReaderManager.isReaderType(readerType)) {
                RenteTorPreferences.setLastConnectedBtDevice(PaymentViewModel.this.getApplication(), (String) map.get("btAddress"));
                PaymentViewModel.this.readerAvailable.postValue(true);
            }
            Integer batteryLevel = null;
            if (PaymentReaderManager.isReaderType(readerType)) {
                batteryLevel = (Integer) map.get("battery-level-integer");
            }
            // A level below 10 gives the critical dialog, 10 to 24 gives the low dialog with the
            // level in its text, and 25 or more, or no reading, posts connectedReader instead. For
            // example, 24 warns and 25 posts {readerType}.
            if (batteryLevel != null && batteryLevel.intValue() < 10) {
                PaymentViewModel.this.dialog.postValue(new String[]{"battery critical dialog"});
            } else if (batteryLevel != null && batteryLevel.intValue() < 25) {
                PaymentViewModel.this.dialog.postValue(new String[]{"battery low dialog", PaymentViewModel.this.getApplication().getString(R.string.low_battery_dialog_message_low, batteryLevel)});
            } else {
                PaymentViewModel.this.connectedReader.postValue(new int[]{readerType});
            }
        }

        @Override
        public void onOption(int code) {
            // The {3, message} form carries no icon or animation.
            PaymentViewModel.this.progress.postValue(new int[]{3, R.string.configurando_espera});
        }

        @Override
        public void onWarning(int code) {
            // Code 4 also hides progress; every code hides the dialog.
            if (code == 4) {
                PaymentViewModel.this.clearProgress();
            }
            PaymentViewModel.this.clearDialog();
        }

        @Override
        public void onError(int code) {
            CallbackUtil.dispatch(this, code);
            // 4: a swiped card waits for its last four digits (onSwipeData), as on PagosFragment.
            if (code == 4) {
                PaymentViewModel.this.dialog.postValue(new String[]{"confirm magnetic card pan"});
            }
        }

        @Override
        public void onResult(boolean success, String description) {
        }

        @Override
        public void onProgress(int code) {
        }
    };

    /**
     * env is built from the launching intent first, since transactionData, the detector and the
     * integration amount all read it.
     */
    public PaymentViewModel(Application application, Intent intent) {
        super(application);
        env = new PagosEnv(application, intent);
        transactionData = new TransactionData(env);
        LordatraDetector.init(application, env.token);
        // getOrCreate wires readerCallback into the manager; the same callback and manager then go
        // to SunmiKeyManager.
        PaymentReaderManager paymentReaderManager = PaymentReaderManager.getOrCreate(readerCallback, application);
        ProvidesChecks.checkNotNull(paymentReaderManager, "Cannot return null from a non-@Nullable @Provides method");
        reader = paymentReaderManager;
        SunmiKeyManager.requestKeys(readerCallback, paymentReaderManager);
        // The one headset receiver is registered for three actions; the single unregisterReceiver
        // in onCleared removes all three filters.
        RenteTorHeadsetListener renteTorHeadsetListener = RenteTorHeadsetListener.create(this);
        headsetListener = renteTorHeadsetListener;
        application.registerReceiver(renteTorHeadsetListener, new IntentFilter("android.intent.action.HEADSET_PLUG"));
        application.registerReceiver(renteTorHeadsetListener, new IntentFilter("android.media.AUDIO_BECOMING_NOISY"));
        application.registerReceiver(renteTorHeadsetListener, new IntentFilter("com.rentetor.rentetor.HEADSET_PLUG"));
        // Integration launches may preset the amount. HALF_DOWN rounds "10.005" to 10.00 and
        // "10.006" to 10.01 before formatting, and a non-numeric extra throws
        // NumberFormatException.
        if (env.integration && intent.hasExtra("amount")) {
            amount.postValue(StringUtils.formatCurrency(new BigDecimal(intent.getStringExtra("amount")).setScale(2, RoundingMode.HALF_DOWN).toString()));
        }
        // observeForever has no lifecycle owner, so onCleared has to remove this observer.
        readerObserver = new ViewChangeObserver(this);
        readerConnected.observeForever(readerObserver);
    }

    @Override
    protected void onCleared() {
        // Undoes the receiver and observer registrations made in the constructor.
        getApplication().unregisterReceiver(headsetListener);
        readerConnected.removeObserver(readerObserver);
        super.onCleared();
    }

    @Override
    public void onBegin() {
        // Clearing active stops onStatus from requesting reconnects.
        this.active = false;
        // A connected manager-type reader is kept as it is; anything else is reset to the
        // not-connected state.
        if (!this.isReaderConnected() || !PaymentReaderManager.isReaderType(this.env.retryCount)) {
            this.env.extras = null;
            this.env.flagB = false;
            this.env.flagA = false;
            this.readerConnected.postValue(false);
            // getValue sees only values already delivered, so a dialog posted moments earlier is
            // missed. A Bluetooth device picker stays open; any other dialog closes.
            String[] value = this.dialog.getValue();
            this.clearProgress();
            if (value != null && !"select bluetooth device dialog".equals(value[0])) {
                this.clearDialog();
            }
            this.updateStepHint();
        }
    }

    public final void connectBtReader(Map<String, Object> map) {
        // Shows the connecting dialog, then passes the chosen device map to the reader as event 4.
        this.dialog.postValue(new String[]{"connecting bt reader progress dialog"});
        this.reader.notifyEvent(4, map);
    }

    public void startPayment(String operationId) {
        // A connected reader means a reader payment, otherwise keyed; resumePayment shows how each
        // type runs.
        this.startTransaction(this.isReaderConnected() ? "bt_reader_payment" : "keyed_payment", operationId);
    }

    public void startTransaction(String paymentType, String operationId) {
        LocationTracker locationManager = BPApplication.getLocationManager(this.getApplication());
        locationManager.fetchLastLocation();
        Location lastLocation = locationManager.lastLocation;
        boolean hasLocation = lastLocation != null;
        // Without a last known location, the sale stops with an error text and a cancel log.
        if (!hasLocation) {
            AnalyticsLogger.instance.logGeolocationError("RentetorLocationManager");
        } else {
            this.transactionData.location = lastLocation;
            this.transactionData.referenceCode = "RentetorLocationManager";
        }
        if (hasLocation) {
            // For example, "$1,234.50" becomes "1234.50" and then 1234.50 at scale 2; text that
            // fails to parse after stripping throws NumberFormatException.
            String plainAmount = this.amount.getValue().replace("$", "").replace(",", "");
            this.transactionData.operationId = operationId;
            this.transactionData.photo = this.image.getValue();
            this.transactionData.totalAmount = new BigDecimal(plainAmount).setScale(2, RoundingMode.HALF_DOWN);
            // paymentMethod is replaced on every attempt, and the reader handlers use whatever
            // this sets.
            this.paymentMethod = PaymentDialogs.createPaymentStrategy(this.env, this.transactionData, paymentType);
            // The checks run in order: readiness, then the photo only when env.photoNeeded, then
            // the signature. Sales that need one go through the tip dialog; the rest go straight
            // to installments with a 0.00 tip.
            if (!this.paymentMethod.isReady()) {
                this.clearDialog();
                this.dialog.postValue(new String[]{"missing description dialog"});
            } else if (!this.paymentMethod.isPhotoValid() && this.env.photoNeeded) {
                this.showErrorText(R.string.image_required);
            } else {
                AnalyticsLogger.instance.logSaleStarted();
                if (this.paymentMethod.needsSignature()) {
                    this.clearDialog();
                    this.dialog.postValue(new String[]{"tip dialog", plainAmount});
                } else {
                    this.showInstallments(BigDecimal.ZERO.setScale(2, RoundingMode.HALF_DOWN));
                }
            }
        } else {
            this.showErrorText(R.string.location_manager_null_result);
            AnalyticsLogger.instance.logSaleCanceled("Impossible to determine location");
        }
    }

    public void connectReaderDelayed(int readerType) {
        this.dialog.postValue(new String[]{"connecting bt reader progress dialog"});
        // new Handler() binds to the calling thread's Looper, so this must run on a thread that
        // has one. DelayedRetryTask gets the type and 3 after 500 ms.
        new Handler().postDelayed(new DelayedRetryTask(this, readerType, 3), 500L);
    }

    public void clearDialog() {
        this.dialog.postValue(null);
    }

    public void clearProgress() {
        this.progress.postValue(null);
    }

    public void showAddImageDialog(@NonNull Activity activity) {
        Bitmap bitmap = this.image.getValue();
        // camera.any also counts front cameras and exists from API 17; older devices check the
        // plain camera feature.
        String cameraFeature = Build.VERSION.SDK_INT >= 17 ? "android.hardware.camera.any" : "android.hardware.camera";
        PackageManager packageManager = activity.getPackageManager();
        boolean hasCamera = packageManager.hasSystemFeature(cameraFeature);
        int cameraItems = bitmap == null ? R.array.add_image_camera_noimage : R.array.add_image_camera_withimage;
        Resources resources = activity.getResources();
        // Without a camera, the no-image list is used even when an image exists;
        // ImageSourceListener gets hasCamera so it reads the chosen index against the same list.
        int itemsRes = hasCamera ? cameraItems : R.array.add_image_nocamera_noimage;
        String[] items = resources.getStringArray(itemsRes);
        DialogInterface.OnClickListener onClickListener = new ImageSourceListener(this, hasCamera, activity);
        new AlertDialog.Builder(activity).setTitle(R.string.pagos_add_image_title).setItems(items, onClickListener).setNegativeButton(R.string.cancelar_caps, CancelClickListener.INSTANCE).show();
    }

    public final void showErrorText(int messageRes) {
        // errorText carries a string resource id, not text.
        this.errorText.postValue(messageRes);
    }

    /**
     * Runs as the callback given to loadInstallments, with the chosen count. A switch on a String
     * throws NullPointerException if getPaymentType returns null.
     */
    public void resumePayment(int installments) {
        switch (this.paymentMethod.getPaymentType()) {
            case "bt_reader_payment": {
                // For reader payments the icon follows the type in env.retryCount: 1 gives icon 0,
                // while 2, manager types and 16 give icon 8. Any other type shows nothing new, yet
                // the sale still starts below.
                if (this.env.retryCount == 1) {
                    showProgressMessage(0, R.string.establishing_link);
                    break;
                }
                if (this.env.retryCount == 2) {
                    showProgressMessage(8, R.string.establishing_link);
                    break;
                }
                if (PaymentReaderManager.isReaderType(this.env.retryCount)) {
                    showProgressMessage(8, R.string.establishing_link);
                    break;
                }
                if (this.env.retryCount != 16) break;
                showProgressMessage(8, R.string.establishing_link);
                break;
            }
            case "contactless_payment": {
                showProgressMessage(0, R.string.present_card_nfc);
                break;
            }
            case "keyed_payment": {
                // Keyed payments use the intent that start returns and return before the shared
                // call, so start runs once for every type.
                Intent intent = this.paymentMethod.start(this.getApplication(), installments, this.reader);
                if (intent != null) {
                    this.launchForResult(intent, this.paymentMethod.getCode());
                }
                return;
            }
            case "qr_payment": {
                showProgressMessage(8, R.string.establishing_link);
                break;
            }
            default: {
                throw new IllegalStateException("Unexpected value: " + this.paymentMethod.getPaymentType());
            }
        }
        // Reader, contactless and QR payments ignore the intent start returns.
        this.paymentMethod.start(this.getApplication(), installments, this.reader);
    }

    public void sendInput(String input) {
        // Passes the user's input to the reader along with the current reader type from
        // env.retryCount.
        this.reader.setErrorCode(input, this.env.retryCount);
    }

    public void showInstallments(BigDecimal tip) {
        // A null tip stops with an error text. A null list from loadInstallments posts nothing;
        // otherwise the key is put at index 0 of the returned list, and the options follow it as
        // dialog arguments.
        if (tip != null) {
            this.clearDialog();
            ArrayList<String> strings = this.paymentMethod.loadInstallments(this.getApplication(), tip, this::resumePayment);
            if (strings != null) {
                strings.add(0, "installments dialog");
                this.dialog.postValue(strings.toArray(new String[0]));
            }
        } else {
            this.showErrorText(R.string.error_tip_undefined);
        }
    }

    public boolean isReaderConnected() {
        Boolean connected = this.readerConnected.getValue();
        // A null value counts as not connected.
        return connected == null ? false : connected;
    }

    public void handleIntent(@NonNull Context context, @Nullable Intent intent) {
        // Resets the screen for a new sale: initial amount, no photo and a fresh hint.
        this.amount.postValue(this.getApplication().getString(R.string.initial_amount));
        this.transactionData.photo = null;
        this.image.postValue(null);
        // updateStepHint reads amount through getValue, which shows the new amount only once the
        // posted value is delivered.
        this.updateStepHint();
        boolean signedVouchers = false;
        boolean firstVouchers = false;
        boolean isValeraTx = false;
        if (intent != null) {
            signedVouchers = intent.getBooleanExtra("firmadoVales", false);
            firstVouchers = intent.getBooleanExtra("firstVales", false);
            isValeraTx = intent.getBooleanExtra("isValeraTx", false);
        }
        // A transaction flagged isValeraTx asks its yes/no question only when not yet signed,
        // worded by firstVales; any other intent, null included, may show the rating prompt.
        if (isValeraTx) {
            if (!signedVouchers) {
                this.dialog.postValue(new String[]{firstVouchers ? "valera first time yes no" : "valera not first time yes no"});
            }
        } else {
            new RateAppPrompt(context).showRateDialogIfDue();
        }
    }

    public final void showAnimation(int animationRes, int messageRes) {
        this.progress.postValue(new int[]{2, animationRes, messageRes});
    }

    public final void showProgressMessage(int iconType, int messageRes) {
        // Only icon types 0 and 8 are passed in this class.
        this.progress.postValue(new int[]{1, iconType, messageRes});
    }

    @Override
    public void onEnd() {
        // Setting active lets onStatus ask for reconnects again. A reconnect to env.defaultReader
        // is posted unless a type-2 reader is already connected; for example, a connected type-16
        // reader is still asked to reconnect.
        this.active = true;
        if (!this.isReaderConnected() || this.env.retryCount != 2) {
            this.reconnectReader.postValue(this.env.defaultReader);
        }
    }

    public void launchForResult(Intent intent, int requestCode) {
        // The launchRequest observer gets the code only as this extra: 2001 after an approval,
        // 9025 for PIN entry, or the payment method's own code.
        intent.putExtra("requestCode", requestCode);
        this.launchRequest.postValue(intent);
    }

    public void updateStepHint() {
        // The connect step shows when no reader is connected and keyed entry is unavailable,
        // meaning no keyed permission or SunmiKeyManager.isSunmiDevice() is true. Otherwise
        // "$0.00" asks for an amount and anything else for the charge step; for example, no reader
        // but keyed permission on another device goes to the amount step.
        if (!this.isReaderConnected() && (!this.env.keyedPermission || SunmiKeyManager.isSunmiDevice())) {
            this.stepHint.postValue(R.string.paso_conecta);
        } else if ("$0.00".equals(this.amount.getValue())) {
            this.stepHint.postValue(R.string.paso_monto);
        } else {
            this.stepHint.postValue(R.string.paso_cobrar);
        }
    }

}
