package com.rentetor.rentetor.reader.tap2phone;

import com.rentetor.rentetor.reader.tap2phone.api.TransactionListener;

import java.lang.ref.WeakReference;
import java.util.Map;

import app.callback.ResultCallback;
import app.callbacks.TaskRunnable2;
import app.rentetor.reader.PaymentReaderManager;

/**
 * The outcome of a Tap to Phone sale (reader type 64). A card's EMV data goes to the host as the
 * sale's track2 with the transaction time, and the host's reply to the screen (onMetadata); a sale
 * with no card read fails on the screen with the kit's reason.
 */
public class RentetorTrxListener implements TransactionListener {
    public final PaymentReaderManager manager;
    public final WeakReference<ResultCallback> callbackRef;
    /** The sale's request parameters, set just before the kit starts. */
    public Map<String, Object> txParams;

    public RentetorTrxListener(PaymentReaderManager manager, ResultCallback callback) {
        this.manager = manager;
        this.callbackRef = new WeakReference<>(callback);
    }

    public void reset() {
        txParams = null;
    }

    @Override
    public void onOutcome(String tlv, final String failure) {
        final ResultCallback callback = callbackRef.get();
        if (tlv == null || txParams == null) {
            if (callback != null) {
                final String reason = failure != null ? failure : "no sale in progress";
                manager.handler.post(() -> callback.onFailure(10, new RuntimeException(reason)));
            }
            return;
        }
        manager.transactionParams = txParams;
        manager.stampTransactionTime();
        txParams.put("track2", tlv);
        manager.responseParams = manager.submitTrack2Transaction();
        if (callback != null && manager.responseParams != null) {
            manager.handler.post(new TaskRunnable2(manager, callback));
        }
    }
}
