package app.payment;

import com.rentetor.rentetor.R;

/**
 * Deferred step of {@link PagosFragment}: kind 0 runs the next step, any other kind
 * shows the authorizing animation and message in the card dialog.
 */
public final class PaymentStepTask implements Runnable {
    /** Selects which handler runs. */
    public final int kind;

    public final PagosFragment activity;

    public PaymentStepTask(PagosFragment activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (kind) {
            // Any kind other than 0 lands here; the message is read when the task runs, so the
            // fragment must still be attached.
            default:
                this.activity.cardDialog.showAnimation(R.raw.rentetor_authorizing_payment, this.activity.getString(
                        R.string.text_authorizing_emv));
                return;
            case 0:
                this.activity.startTap2PhonePayment();
                return;
        }
    }
}
