package app.payment;

/**
 * Keypad click listener for {@link PagosFragment}: kinds 0-3 append a digit; any other
 * kind starts the QR scan, or asks for the location permission first when it is needed.
 */
public final class KeypadActionListener implements android.view.View.OnClickListener {
    /** Selects which handler runs. */
    public final int kind;

    public final PagosFragment activity;

    public KeypadActionListener(PagosFragment activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(android.view.View v) {
        // Kinds 0-3 each append one digit and return before the permission check is reached.
        switch (kind) {
            case 0:
                this.activity.appendDigit('1');
                return;
            case 1:
                this.activity.appendDigit('2');
                return;
            case 2:
                this.activity.appendDigit('5');
                return;
            case 3:
                this.activity.appendDigit('8');
                return;
            default:
                final PagosFragment fragment = this.activity;
                // When a request is needed, only the permission request is made and the scan is
                // not started by this tap.
                if (fragment.locationPermission.needsPermission(fragment.hostActivity)) {
                    fragment.requestLocationPermission(906);
                } else {
                    fragment.startQrScan();
                }
                return;
        }
    }
}
