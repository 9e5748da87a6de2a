package app.transport;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import com.sunmi.pay.hardware.aidl.AidlConstants;
import com.sunmi.pay.hardware.aidl.AidlErrorCode;
import com.sunmi.pay.hardware.aidlv2.emv.EMVOptV2;
import com.sunmi.pay.hardware.aidlv2.pinpad.PinPadOptV2;
import com.sunmi.pay.hardware.aidlv2.readcard.CheckCardCallbackV2;
import com.sunmi.pay.hardware.aidlv2.readcard.ReadCardOptV2;
import com.sunmi.pay.hardware.aidlv2.security.SecurityOptV2;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.callback.ResultCallback;
import app.callbacks.TaskRunnable2;
import app.rentetor.reader.PaymentReaderManager;
import emv.crypto.DesUtils;
import timber.log.Timber;

/**
 * The app's side of a Sunmi terminal's built-in reader (reader type 16): holds the PayLib parts
 * (card reader, EMV kernel, PIN pad, key store), the sale being read and the screen's callback.
 * {@link #connect(Context)} makes the one instance, on Sunmi devices only.
 */
public final class SunmiPayHal {
    public static SunmiPayHal instance;
    public static SunmiPayHal INSTANCE;
    /** Set from the hidden debug switch: failures show the reader's own code instead of its text. */
    public static boolean useRawErrors;

    public WeakReference<ResultCallback> callbackRef = new WeakReference<>(null);
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final Handler handler;
    public boolean connected;
    public boolean initiated;
    public boolean capturing;

    public EMVOptV2 emvOpt;
    public PinPadOptV2 pinPadOpt;
    public ReadCardOptV2 readCardOpt;
    public SecurityOptV2 securityOpt;
    public final CheckCardCallbackV2 cardCallback;
    public final EmvCallback emvCallback;

    public PaymentReaderManager cardSession;
    public Map<String, Object> transactionData;
    public CardData cardData = new CardData();
    public Map<String, Object> resultData;
    public Map<String, String> terminalConfig = new HashMap<>();
    public int lastResult;
    public Context appContext;

    private SunmiPayHal() {
        // The sale's outcome (PrinterTask) reaches the screen through this handler, so it runs on the main thread.
        handler = new Handler(Looper.getMainLooper());
        emvCallback = new EmvCallback(this);
        cardCallback = new CheckCardCallbackV2() {
            @Override
            public void onCardFound(int cardType, Bundle info) {
                onCard(cardType, info);
            }

            @Override
            public void onError(int code, String message) {
                lastResult = code;
                ResultCallback callback = callbackRef.get();
                if (callback != null) {
                    final String text = getErrorMessage(code);
                    mainHandler.post(() -> callback.onFailure(0, new Exception(text)));
                }
            }
        };
    }

    /** Binds the terminal's PayLib once (callers check that this is a Sunmi device). */
    public static synchronized SunmiPayHal connect(Context context) {
        if (instance == null) {
            SunmiPayHal hal = new SunmiPayHal();
            hal.appContext = context.getApplicationContext();
            hal.emvOpt = new EMVOptV2();
            hal.pinPadOpt = new PinPadOptV2();
            hal.readCardOpt = new ReadCardOptV2();
            hal.securityOpt = new SecurityOptV2();
            hal.connected = true;
            hal.initiated = true;
            instance = hal;
            INSTANCE = hal;
        }
        return instance;
    }

    /** The KSN stored with the terminal's DUKPT key, as hex. */
    public static String readKsn() {
        Context context = instance == null ? null : instance.appContext;
        if (context == null) return "";
        return context.getSharedPreferences("SUNMI_SHPREFS_VALUE", Context.MODE_PRIVATE)
                .getString("SUNMI_KSN_VALUE", "");
    }

    public String getErrorMessage(int code) {
        if (useRawErrors) {
            return String.valueOf(code);
        }
        return AidlErrorCode.valueOf(code).getMsg();
    }

    /** Loads the terminal configuration pushed by SunmiKeyManager into the EMV kernel. */
    public void setTlvDefaults() throws RemoteException {
        List<String> tags = new ArrayList<>();
        List<String> values = new ArrayList<>();
        for (Map.Entry<String, String> entry : terminalConfig.entrySet()) {
            tags.add(entry.getKey());
            values.add(entry.getValue());
        }
        emvOpt.setTlvList(0, tags.toArray(new String[0]), values.toArray(new String[0]));
    }

    private void onCard(int cardType, Bundle info) {
        cardData.cardType = cardType;
        cardData.cardNo = info.getString("cardNo");
        cardData.track2 = info.getString("track2");
        ResultCallback callback = callbackRef.get();
        if (callback != null) {
            mainHandler.post(new TaskRunnable2(this, callback));
        }
        try {
            if (cardType == AidlConstants.CardType.MAGNETIC.getValue()) {
                // A swiped card goes online at once: the screen asks for its last four digits and
                // onSwipeData then completes the capture.
                cardData.ksn = readKsn();
                if (callback != null) {
                    mainHandler.post(() -> callback.onError(4));
                }
            } else {
                emvOpt.transactProcess(new Bundle(), emvCallback);
            }
        } catch (RemoteException e) {
            Timber.tag("SunmiHAL").e(e);
            lastResult = AidlErrorCode.UNKNOWN.getCode();
            if (callback != null) {
                mainHandler.post(new ResultNotifier(emvCallback, callback, 0));
            }
        }
    }

    /**
     * The card is read: its track 2, encrypted with the terminal's DUKPT key, goes to the host with
     * the sale. The reply is kept for the screen and its outcome handed back to the EMV kernel; a
     * swiped card has no kernel, so the result goes to the screen directly.
     */
    public void completeCapture() {
        capturing = true;
        // Not "EMVF": the screens read an EMVF sale's track2 as the chip's TLV, and this one is an encrypted track 2.
        String captureType = cardData.cardType == AidlConstants.CardType.IC.getValue() ? "EMV"
                : cardData.cardType == AidlConstants.CardType.NFC.getValue() ? "NFC" : "MSC";
        transactionData.put("captureType", captureType);
        try {
            String track2 = cardData.track2 == null ? "" : cardData.track2;
            transactionData.put("track2", DesUtils.encryptWithDukpt(track2.replace('=', 'D')));
        } catch (RemoteException e) {
            Timber.tag("SunmiHAL").e(e);
        }
        transactionData.put("ksn", cardData.ksn);
        resultData = cardSession.submitTrack2Transaction();
        boolean approved = resultData != null && "1".equals(String.valueOf(resultData.get("status")));
        if (cardData.cardType == AidlConstants.CardType.MAGNETIC.getValue()) {
            ResultCallback callback = callbackRef.get();
            if (callback != null) {
                mainHandler.post(new ResultNotifier(emvCallback, callback, 1));
            }
        } else {
            importOnlineStatus(approved ? 0 : 1, resultData);
        }
    }

    /**
     * Hands the host's outcome (0 approved) to the EMV kernel, which then ends the sale. When the
     * kernel can't take it, a captured sale's reply goes to the screen as the kernel's end would send it.
     */
    public void importOnlineStatus(int status, Map<String, Object> reply) {
        lastResult = status;
        try {
            emvOpt.importOnlineProcStatus(status);
        } catch (RemoteException e) {
            Timber.tag("SunmiHAL").e(e);
            ResultCallback callback = callbackRef.get();
            if (capturing && callback != null) {
                handler.post(new ResultNotifier(emvCallback, callback, 1));
            }
        }
    }
}
