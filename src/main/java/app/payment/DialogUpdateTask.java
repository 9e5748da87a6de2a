package app.payment;

/**
 * Updates the loading dialog of {@link #fragment} on the UI thread; {@link #kind} 0 sets
 * an animation and message, any other kind only the text.
 */
public final class DialogUpdateTask implements Runnable {
    public final PaymentFragment fragment;

    /** Selects the update body. */
    public final int kind;

    public final int[] args;

    public DialogUpdateTask(PaymentFragment fragment, int[] args, int kind) {
        this.kind = kind;
        this.fragment = fragment;
        this.args = args;
    }

    @Override
    public final void run() {
        switch (kind) {
            default:
                final PaymentFragment fragment = this.fragment;
                int[] args = this.args;
                fragment.loadingDialog.showText(args[1]);
                return;
            case 0:
                final PaymentFragment fragment2 = this.fragment;
                int[] args2 = this.args;
                fragment2.loadingDialog.showAnimation(args2[1], fragment2.appContext.getString(args2[2]));
                return;
        }
    }
}
