/*
 * Runnable that performs one of five session actions selected by kind. Kinds 0 to 3 report to the
 * session's current listener, skipping the call when there is none; any other kind restarts the
 * EMV flow with runEmvTransaction(false).
 */
package app.rentetor.reader;

import app.callback.ResultCallback;
import app.callbacks.CrashReporter;

public final class ReaderErrorRunnable implements Runnable {
    public final PaymentReaderManager session;

    // selects which action run() performs
    public final int kind;

    public ReaderErrorRunnable(PaymentReaderManager session, int i) {
        this.kind = i;
        this.session = session;
    }

    @Override
    public final void run() {
        ResultCallback handler;
        Exception err;
        switch (kind) {
            case 0:
                handler = session.listenerRef.get();
                if (handler != null) {
                    handler.onRange(
                        2, 10
                    );
                }
                break;
            case 1:
                // Logged before the listener check, so the missing track-2 case is recorded even
                // when no listener is set.
                CrashReporter.logMessage(
                    "No track2 from read card"
                );

                handler = session.listenerRef.get();
                if (handler != null) {
                    err = new RuntimeException("Ocurri\u00f3 un error en la lectura. Int\u00e9ntalo nuevamente.");
                    handler.onFailure(
                        3, err
                    );
                }
                break;
            case 2:
                handler = session.listenerRef.get();
                if (handler != null) {
                    handler.onDetail(
                        2,
                        "", "NoInfoHere :D"
                    );
                }
                break;
            case 3:
                handler = session.listenerRef.get();
                if (handler != null) {
                    handler.onIndex(
                        2
                    );
                }
                break;
            default:
                // TransactionRunnable reaches this with kind 4 on a new thread for reader type 2.
                // ReaderEventRunnable kind 1 makes the same call with true.
                session.runEmvTransaction(false);
                break;
        }
    }
}
