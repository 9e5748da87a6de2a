package app.payment;

/**
 * Keypad click listener for {@link PaymentFragment}: forwards the character selected by
 * {@link #kind} to {@link PaymentFragment#appendDigit(char)}.
 */
public final class CardKeyListener implements android.view.View.OnClickListener {
    public final PaymentFragment fragment;

    /** Selects which character is forwarded. */
    public final int kind;

    /**
     * Kind is fixed at construction; any value above 2 selects the default and forwards '9'.
     */
    public CardKeyListener(PaymentFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(android.view.View v) {
        // Each tap forwards exactly one character to appendDigit.
        switch (kind) {
            case 0:
                this.fragment.appendDigit('\0');
                return;
            case 1:
                this.fragment.appendDigit('3');
                return;
            case 2:
                this.fragment.appendDigit('6');
                return;
            default:
                this.fragment.appendDigit('9');
                return;
        }
    }
}
