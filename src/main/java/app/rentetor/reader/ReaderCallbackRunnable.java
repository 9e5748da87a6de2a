/*
 * Runnable that delivers one listener event for a PaymentReaderManager, chosen by kind; any kind
 * above 2 performs the track-2 submission instead. The listener is read when run() executes, so an
 * event is dropped if none is set at that moment.
 */
package app.rentetor.reader;

import app.callbacks.TaskRunnable2;

import app.callback.ResultCallback;

public final class ReaderCallbackRunnable implements Runnable {
    public final PaymentReaderManager session;

    // selects which action run() performs
    public final int kind;

    public ReaderCallbackRunnable(PaymentReaderManager session, int i) {
        this.kind = i;
        this.session = session;
    }

    @Override
    public final void run() {
        ResultCallback listener;
        switch (kind) {
            case 0:
                listener = session.listenerRef.get();
                if (listener != null) {
                    listener.onMetadata(
                        session.transactionParams,
                        session.responseParams
                    );
                }
                break;
            case 1:
                listener = session.listenerRef.get();
                if (listener != null) {
                    listener.onOption(
                        2
                    );
                }
                break;
            case 2:
                listener = session.listenerRef.get();
                if (listener != null) {
                    listener.onWarning(
                        2
                    );
                }
                break;
            default:
                listener = session.listenerRef.get();
                // Kind 3, started on its own thread by TransactionRunnable, lands here. The
                // listener is read once and handed to both delayed runnables.
                // submitTrack2Transaction runs synchronously on this thread, and its result is
                // stored before the follow-up is posted.
                session.handler.postDelayed(new ReaderStatusRunnable(listener, 0), 100);
                session.stampTransactionTime();
                session.responseParams = session.submitTrack2Transaction();
                session.handler.postDelayed(new TaskRunnable2(session, listener), 100);
                break;
        }
    }
}
