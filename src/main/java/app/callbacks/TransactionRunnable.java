package app.callbacks;

import com.rentetor.rentetor.KeyedActivity;
import com.rentetor.rentetor.model.web.requests.BPTransactionRequest;
import com.rentetor.rentetor.model.web.responses.BPTransactionResponse;
import com.google.gson.Gson;

import java.util.Map;

import app.rentetor.reader.PaymentReaderManager;
import api.ApiResponse;

/**
 * Must run off the main thread: it polls requestEcho (each call up to six tries) up to three times;
 * with no echo by then the sale is reported with status 3, to be checked in the history.
 */
public final class TransactionRunnable implements Runnable {
    public final KeyedActivity activity;

    public final Long transactionId;

    public final String sessionKey;

    public final BPTransactionRequest request;

    public final int slot;

    public TransactionRunnable(final KeyedActivity activity, final Long transactionId,
                                final String sessionKey, final BPTransactionRequest request, final int slot) {
        this.activity = activity;
        this.transactionId = transactionId;
        this.sessionKey = sessionKey;
        this.request = request;
        this.slot = slot;
    }

    @Override
    public final void run() {
        final KeyedActivity self = activity;
        final Long transactionID = transactionId;
        final String keyMacCheck = sessionKey;
        final BPTransactionRequest bpTransactionRequest = request;
        final int index = slot;
        Map<String, Object> echo = null;
        // Poll until the reader returns an echo, for a bounded number of rounds
        int rounds = 0;
        do {
            echo = PaymentReaderManager.requestEcho(transactionID, keyMacCheck);
        } while (echo == null && ++rounds < 3);
        if (echo == null) {
            echo = new java.util.HashMap<>(2);
            echo.put("status", "3");
            echo.put("statusInfo", "Sucedió un problema de conectividad mientras se procesaba tu transacción. Revisa tu historial.");
        }
        final Gson gson = new Gson();
        // The echo map goes through JSON into BPTransactionResponse. The raw JSON is kept with
        // status 200.
        final String json = gson.toJson(echo);
        final BPTransactionResponse response = gson.fromJson(json, BPTransactionResponse.class);
        final ApiResponse apiResponse = new ApiResponse(200, bpTransactionRequest, response, json);
        final KeyedActivityRunnable callback = new KeyedActivityRunnable(self, index, apiResponse, 2);
        // Posted at the front of the queue, so it is handled before other pending messages. Mode 2
        // routes it to onTransactionResult.
        activity.mainHandler.postAtFrontOfQueue(callback);
    }
}
