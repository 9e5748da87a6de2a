package app.payment;

/**
 * Keypad click listener for {@link PagosFragment}: appends the digit selected by
 * {@link #kind}; kind 0 appends two zeros.
 */
public final class KeypadButtonListener implements android.view.View.OnClickListener {
    /** Selects which digit is appended. */
    public final int kind;

    public final PagosFragment activity;

    /**
     * Kind is fixed at construction; any value other than 0, 1 or 2 falls to the default and
     * appends a single '0'.
     */
    public KeypadButtonListener(PagosFragment activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(android.view.View v) {
        switch (kind) {
            case 0:
                // Two calls, so one tap adds "00" rather than a single zero.
                this.activity.appendDigit('0');
                this.activity.appendDigit('0');
                return;
            case 1:
                this.activity.appendDigit('4');
                return;
            case 2:
                this.activity.appendDigit('7');
                return;
            default:
                this.activity.appendDigit('0');
                return;
        }
    }
}
