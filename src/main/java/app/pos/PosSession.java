package app.pos;

import android.os.Handler;
import android.os.Looper;

import app.rentetor.reader.PaymentReaderManager;
import app.callback.ResultCallback;

import com.dspread.xpos.d_2;

import java.lang.ref.WeakReference;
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

    public static class KeyValue {
        public final String key;
        public final String value;

        public KeyValue(String key, String value) {
            this.key = key;
            this.value = value;
        }
    }
}
