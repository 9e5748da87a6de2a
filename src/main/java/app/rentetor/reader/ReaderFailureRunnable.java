/*
 * Runnable that either reports a failure to the session listener or looks up a transaction
 * reference and retries the transaction. Which one happens depends only on the constructor used:
 * the (int, String) form sets kind 1 and the (String, int) form sets kind 0.
 */
package app.rentetor.reader;

import app.callback.ResultCallback;

public final class ReaderFailureRunnable implements Runnable {
    public final PaymentReaderManager session;
    public final int code;
    public final String message;

    // selects which action run() performs
    public final int kind;

    public ReaderFailureRunnable(PaymentReaderManager session, int c, String m) {
        this.kind = 1;
        this.session = session;
        this.code = c;
        this.message = m;
    }

    public ReaderFailureRunnable(PaymentReaderManager session, String m, int c) {
        this.kind = 0;
        this.session = session;
        this.message = m;
        this.code = c;
    }

    @Override
    public final void run() {
        PaymentReaderManager session1;
        int code;
        String msg;
        Long tranId;
        ResultCallback listener;
        Exception err;
        switch (kind) {
            case 0:
                session1 = session;
                msg = message;
                code = this.code;
                // A null lookup result ends the retry with failure code 10 and a connectivity
                // message, and the transaction is not resubmitted.
                tranId = PaymentReaderManager.fetchTransactionRef(msg);
                if (tranId == null) {
                    listener = session1.listenerRef.get();
                    if (listener != null) {
                        err = new IllegalStateException("Revisa tu conexi\u00f3n a internet e int\u00e9ntalo nuevamente");
                        listener.onFailure(
                            10, err
                        );
                    }
                    break;
                }
                // The reference is stored under txnAuth in the shared transactionParams, which
                // TransactionRunnable kind 1 hands to the reader. postAtFrontOfQueue puts the
                // retry ahead of anything already queued, with code serving as the reader type.
                session1.transactionParams.put("txnAuth", tranId);
                session1.handler.postAtFrontOfQueue(
                    new TransactionRunnable(session1, code, 1)
                );
                break;
            default:

                session1 = session;
                code = this.code;
                msg = message;
                listener = session1.listenerRef.get();
                if (listener != null) {
                    err = new RuntimeException(msg);
                    listener.onFailure(
                        code, err
                    );
                }
                break;
        }
    }
}
