package app.payment;

import com.rentetor.rentetor.R;

/**
 * Keypad click listener for {@link PaymentFragment}: kinds 0-3 append a digit; any other
 * kind starts the QR scan, or asks for the location permission first when it is needed.
 */
public final class PermissionClickListener implements android.view.View.OnClickListener {
    /** Selects the handler body. */
    public final int kind;

    public final PaymentFragment fragment;

    public PermissionClickListener(PaymentFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(android.view.View v) {
        // Kinds 0-3 append one digit each and never reach the permission check.
        switch (kind) {
            case 0:
                this.fragment.appendDigit('1');
                return;
            case 1:
                this.fragment.appendDigit('2');
                return;
            case 2:
                this.fragment.appendDigit('5');
                return;
            case 3:
                this.fragment.appendDigit('8');
                return;
            default:
                PaymentFragment fragment = this.fragment;
                // When a request is needed, the rationale request runs with its message, icon and
                // denied message, and the scan is not started by this tap.
                if (fragment.locationPermission.needsPermission(fragment.hostActivity)) {
                    fragment.locationPermission.launchRequestActivity(fragment, R.string.loc_permission_act_msg, R.drawable.ic_location_permission_100dp, R.string
                                    .loc_permission_denied_msg, 906);
                } else {
                    fragment.startQrScan();
                }
                return;
        }
    }
}
