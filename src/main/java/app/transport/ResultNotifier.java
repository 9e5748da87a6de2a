package app.transport;

import app.callback.ResultCallback;

/**
 * Tells the screen how a Sunmi sale ended. Kind 0: the EMV kernel ended the sale before it went
 * online, so it failed. Kind 1: the sale went online; the host's reply goes to onMetadata, or a
 * failure when no reply came back.
 */
public final class ResultNotifier implements Runnable {
    public final EmvCallback emvCallback;
    public final ResultCallback callback;
    public final int kind;

    public ResultNotifier(EmvCallback emvCallback, ResultCallback callback, int kind) {
        this.emvCallback = emvCallback;
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public void run() {
        SunmiPayHal hal = emvCallback.transaction;
        if (kind == 1 && hal.resultData != null) {
            callback.onMetadata(hal.transactionData, hal.resultData);
        } else {
            callback.onFailure(0, new Exception(hal.getErrorMessage(hal.lastResult)));
        }
    }
}
