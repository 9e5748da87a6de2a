/*
 * Sends one callback to the session's listener, if the listener is still referenced. Kind 0
 * reports onError(4). Any other kind reports onFailure(0) with an exception carrying the localized
 * magnetic-card last-digits error text. Nothing happens once the listener has been collected.
 */
package app.pos;

import com.rentetor.rentetor.R;

public final class NotifyTask implements Runnable {
    public final int kind;
    public final PosSession owner;

    public NotifyTask(PosSession owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                PosSession posSession = owner;
                if (posSession.listenerRef.get() != null) {
                    posSession.listenerRef.get().onError(4);
                    return;
                }
                return;
            default:
                PosSession posSession2 = owner;
                if (posSession2.listenerRef.get() != null) {
                    // The error text is read through the controller's context, so the controller
                    // must hold a Context at this point.
                    posSession2.listenerRef.get().onFailure(0, new Exception(posSession2.controller.context.getString(R.string.magnetic_card_last_digits_error)));
                    return;
                }
                return;
        }
    }
}
