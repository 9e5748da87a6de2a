package app.pos;

import android.os.Handler;
import android.os.Looper;

import app.rentetor.reader.PaymentReaderManager;
import app.callback.ResultCallback;

import com.dspread.xpos.d_2;

import app.callbacks.TaskRunnable2;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

/**
 * One session per process, shared by all callers.
 */
public class PosSession extends PosSessionBase {

    public static PosSession instance;

    public PaymentReaderManager controller;
    public d_2 posDevice;
    /**
     * Tasks read this through get() and skip the callback when it has been collected.
     */
    public WeakReference<ResultCallback> listenerRef;
    public Map<String, Object> transactionData;
    public Map<String, Object> extraData;
    public int state;
    public String sessionId;
    public Handler handler;

    public String lastCommand;
    public String lastResponse;

    public boolean busy;
    public boolean stopped;
    public boolean connected;
    public boolean ready;
    public boolean debug;


    /**
     * Its key is read by EmvResponseTask, which then clears the field.
     */
    public KeyValue pendingCallback;

    /**
     * Only creation is synchronized, and the main-thread handler is made once. Controller, device
     * and listener are overwritten on every call, so the latest caller's values apply to every
     * holder.
     */
    public static PosSession getInstance(PaymentReaderManager controller, d_2 mPosComm, WeakReference<ResultCallback> listenerRef) {
        synchronized (PosSession.class) {
            if (instance == null) {
                instance = new PosSession();
                instance.handler = new Handler(Looper.getMainLooper());
            }
        }
        PosSession session = instance;
        session.controller = controller;
        session.posDevice = mPosComm;
        session.listenerRef = listenerRef;
        return session;
    }

    /**
     * The reader's answer to notifyEvent(4, …): the stored address and name with the reader's
     * serial and battery go to the screen as onExtras(4, …), and stay as the session data.
     */
    @Override
    public void onReaderConnected(Hashtable<String, String> info) {
        connected = true;
        state = 0;
        Map<String, Object> extras = new HashMap<>(info);
        extras.put("btAddress", lastCommand);
        extras.put("fName", lastResponse);
        String battery = info.get("battery-level-integer");
        if (battery != null) {
            extras.put("battery-level-integer", Integer.valueOf(battery));
        }
        transactionData = extras;
        ResultCallback callback = listenerRef.get();
        if (callback != null) {
            callback.onExtras(4, extras);
        }
    }

    @Override
    public void onReaderNotFound() {
        connected = false;
        state = 0;
        ResultCallback callback = listenerRef.get();
        if (callback != null) {
            callback.onRange(1, 0);
        }
    }

    @Override
    public void onReaderDisconnected() {
        connected = false;
        state = 0;
        ResultCallback callback = listenerRef.get();
        if (callback != null) {
            callback.onStatus(4);
        }
    }

    /**
     * Chip and contactless cards go on in the reader; a swiped card waits for the last four
     * digits (onSwipeData), a swiped Amex card (34, 37) for its code (setTrackData), before its
     * track 2 is sent.
     */
    @Override
    public void onCardRead(d_2.h0_2 kind, Hashtable<String, String> data) {
        new TaskRunnable2(this, kind).run();
        if (kind == d_2.h0_2.MCR && data.get("maskedPAN").matches("3[47].*")) {
            new TaskRunnable2(controller, data.get("track2")).run();
        } else if (kind == d_2.h0_2.MCR) {
            pendingCallback = new KeyValue(data.get("track2"), data.get("maskedPAN"));
            new NotifyTask(this, 0).run();
        }
    }

    @Override
    public void onAppSelect(List<String> apps) {
        ResultCallback callback = listenerRef.get();
        if (callback != null) {
            callback.onList(apps);
        }
    }

    @Override
    public void onPinRequested() {
        ResultCallback callback = listenerRef.get();
        if (callback != null) {
            callback.onCount(1);
        }
    }

    /** The card's TLV goes to the host as track2; EmvResponseTask hands the reply to the reader. */
    @Override
    public void onOnlineRequest(String tlv) {
        controller.stampTransactionTime();
        extraData.put("track2", tlv);
        extraData.put("captureType", "EMVF");
        extraData.put("readerModel", lastResponse);
        new Thread(new EmvResponseTask(this, 0)).start();
    }

    /**
     * The host's reply to this trade goes to the screen; a trade the reader declined before going
     * online has none and ends as a decline with its response code.
     */
    @Override
    public void onTradeResult(boolean approved, String responseCode) {
        state = 0;
        ResultCallback callback = listenerRef.get();
        if (callback != null && controller.responseParams != null) {
            new TaskRunnable2(this, callback).run();
        } else if (!approved) {
            new TaskRunnable2(this, "La transacción fue declinada (" + responseCode + ").").run();
        }
    }

    @Override
    public void onTradeCancelled() {
        state = 0;
        new TaskRunnable2(this, "La transacción fue cancelada.").run();
    }

    @Override
    public void onTimeout() {
        state = 0;
        new TaskRunnable2(this, "No se detectó ninguna tarjeta.\nInténtalo nuevamente.").run();
    }

    public static class KeyValue {
        public final String key;
        public final String value;

        public KeyValue(String key, String value) {
            this.key = key;
            this.value = value;
        }
    }
}
