/*
 * Drives card readers chosen by an integer reader type. Type 2 opens an EmvReader built from
 * fallbackHelper, types with bit 4 or 8 set go through a Bluetooth QPOSService and its PosSession,
 * and type 16 goes through SunmiPayHal. One process-wide instance is built by getOrCreate,
 * re-bound to a new callback by attachReader, and left without a listener by stopReader. A
 * transaction map stored by startTransaction or startTestTransaction is stamped, filled with card
 * data, and either posted to the track 2 endpoint or run through the EMV kernel with built tags.
 * Progress, results and errors reach the UI as runnables posted to a main-looper handler. Static
 * helpers add a STAN and checksum, and poll the echo and transaction-reference endpoints with
 * bounded retries.
 */
package app.rentetor.reader;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rentetor.rentetor.R;
import com.rentetor.rentetor.model.RentetorDRDEMVCallback;
import com.rentetor.rentetor.model.ContextData;
import com.rentetor.rentetor.model.web.responses.TransactionRefResponse;
import com.rentetor.rentetor.reader.tap2phone.RentetorTrxListener;
import com.rentetor.rentetor.utils.RenteTorPreferences;
import com.rentetor.rentetor.utils.CryptoUtils;
import com.mirivo.audioreaderemv.bp.BPUtils;
import com.dspread.xpos.QPOSService;
import com.dspread.xpos.r0_2;
import com.dspread.xpos.t0_2;

import app.callback.ResultCallback;
import app.callbacks.CrashReporter;
import app.callbacks.DispatchRunnable;
import app.callbacks.TaskRunnable2;

import emv.DeviceProvider;
import emv.EmvConfigurator;
import emv.EmvReader;
import emv.ErrorRecovery;

import emvtags.EmvTagBuilder;

import app.bytes.BytesHelper;

import app.history.TransactionRepository;

import api.ApiResponse;

import kernel.EmvKernel;

import logging.Logger2;

import app.documents.ui.MagResultNotifier;

import api.ApiMapRequest;
import api.ApiRequest;
import api.ApiRequestBuilder;

import app.pos.EmvResponseTask;
import app.pos.NotifyTask;
import app.pos.PosSession;

import app.transport.ScheduledDispatch;
import app.transport.SunmiPayHal;

import tlv.CvmDecoder;

import app.util2.ApiEndpoints;
import app.util2.AppConfig;
import app.util2.HexUtils;
import app.util2.SessionUtils;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.net.HttpURLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * All state lives in public fields of one shared instance, and several methods write through the
 * static instance rather than this, so they assume instance is this object.
 */
public class PaymentReaderManager implements ReaderSessionListener {

    /**
     * Set by the first getOrCreate and never cleared here; attachReader and stopReader dereference
     * it directly, so calling either before getOrCreate throws a NullPointerException.
     */
    public static PaymentReaderManager instance;

    /**
     * Supplies the descriptor each EmvReader is built from, and the code a terminal configuration
     * result must equal. It is a DeviceProvider when that can be built, otherwise the anonymous
     * fallback in getOrCreate, whose status is 0.
     */
    public ReaderFallback fallbackHelper;
    /**
     * Created once per process in Bluetooth mode and given the application context.
     */
    public QPOSService dspreadReader;
    /**
     * Held weakly, so the long-lived manager does not keep the caller's callback alive; readers of
     * it call get() and skip the callback when it returns null.
     */
    public WeakReference<ResultCallback> listenerRef;
    /**
     * Rebuilt each time listenerRef is replaced, and reset at the start of every transaction.
     */
    public RentetorTrxListener trxListener;
    /**
     * PosSession bound to the current listenerRef and registered as the QPOSService listener;
     * notifyEvent, setErrorCode, updateProgress, getSessionData and finishTransaction all go
     * through it.
     */
    public PosSession readerSession;
    /**
     * Bound to the main looper, so every runnable posted here runs on the UI thread, not on the
     * worker thread that posted it.
     */
    public Handler handler;
    /**
     * The last context passed to getOrCreate or attachReader, used for preferences, strings and
     * the reader descriptor.
     */
    public Context context;
    /**
     * Writes and parses transactionTime; the pattern carries milliseconds and a numeric zone
     * offset, and runEmvTransaction parses the stamped value back with this same format.
     */
    public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US);
    /**
     * Set true when a type 2 probe starts and cleared only once device info is posted to a live
     * callback; the probe's catch posts its error runnable only while this is still true.
     */
    public boolean connecting;
    /**
     * The request map itself is kept, not a copy, so the keys added later (transactionTime,
     * track2, captureType, txStan, txChecksum) are visible to whoever passed it in.
     */
    public Map<String, Object> transactionParams;
    /**
     * Optional extra data merged into the transaction map each time it is stamped.
     */
    public ContextData contextData;
    /**
     * Server reply from the track 2 submission; null until a submission returns a map, and reset
     * by startTransaction.
     */
    public Map<String, Object> responseParams;

    /**
     * Builds the instance on the first call, with a Bluetooth QPOSService and a main-looper
     * handler; later calls reuse both and only replace context. A non-null callback re-binds
     * listenerRef, trxListener and the PosSession, exactly as attachReader does, while a null
     * callback keeps the previous binding. fallbackHelper is rebuilt on every call.
     */
    public static synchronized PaymentReaderManager getOrCreate(ResultCallback resultCallback, Context context) {
        if (PaymentReaderManager.instance == null) {
            PaymentReaderManager.instance = new PaymentReaderManager();
            PaymentReaderManager.instance.dspreadReader = QPOSService.getInstance(QPOSService.CommunicationMode.BLUETOOTH);
            // The application context is used so the long-lived service does not hold on to an
            // Activity passed in as context.
            PaymentReaderManager.instance.dspreadReader.setContext(context.getApplicationContext());
            PaymentReaderManager.instance.handler = new Handler(Looper.getMainLooper());
        }
        // Replaced even when resultCallback is null.
        PaymentReaderManager.instance.context = context;
        if (resultCallback != null) {
            PaymentReaderManager.instance.listenerRef = new WeakReference<>(resultCallback);
            PaymentReaderManager.instance.trxListener = new RentetorTrxListener(PaymentReaderManager.instance, PaymentReaderManager.instance.listenerRef.get());
            context.getSharedPreferences("RenteTorPref", Context.MODE_PRIVATE);
            // The session is built from the new weak reference before initListener, because
            // initListener takes that session as the listener it registers.
            PaymentReaderManager.instance.readerSession = PosSession.getInstance(PaymentReaderManager.instance, PaymentReaderManager.instance.dspreadReader, PaymentReaderManager.instance.listenerRef);
            PaymentReaderManager.instance.dspreadReader.initListener(PaymentReaderManager.instance.handler, PaymentReaderManager.instance.readerSession);
        }
        try {
            // Any exception from the DeviceProvider constructor is caught, so getOrCreate still
            // returns a usable manager with the fallback below.
            PaymentReaderManager.instance.fallbackHelper = new DeviceProvider(context);
        } catch (Exception error) {
            // With this fallback getStatus returns 0, so runEmvTransaction accepts a terminal
            // configuration only when its result code is 0.
            PaymentReaderManager.instance.fallbackHelper = new ReaderFallback() {

                @Override
                public Integer getStatus() throws ClassNotFoundException, Exception {
                    return 0;
                }

                @Override
                public Object createReaderInfo(@NonNull Context context) throws IOException {
                    return com.mirivo.audioreader.a_2.a(context);
                }

            };
            // The failure is only logged and reported; the caller is not told that the fallback is
            // in use.
            Logger2.instance.error("Error! %s", error.getMessage());
            CrashReporter.logException(error);
        }
        return PaymentReaderManager.instance;
    }

    /**
     * Dispatches on reader type. Type 2 probes an EmvReader for device info, any type accepted by
     * isQposReader starts a Bluetooth connection, and 16 reports SunmiPayHal's state. For example,
     * 4 & 12 = 4 takes the QPOS branch, while 16 & 12 = 0 falls through to the last branch, where
     * any value other than 16 throws.
     */
    @Override
    public void notifyEvent(int readerType, Map<String, Object> optional) {
        if (readerType == 2) {
            Map<String, Object> deviceInfo = new HashMap<>();
            EmvReader emvReader = null;
            // Raised before anything can fail, so an exception from the reader constructor, open
            // or any query still leads to the delayed error runnable.
            connecting = true;
            try {
                emvReader = new EmvReader(fallbackHelper.createReaderInfo(context));
                // Posted before open, so it runs on the main thread 50 ms later while this thread
                // goes on with open and the queries.
                handler.postDelayed(new ReaderEventRunnable(this, 0), 50);
                emvReader.open();
                String fwVersion = emvReader.getFirmwareVersion();
                Integer b_level = emvReader.getBatteryLevel();
                Integer b_status = emvReader.getBatteryStatus();
                String serial = emvReader.getSerialNumber();
                // A serial number is required: without one the session is stopped and the
                // IOException sends control to the catch, which reports a failed connection.
                // Firmware and battery values are optional and only added when present.
                if (serial != null) {
                    deviceInfo.put("serial-number", serial);
                } else {
                    emvReader.stopSession();
                    throw new IOException("Just failing");
                }
                if (fwVersion != null) {
                    deviceInfo.put("firmware-version", fwVersion);
                }
                if (b_level != null) {
                    deviceInfo.put("battery-level", b_level);
                }
                if (b_status != null) {
                    deviceInfo.put("battery-status", b_status);
                }
                // When the callback has been collected nothing is posted and connecting stays
                // true; no error is posted either, because no exception follows.
                final ResultCallback callback = listenerRef.get();
                if (callback != null) {
                    connecting = false;
                    handler.post(new ReaderMapRunnable(callback, deviceInfo, 0));
                }
                // Exceptions from here on happen after connecting was cleared, so the catch logs
                // them without posting an error.
                emvReader.stopSession();
            } catch (Exception error) {
                Logger2.instance.error("Error! %s", error.getMessage());
                CrashReporter.logException(error);
                // The error runnable waits one second and fires only while the probe has not yet
                // delivered device info.
                if (listenerRef != null && connecting) {
                    handler.postDelayed(new ReaderErrorRunnable(this, 0), 1000);
                }
            } finally {
                // Runs on every path where a reader was constructed; a failure to close is logged
                // and not passed on.
                if (emvReader != null) {
                    try {
                        emvReader.close();
                    } catch (Exception error) {
                        Logger2.instance.error("Error! %s", error.getMessage());
                        CrashReporter.logException(error);
                    }
                }
            }
        } else if (isQposReader(readerType)) {
            // optional must be non-null here and hold String values under these keys, otherwise a
            // NullPointerException or ClassCastException is thrown.
            String address = (String) optional.get("btAddress");
            String name = (String) optional.get("fName");
            // The address and name are stored in the session's lastCommand and lastResponse
            // fields, and its state is set to 1, before the connection call.
            readerSession.lastCommand = address;
            readerSession.lastResponse = name;
            readerSession.state = 1;
            r0_2 connectionState = dspreadReader.n;
            // The connection call is made only when the service's n field is non-null; otherwise
            // the session state is set and nothing else happens.
            if (connectionState != null) {
                connectionState.j = 1;
                connectionState.i = 0;
                dspreadReader.s(true, 25, address);
            }
        } else {
            // Reached for every type that is neither 2 nor accepted by isQposReader; for example,
            // 1 throws while 16 continues.
            if (readerType != 16) {
                throw new IllegalArgumentException("Invalid reader type");
            }
            // SunmiPayHal.instance and its callbackRef are dereferenced without a check, so this
            // branch needs the HAL to exist.
            SunmiPayHal payHal = SunmiPayHal.instance;
            final ResultCallback callback = payHal.callbackRef.get();
            if (callback != null) {
                // A connected HAL answers with a one-entry map holding a fixed serial number
                // string; an unconnected one answers with a ScheduledDispatch. Nothing is posted
                // when the callback has been collected.
                if (payHal.connected) {
                    Map<String, Object> sunmiInfo = new HashMap<>(1);
                    sunmiInfo.put("serial-number", "QPOS02700309116123000197");
                    payHal.mainHandler.post(new ReaderMapRunnable(callback, sunmiInfo, 1));
                } else {
                    payHal.mainHandler.post(new ScheduledDispatch(callback, 0));
                }
            }
        }
    }

    /**
     * Acts only for mode 4 and passes a PIN entry result to the QPOS device. A null code stores an
     * empty value and marks CANCEL. An empty code is replaced by the marker EMPTYPIN and marked
     * SET, so an empty entry still differs from a cancel. Any other code is stored as given.
     */
    @Override
    public void setErrorCode(String code, int mode) {
        if (mode == 4) {
            QPOSService posDevice = (QPOSService) readerSession.posDevice;
            if (code == null) {
                posDevice.B = "";
                posDevice.I.b = t0_2.b_2.CANCEL;
            } else {
                posDevice.B = "".equals(code) ? "EMPTYPIN" : code;
                posDevice.I.b = t0_2.b_2.SET;
            }
        }
    }

    /**
     * If a SunmiPayHal instance exists, it takes precedence: the data goes to a DispatchRunnable
     * on a new thread, whatever reader is in use. Otherwise the input is checked against the
     * session's pending callback value; with no pending callback, nothing happens.
     */
    @Override
    public void onSwipeData(@NonNull String cardData) {
        if (SunmiPayHal.instance != null) {
            Thread dispatcher = new Thread(new DispatchRunnable(cardData));
            dispatcher.start();
        } else if (instance != null && instance.readerSession != null && instance.readerSession.pendingCallback != null) {
            // Only a 4-character input can match. With a pending value ending in 9876, an input of
            // 9876 starts EmvResponseTask on a new thread, while 9875 or the 3-character 987 posts
            // a NotifyTask to the session handler.
            if (!TextUtils.isEmpty(instance.readerSession.pendingCallback.value) && cardData.length() == 4) {
                if (instance.readerSession.pendingCallback.value.endsWith(cardData)) {
                    Thread dispatcher = new Thread(new EmvResponseTask(instance.readerSession, 1));
                    dispatcher.start();
                } else {
                    instance.readerSession.handler.post(new NotifyTask(instance.readerSession, 1));
                }
            } else {
                instance.readerSession.handler.post(new NotifyTask(instance.readerSession, 1));
            }
        }
    }

    /**
     * Type 16 forwards the value to the SunmiPayHal's importAppSelect, and a RemoteException is
     * only logged. Every other type writes it into the QPOS device and marks it SET, as
     * setErrorCode does, which needs a non-null readerSession.
     */
    @Override
    public void updateProgress(int readerType, int progress) {
        if (readerType == 16) {
            SunmiPayHal payHal = SunmiPayHal.instance;
            try {
                payHal.emvOpt.importAppSelect(progress);
            } catch (RemoteException error) {
                Logger2.tag("SunmiHAL").logThrowable(error);
            }
        } else {
            QPOSService posDevice = (QPOSService) readerSession.posDevice;
            posDevice.w = progress;
            posDevice.I.b = t0_2.b_2.SET;
        }
    }

    /**
     * Returns the session's own transactionData map, not a copy, and only for a QPOS type with a
     * connected session. Otherwise it returns null, so callers must handle null.
     */
    @Override
    public Map<String, Object> getSessionData(int readerType) {
        Map<String, Object> result = null;
        if (isQposReader(readerType) && readerSession != null) {
            if (readerSession.connected && readerSession.connected) {
                result = readerSession.transactionData;
            }
        }
        return result;
    }

    /**
     * Performs the same re-binding as getOrCreate with a non-null callback, but creates nothing
     * and keeps the current fallbackHelper and QPOSService.
     */
    @Override
    public void attachReader(ResultCallback resultCallback, Context context) {
        PaymentReaderManager.instance.context = context;
        PaymentReaderManager.instance.listenerRef = new WeakReference<>(resultCallback);
        PaymentReaderManager.instance.trxListener = new RentetorTrxListener(PaymentReaderManager.instance, PaymentReaderManager.instance.listenerRef.get());
        context.getSharedPreferences("RenteTorPref", Context.MODE_PRIVATE);
        PaymentReaderManager.instance.readerSession = PosSession.getInstance(PaymentReaderManager.instance, PaymentReaderManager.instance.dspreadReader, PaymentReaderManager.instance.listenerRef);
        PaymentReaderManager.instance.dspreadReader.initListener(PaymentReaderManager.instance.handler, PaymentReaderManager.instance.readerSession);
    }

    /**
     * Returns at once: the reader work runs on a new thread that is given the transaction id and
     * reader type. txParams must contain an id, or toString throws before the thread starts.
     */
    @Override
    public void startTransaction(int readerType, Map<String, Object> txParams, ContextData contextData, Map<String, Object> responseParams) {
        this.transactionParams = txParams;
        this.contextData = contextData;
        // The last trade's host reply is dropped, so only this trade's reply reaches the screen.
        this.responseParams = null;
        // Both the clear and the reset happen on the caller's thread before Thread.start, so they
        // are complete when the worker begins.
        TransactionRepository.clearAll(context);
        trxListener.reset();
        String transactionId = txParams.get("id").toString();
        Thread connectThread = new Thread(new ReaderFailureRunnable(this, transactionId, readerType));
        connectThread.start();
    }

    /**
     * Applies only to QPOS types with a session; the debug flag is stored first. The teardown
     * below runs only when the static QPOSService.f0 is non-null.
     */
    @Override
    public void finishTransaction(int readerType, Map<String, Object> innerResponse, boolean readerDebug) {
        if (isQposReader(readerType) && readerSession != null) {
            readerSession.debug = readerDebug;
            QPOSService posDevice = (QPOSService) readerSession.posDevice;
            if (QPOSService.f0 != null) {
                // The disconnectBT command is sent only while the o flag is set, and the flag is
                // cleared so a repeated call does not send it again.
                if (posDevice.o) {
                    posDevice.H0("disconnectBT");
                    posDevice.o = false;
                }
                r0_2 connectionState = posDevice.n;
                connectionState.j = 1;
                connectionState.i = 0;
                posDevice.s(true, 30, null);
                posDevice.g = false;
            }
        }
    }

    /**
     * Swaps in an empty weak reference, so later get() calls return null and the callbacks in
     * notifyEvent and runEmvTransaction are skipped. A fresh PosSession is still built and
     * registered, so reader events keep arriving at a session that has no listener.
     */
    @Override
    public void stopReader() {
        PaymentReaderManager.instance.listenerRef = new WeakReference<>(null);
        PaymentReaderManager.instance.trxListener = new RentetorTrxListener(PaymentReaderManager.instance, PaymentReaderManager.instance.listenerRef.get());
        PaymentReaderManager.instance.readerSession = PosSession.getInstance(PaymentReaderManager.instance, PaymentReaderManager.instance.dspreadReader, PaymentReaderManager.instance.listenerRef);
        PaymentReaderManager.instance.dspreadReader.initListener(PaymentReaderManager.instance.handler, PaymentReaderManager.instance.readerSession);
    }

    /**
     * Hands both tracks to a MagResultNotifier on a new thread and returns without waiting.
     */
    @Override
    public void setTrackData(String track1, String track2) {
        Thread dispatcher = new Thread(new MagResultNotifier(this, track1, track2));
        dispatcher.start();
    }

    /**
     * Replaces the map without stamping it; the next stamp adds the time to this new map.
     */
    @Override
    public void setTransactionParams(Map<String, Object> txParams) {
        this.transactionParams = txParams;
    }

    /**
     * Adds a random STAN and a checksum to the transaction when it carries track 2 data.
     */
    public static boolean addTxChecksum(@Nullable Map<String, Object> txParams) {
        // A null map, or one without track2, is left untouched and false is returned. Otherwise
        // the map must also contain id and price.
        boolean track2 = txParams != null && txParams.containsKey("track2");
        if (track2) {
            // Getting all parts required for the checksum
            String track2String = txParams.get("track2").toString();
            String trxIdString = txParams.get("id").toString();
            String priceString = txParams.get("price").toString();
            // Math.random() lies in [0, 1), so the STAN runs from 0 to 1234567; for example, 0.5
            // gives 617283.6, which truncates to 617283.
            int randomStanStyle = (int) (Math.random() * 1.2345672E06);
            // The parts are joined as id, track2, price, STAN and then upper-cased; for example,
            // id a1, track2 T, price 10.00 and STAN 42 give A1T10.0042.
            String dataToHash = String.format(Locale.getDefault(), "%s%s%s%d", trxIdString, track2String, priceString, randomStanStyle).toUpperCase(Locale.getDefault());
            // The joined text is encoded as UTF-8 bytes and then as hex, and that hex string is
            // what gets hashed. If hashing throws, the unhashed hex string is kept as the
            // checksum.
            String checkSum = BytesHelper.toHexString(dataToHash.getBytes(AppConfig.utf8Charset));
            try {
                checkSum = CryptoUtils.hashSha256(null, checkSum);
            } catch (Exception hashError) {
                Logger2.instance.error("Error! %s", hashError.getMessage());
                CrashReporter.logException(hashError);
            }
            // Stored as an Integer, the same number that went into the hashed text.
            txParams.put("txStan", randomStanStyle);
            txParams.put("txChecksum", checkSum);
        }
        return track2;
    }

    /**
     * Requires transactionParams to be set. Each call overwrites transactionTime with the current
     * time, then lets contextData add its own entries to the same map.
     */
    public void stampTransactionTime() {
        // Set transaction time
        Calendar calendar = Calendar.getInstance();
        Date time = calendar.getTime();
        String hoy = dateFormat.format(time);
        transactionParams.put("transactionTime", hoy);
        if (contextData != null) {
            contextData.putIntoTxMap(transactionParams);
        }
    }

    public Map<String, Object> submitTrack2Transaction() {
        // With no track2 the failure is logged with the user agent and device token, an error
        // runnable is posted ahead of other queued work, and null is returned. handleTrack2Swipe
        // uses that null to skip the success callback.
        if (!addTxChecksum(transactionParams)) {
            CrashReporter.logMessage("R: No track2 from card: " + AppConfig.userAgent + "_" + SessionUtils.getDeviceToken(context));
            handler.postAtFrontOfQueue(new ReaderErrorRunnable(this, 1));
            return null;
        }
        ApiRequest trx = new ApiMapRequest<>(Map.class, Map.class);
        // The telecomm endpoint is used only when the flag is present and true; a missing flag
        // means track2. A present non-Boolean value would throw a ClassCastException.
        if (transactionParams != null && transactionParams.containsKey("isTelecommIntegration") && (Boolean) transactionParams.get("isTelecommIntegration")) {
            trx.url = ApiEndpoints.telecommIntegration;
        } else {
            trx.url = ApiEndpoints.track2;
        }
        trx.timeout = 20000;
        // Runs synchronously on the calling thread with a 20 s timeout. Any status other than 200
        // becomes a map whose status is 4, so callers get a map whenever track 2 was present.
        ApiResponse response = trx.execute(transactionParams);
        Map<String, Object> trxStatusResult;
        if (response.statusCode == HttpURLConnection.HTTP_OK) {
            trxStatusResult = (Map) Map.class.cast(response.body);
        } else {
            trxStatusResult = new HashMap<>();
            trxStatusResult.put("status", "4");
        }
        return trxStatusResult;
    }

    /**
     * Stamps the time, marks the capture type as MSC, and adds the encrypted payload only when one
     * is given. It then submits on the calling thread. The success runnable is posted only when
     * submission returned a map; a null result means submitTrack2Transaction has already posted
     * the error.
     */
    public void handleTrack2Swipe(String track2, String encryptedPayload) {
        stampTransactionTime();

        transactionParams.put("track2", track2);
        transactionParams.put("captureType", "MSC");
        if (encryptedPayload != null) {
            transactionParams.put("_4dbc", encryptedPayload);
        }
        responseParams = submitTrack2Transaction();
        if (responseParams != null) {
            handler.postAtFrontOfQueue(new ReaderCallbackRunnable(this, 0));
        }
    }

    /**
     * Reads the card through reflection: getFinancialCardData on the reader's device, then its
     * number and data fields. A missing method or field throws to the caller. The data bytes
     * become an upper-case hex string that is used as track 2.
     */
    public final void handleFinancialCard(EmvReader emvReader) throws Exception {
        Object trk = emvReader.device.getClass().getMethod("getFinancialCardData").invoke(emvReader.device);
        String card4 = (String) trk.getClass().getField("number").get(trk);
        byte[] p_data = (byte[]) trk.getClass().getField("data").get(trk);
        String finTrack2 = HexUtils.toHexString(p_data).toUpperCase(Locale.US);

        // Amex cards (starting with 34 or 37) are handled separately
        if (card4.matches("3[47].*")) {
            // These numbers go to a TaskRunnable2 on the main thread with the hex track; every
            // other number is submitted directly on this thread.
            handler.postAtFrontOfQueue(new TaskRunnable2(this, finTrack2));
        } else {
            handleTrack2Swipe(finTrack2, null);
        }
    }

    /**
     * Maps a read failure to a code and message, checked in order, so a message containing both
     * TAMPER and INVALID counts as tampering. For example, "Card invalid" contains INVALID and
     * gives code 10. Code 20, with a try-again message, is used only when allowRetries is true and
     * no keyword matched. The error must have a message, or toUpperCase throws.
     */
    public void handleReadError(Exception error, boolean allowRetries) {
        int errorCode;
        String errorMessage;
        String readError = error.getMessage().toUpperCase(Locale.US);
        if (readError.contains("TAMPER")) {
            errorMessage = context.getString(R.string.tampered_reader);
            errorCode = 10;
        } else if (readError.contains("INTERNAL") || readError.contains("INVALID")) {
            errorMessage = context.getString(R.string.invalid_cid_or_card);
            errorCode = 10;
        } else if (allowRetries) {
            errorMessage = "Sucedió un error leyendo el chip de la tarjeta.\n\nInténtalo nuevamente.";
            errorCode = 20;
        } else {
            errorMessage = "No se detectó ninguna tarjeta.\nInténtalo nuevamente.";
            errorCode = 10;
        }
        handler.postAtFrontOfQueue(new ReaderFailureRunnable(this, errorCode, errorMessage));
    }

    /**
     * Runs one transaction on the calling thread. It stamps the time, opens an EmvReader and waits
     * for a card, then takes one of three branches: a magnetic card goes to handleFinancialCard, a
     * chip card goes through an optional terminal configuration and then kernel processing, and
     * any other card posts ReaderEventRunnable 4. An unexpected exception reaches the outer catch,
     * which calls onFailure directly on this thread rather than through the handler.
     */
    public void runEmvTransaction(boolean useSession) {
        EmvReader emvReader = null;
        // Holds terminalTokenEMV, which a configuration update writes and the tag builder reads.
        final SharedPreferences preferences = context.getSharedPreferences("RenteTorPref", Context.MODE_PRIVATE);
        stampTransactionTime();
        try {
            emvReader = new EmvReader(fallbackHelper.createReaderInfo(context));
            emvReader.open();
            // The same open, configure and startCardDetection sequence, with the same arguments,
            // is repeated each time the reader is reopened below.
            emvReader.configure(emvReader.getTerminalType(), emvReader.getKeyIndex(), emvReader.getKeyIndex(), emvReader.getKeyIndex());
            emvReader.startCardDetection(true, 6, 4);

            handler.postDelayed(new ReaderEventRunnable(this, 2), 1000);

            Object readObject = null;
            int cardType;
            try {
                Logger2.info("Waiting");
                // Waits up to 10000 for a card. If the returned object is null or has no cardType
                // field, cardType stays -1 and the card falls to the last branch.
                readObject = emvReader.waitForCard(10000);
                cardType = -1;
                try {
                    cardType = (int) readObject.getClass().getField("cardType").get(readObject);
                } catch (Exception error) {
                    // Just ignore
                }
                // Posted at the front of the queue as soon as a card is reported, before its type
                // is examined.
                handler.postAtFrontOfQueue(new ReaderErrorRunnable(this, 2));
            } catch (Exception error) {
                Logger2.error("Error! %s", error.getMessage());
                CrashReporter.logException(error);

                // The cause's message is preferred; String.valueOf turns a null message into the
                // text null, so this line does not throw.
                String w_error = String.valueOf((error.getCause() != null) ? error.getCause().getMessage() : error.getMessage()).toUpperCase(Locale.getDefault());
                ErrorRecovery recovery = null;
                // Timeouts and resets get no recovery, so handleReadError gets allowRetries false
                // and shows the no-card message unless a keyword matches. Other errors ask the
                // reader for a recovery code and allow a retry only if canRetry agrees. If the
                // error has no message, handleReadError throws and the outer catch reports a
                // communication error instead.
                if (w_error.contains("TIMEOUT") || w_error.contains("RESET")) {
                    // Just ignore
                } else {
                    recovery = new ErrorRecovery(emvReader.getRecoveryCode());
                }
                handleReadError(error, (recovery != null && recovery.canRetry()));
                try {
                    // stopSession comes before close, and a failure in either is only logged.
                    emvReader.stopSession();
                    emvReader.close();
                } catch (Exception closeError) {
                    Logger2.error("Error! %s", closeError.getMessage());
                    CrashReporter.logException(closeError);
                }
                // Already closed, the finally block must not close it again
                emvReader = null;
                return;
            }

            if (cardType == emvReader.getMagneticType()) {
                // Send the card data to the server
                Logger2.info("Magnetic");
                // The card data is submitted on this thread; the finally block then closes the
                // reader.
                handleFinancialCard(emvReader);
            } else if (cardType == emvReader.getEmvType()) {
                // Payment initialization
                String terminalId = transactionParams.get("deviceSerialNumber").toString();
                String companyTrxId = transactionParams.get("id").toString();
                EmvConfigurator emvConfigurator = new EmvConfigurator(emvReader);
                // The reply is split on a slash: the first part is hex configuration data and the
                // second a token. For example, AB12/tok gives the data AB12 and the token tok,
                // while /tok gives empty data, and empty data skips the update.
                String terminalTokenHex = BPUtils.checkForTerminalUpdate(companyTrxId, terminalId);
                String[] requestParts = terminalTokenHex.split("/");
                String terminalData = requestParts[0];
                if (terminalData.length() != 0) {
                    // The terminal needs a configuration update first
                    String terminalToken = requestParts[1];
                    // Posted before the configuration is loaded, so the screen can change while
                    // this thread is busy.
                    handler.postAtFrontOfQueue(new ReaderCallbackRunnable(this, 1));
                    // The token's ISO-8859-1 bytes become upper-case hex; for example, the token A
                    // is stored as 41.
                    String terminalTokenEmv = HexUtils.toHexString(terminalToken.getBytes(java.nio.charset.StandardCharsets.ISO_8859_1)).toUpperCase(Locale.US);
                    // apply() updates the in-memory preferences at once, so the read further down
                    // in this method already sees the new token.
                    preferences.edit().putString("terminalTokenEMV", terminalTokenEmv).apply();
                    byte[] configurationData = HexUtils.hexStringToBytes(terminalData);
                    Logger2.info("Config started");
                    emvConfigurator.prepare();
                    // The second argument is the length of the configuration info less 9.
                    EmvKernel.ConfigResult configResult = emvConfigurator.applyConfig(configurationData, emvConfigurator.getConfigInfo().length - 9);
                    Logger2.info("Config done");

                    // The configuration is accepted only when its code equals fallbackHelper's
                    // status. A mismatch throws into the outer catch, so the update is never
                    // confirmed to the server.
                    int expectedCode = fallbackHelper.getStatus();
                    int configCode = configResult.code;
                    if (configCode != expectedCode) {
                        Logger2.info("Config error: %s", configCode);
                        throw new RuntimeException("Hubo un problema cargando la config");
                    }
                    Logger2.info("Config ok");
                    // The session is stopped, and the update is confirmed to the server only after
                    // the code check has passed.
                    emvReader.stopSession();
                    BPUtils.confirmTerminalUpdate(companyTrxId, terminalId);
                    // Wait to reinit
                    try {
                        Thread.sleep(1000);
                    } catch (Exception ignored) {

                    }
                    // Detect again
                    emvReader.open();
                    emvReader.configure(emvReader.getTerminalType(), emvReader.getKeyIndex(), emvReader.getKeyIndex(), emvReader.getKeyIndex());
                    emvReader.startCardDetection(true, 6, 4);

                    try {
                        // cardType is reset to -1 and read again below, so a missing field sends a
                        // chip card on to processing rather than to the last branch.
                        readObject = emvReader.waitForCard(10000);
                        cardType = -1;
                    } catch (Exception error) {
                        Logger2.error("Error! %s", error.getMessage());
                        CrashReporter.logException(error);

                        // Failures here are handled exactly as for the first wait, with the reader
                        // closed here and the method returning early.
                        String w_error = String.valueOf((error.getCause() != null) ? error.getCause().getMessage() : error.getMessage()).toUpperCase(Locale.US);
                        ErrorRecovery recovery = null;
                        if (w_error.contains("TIMEOUT") || w_error.contains("RESET")) {
                            // Just ignore
                        } else {
                            recovery = new ErrorRecovery(emvReader.getRecoveryCode());
                        }
                        handleReadError(error, (recovery != null && recovery.canRetry()));
                        try {
                            emvReader.stopSession();
                            emvReader.close();
                        } catch (Exception closeError) {
                            Logger2.error("Error! %s", closeError.getMessage());
                            CrashReporter.logException(closeError);
                        }
                        // Already closed, the finally block must not close it again
                        emvReader = null;
                        return;
                    }
                    try {
                        cardType = (int) readObject.getClass().getField("cardType").get(readObject);
                    } catch (Exception error) {
                        // Just ignore
                    }
                    if (cardType == emvReader.getMagneticType()) {
                        // Send the card data to the server
                        handleFinancialCard(emvReader);
                        // On this path stopSession runs after the card data has been submitted.
                        emvReader.stopSession();
                        // The reader is not closed on this path
                        emvReader = null;
                        return;
                    }
                }

                // Process the transaction
                handler.postDelayed(new ReaderEventRunnable(this, 3), 1000);
                RentetorDRDEMVCallback emvCallback = new RentetorDRDEMVCallback();
                // Overwrites any capture type already in the map.
                transactionParams.put("captureType", "EMVF");

                ArrayList<CvmDecoder> emvTags = new ArrayList<>();

                // HALF_DOWN sends a tie down: a price of 10.005 becomes 10.00, while 10.006
                // becomes 10.01.
                BigDecimal txPrice = new BigDecimal(transactionParams.get("price").toString());
                txPrice = txPrice.setScale(2, RoundingMode.HALF_DOWN);
                BigDecimal txTip = BigDecimal.ZERO.setScale(2, RoundingMode.HALF_DOWN);

                if (transactionParams.containsKey("tip")) {
                    // The tip is kept at its own scale here; it is rounded only when added to the
                    // price below.
                    txTip = new BigDecimal(transactionParams.get("tip").toString());
                }

                String hoy = transactionParams.get("transactionTime").toString();
                Calendar myCtl = Calendar.getInstance();
                try {
                    // If parsing fails the error is only logged, and the calendar keeps the
                    // current time.
                    myCtl.setTime(dateFormat.parse(hoy));
                } catch (Exception error) {
                    Logger2.error("Error! %s", error.getMessage());
                    CrashReporter.logException(error);
                }

                // For example, a price of 10.50 and a tip of 1.25 give 11.75: cents is 1175,
                // formattedAmount is 000000001175, and hexAmount is 497 padded to 00000497.
                BigDecimal finalAmount = txPrice.add(txTip).setScale(2, RoundingMode.HALF_DOWN);
                final BigInteger cents = finalAmount.unscaledValue();
                String formattedAmount = String.format(Locale.US, "%012d", cents);
                String hexAmount = kotlin.text.StringsKt.padStart(cents.toString(16), 8, '0');

                // When no token has been stored, tag 9F1C gets the fixed default value below.
                String trxId = preferences.getString("terminalTokenEMV", null);
                // Data from the reader and purchase type
                emvTags.add(EmvTagBuilder.stringTag(0x81, hexAmount));
                emvTags.add(EmvTagBuilder.stringTag(0x9F1C, trxId == null ? "00000011" : trxId));
                emvTags.add(EmvTagBuilder.stringTag(0x9C, "00"));
                // Transaction localization data
                emvTags.add(EmvTagBuilder.bytesTag(0x9A, EmvTagBuilder.dateTag(myCtl)));
                emvTags.add(EmvTagBuilder.bytesTag(0x9F21, EmvTagBuilder.timeTag(myCtl)));
                emvTags.add(EmvTagBuilder.bytesTag(0x9F41, EmvTagBuilder.intTag(1)));

                // The callback gets the map, the twelve-digit amount and the parsed time before
                // processing, and it holds trxResultMap once process returns.
                emvCallback.trxParams = transactionParams;
                emvCallback.formattedAmount = formattedAmount;
                emvCallback.hoy = myCtl;
                EmvKernel.ProcessResult processResult = emvConfigurator.process(CvmDecoder.encode(emvTags), emvCallback);
                // The card-removal wait happens only outside a session. A missing or non-numeric
                // status is logged and leaves trxStatus at 0, which skips the wait.
                if (!useSession) {
                    boolean autoFinalize = RenteTorPreferences.isRemoveCardOptInIpc(context);
                    Map<String, Object> txResult = emvCallback.trxResultMap;
                    int trxStatus = 0;
                    try {
                        String currentStatus = (String) txResult.get("status");
                        trxStatus = Integer.parseInt(currentStatus);
                    } catch (Exception error) {
                        Logger2.error("Error! %s", error.getMessage());
                        CrashReporter.logException(error);
                    }
                    if (trxStatus == 1 && autoFinalize) {
                        // The runnable is posted first, then the reader is reopened every 200 ms
                        // and polled for one second until waitForCard returns null; an exception
                        // also ends the wait. The final callback runnable is posted either way.
                        handler.postAtFrontOfQueue(new ReaderErrorRunnable(this, 3));
                        try {
                            // Wait until the card is removed from the reader
                            boolean keepScanning;
                            do {
                                emvReader.stopSession();
                                try {
                                    Thread.sleep(200);
                                } catch (Exception error) {
                                    // Just ignore
                                }
                                emvReader.open();
                                emvReader.configure(emvReader.getTerminalType(), emvReader.getKeyIndex(), emvReader.getKeyIndex(), emvReader.getKeyIndex());
                                emvReader.startCardDetection(true, 6, 4);
                                Object oo = emvReader.waitForCard(1000);
                                keepScanning = oo != null;
                            } while (keepScanning);
                        } catch (Exception error) {
                            Logger2.error("Error! %s", error.getMessage());
                            CrashReporter.logException(error);
                        }
                        handler.postAtFrontOfQueue(new ReaderCallbackRunnable(this, 2));
                    }
                }
                try {
                    // Needed for session
                    if (useSession) {
                        // A failure to end the session is only logged, so the result below is
                        // still reported.
                        emvReader.finishSession();
                    } else {
                        emvReader.stopSession();
                    }
                } catch (Exception error) {
                    Logger2.error("Error! %s", error.getMessage());
                    CrashReporter.logException(error);
                }
                int processCode = processResult.getCode();
                Logger2.info("Processing Result = %d", processCode);
                // A code of 0 hands the filled callback to TaskRunnable2; any other code goes to
                // TransactionRunnable with that code.
                if (processCode == 0) {
                    handler.postAtFrontOfQueue(new TaskRunnable2(this, emvCallback));
                } else {
                    handler.postAtFrontOfQueue(new TransactionRunnable(this, processCode, 0));
                }
            } else {
                // Neither a magnetic nor a chip card was read
                CrashReporter.logMessage("(Miracle) Contactless detected: " + AppConfig.userAgent + "_" + SessionUtils.getDeviceToken(context));
                // Posted at the front of the queue after the detection is logged with the user
                // agent and device token.
                handler.postAtFrontOfQueue(new ReaderEventRunnable(this, 4));
            }
        } catch (Exception error) {
            String w_error = (error.getCause() != null) ? error.getCause().getMessage() : error.getMessage();
            Logger2.error("Error! %s", error.getMessage());
            CrashReporter.logException(error);
            // The caller sees one fixed retry message with code -1, whatever the underlying error
            // was.
            final ResultCallback callback = listenerRef.get();
            if (callback != null) {
                Exception customException = new RuntimeException("Sucedió un error de comunicación durante la transacción. Inténtalo nuevamente.");
                callback.onFailure(-1, customException);
            }
        } finally {
            Logger2.info("Finally: Acmepay");
            // The early-return paths set emvReader to null so that it is not closed a second time
            // here.
            if (emvReader != null) {
                try {
                    emvReader.close();
                } catch (Exception error) {
                    Logger2.error("Error! %s", error.getMessage());
                    CrashReporter.logException(error);
                }
            }
        }
    }

    /**
     * Builds a fixed test transaction for 0.01, keyed by the device token and stamped directly, so
     * contextData is not merged in. The map is replaced and the history cleared before the type
     * check, so a type other than 2 throws only after both have happened. The work then runs on a
     * new thread.
     */
    public void startTestTransaction(int readerType, String deviceSerialNumber) {
        HashMap<String, Object> testParams = new HashMap<>();
        testParams.put("id", SessionUtils.getDeviceToken(context));
        testParams.put("deviceSerialNumber", deviceSerialNumber);
        testParams.put("latitude", String.valueOf(32.541847));
        testParams.put("longitude", String.valueOf(-116.942972));
        testParams.put("price", "0.01");
        testParams.put("appVersion", AppConfig.buildUserAgent(context));
        testParams.put("clientInfo", AppConfig.deviceInfo);
        testParams.put("signatureRequired", "1");
        Date time = Calendar.getInstance().getTime();
        testParams.put("transactionTime", dateFormat.format(time));
        transactionParams = testParams;
        TransactionRepository.clearAll(context);
        if (readerType != 2) {
            throw new IllegalArgumentException("Invalid reader type");
        }
        new Thread(new ReaderEventRunnable(this, 1)).start();
    }

    @Nullable
    public static Map<String, Object> requestEcho(long txId, @NonNull String terminalId) {
        Map<String, Object> keys = new HashMap<>(2);
        keys.put("device_id", terminalId);
        keys.put("auth_id", txId + "");
        Map<String, Object> echoPayload = null;
        ApiResponse reply = null;
        int tries = 0;
        while (reply == null && tries <= 5) {
            tries++;
            ApiRequest requestEcho = new ApiRequestBuilder<>(Void.class, Map.class);
            requestEcho.url = ApiEndpoints.echo;
            requestEcho.params = keys;
            requestEcho.timeout = 5000;
            reply = requestEcho.execute(null);
            try {
                // The pause follows every request, even one that returns below. Once the interrupt
                // flag has been restored, later sleeps throw at once, so the remaining tries run
                // without a pause.
                Thread.sleep(1500);
            } catch (InterruptedException error) {
                for (Logger2.Tree tree : Logger2.trees) {
                    tree.error(error, "Transaction recovery was interrupted");
                }
                // Restore interrupted state...
                Thread.currentThread().interrupt();
            }
            // -200 is the status this code treats as a request timeout, as the log line shows; the
            // request is retried.
            if (reply.statusCode == -200) {
                // Repeat socket request
                Logger2.instance.warn("Timeout getting echo, take %d", tries);
                reply = null;
            } else if (reply.statusCode == HttpURLConnection.HTTP_OK) {
                Map<String, Object> g_reply = Map.class.cast(reply.body);
                return g_reply;
            } else if (reply.statusCode == HttpURLConnection.HTTP_NOT_FOUND) {
                Map<String, Object> g_reply = new HashMap<>(2);
                g_reply.put("status", 3 + "");
                g_reply.put("statusInfo", "No se ejecutó la transacción. Inténtalo nuevamente");
                return g_reply;
            } else if (reply.statusCode == HttpURLConnection.HTTP_ACCEPTED) {
                // Repeat socket request
                reply = null;
            } else if (reply.statusCode == HttpURLConnection.HTTP_BAD_REQUEST || reply.statusCode == HttpURLConnection.HTTP_INTERNAL_ERROR) {
                Map<String, Object> g_reply = new HashMap<>(2);
                g_reply.put("status", 3 + "");
                g_reply.put("statusInfo", "No se ejecutó la transacción. Inténtalo nuevamente");
                return g_reply;
            }
        }
        return echoPayload;
    }

    @Nullable
    public static Long fetchTransactionRef(@NonNull String terminalId) {
        Map<String, Object> keys = new HashMap<>(1);
        keys.put("device_id", terminalId);
        Long transactionRef = null;
        ApiResponse reply = null;
        int attempts = 0;
        while (reply == null && attempts <= 3) {
            attempts++;
            ApiRequest requestRef = new ApiRequestBuilder<>(Void.class, TransactionRefResponse.class);
            requestRef.url = ApiEndpoints.transactionRef;
            requestRef.params = keys;
            requestRef.timeout = 5000;
            reply = requestRef.execute(null);
            if (reply.statusCode == -200) {
                // Repeat socket request
                Logger2.instance.warn("Timeout getting ref, take %d", attempts);
                reply = null;
                continue;
            } else if (reply.statusCode == HttpURLConnection.HTTP_OK) {
                TransactionRefResponse g_reply = TransactionRefResponse.class.cast(reply.body);
                transactionRef = g_reply.getId();
            }
        }
        return transactionRef;
    }

    /** The transaction reference of a keyed sale, fetched like that of a reader sale. */
    @Nullable
    public static Long getTxnAuth(@NonNull String terminalId) {
        return fetchTransactionRef(terminalId);
    }

    /** The Bluetooth reader types (4 and 8), the ones the QPOS session serves. */
    public static boolean isReaderType(int readerType) {
        return isQposReader(readerType);
    }

    // Reader types 4 and 8 are served by the QPOS reader
    public static boolean isQposReader(int readerType) {
        // The mask 0xc keeps bits 4 and 8: 4 and 8 pass, as do 12 and 5, because 5 & 12 = 4, while
        // 2 and 16 give 0 and fail.
        return (readerType & 0xc) != 0;
    }

    /**
     * Source of the object each EmvReader is built from, and of the code a loaded terminal
     * configuration must match.
     */
    public interface ReaderFallback {
        Integer getStatus() throws Exception;

        Object createReaderInfo(@NonNull Context context) throws Exception;
    }
}
