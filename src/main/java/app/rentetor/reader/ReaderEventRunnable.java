/*
 * Runnable that performs one reader step chosen by kind: raising the audio volume through
 * AudioVolumeUtils, starting the EMV flow with runEmvTransaction(true), or reporting a code, a
 * state or an unsupported card to the session's listener.
 */
package app.rentetor.reader;

import app.callback.ResultCallback;
import app.util2.AudioVolumeUtils;

public final class ReaderEventRunnable implements Runnable {
    public final PaymentReaderManager session;

    // selects which action run() performs
    public final int kind;

    public ReaderEventRunnable(PaymentReaderManager session, int i) {
        this.kind = i;
        this.session = session;
    }

    @Override
    public final void run() {
        ResultCallback listener;
        Exception err;
        switch (kind) {
            case 0:
                // Needs only the session's context, so it runs even when no listener is set.
                AudioVolumeUtils.maximizeVolume(
                    session.context, false
                );
                break;
            case 1:
                session.runEmvTransaction(true);
                break;
            case 2:
                listener = session.listenerRef.get();
                if (listener != null) {
                    listener.onCode(
                        2
                    );
                }
                break;
            case 3:
                listener = session.listenerRef.get();
                if (listener != null) {
                    listener.onState(
                        2
                    );
                }
                break;
            default:
                listener = session.listenerRef.get();
                if (listener != null) {
                    err = new RuntimeException("Tu tarjeta no es soportada por este lector.");
                    // Any kind above 3 ends here, reporting failure code 10 with a user-facing
                    // message.
                    listener.onFailure(10, err);
                }
                break;
        }
    }
}
