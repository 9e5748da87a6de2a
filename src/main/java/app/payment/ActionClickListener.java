/*
 * Routes a keypad or image button press from PaymentFragment by the kind fixed at construction.
 * Kind 0 opens the add-image dialog through the view model, and every other kind appends keypad
 * characters through appendDigit.
 */
package app.payment;

import androidx.fragment.app.FragmentActivity;

/**
 * Click listener for {@link PaymentFragment}: kind 0 opens the add-image dialog once the
 * permission check passes; the other kinds append keypad digits.
 */
public final class ActionClickListener implements android.view.View.OnClickListener {
    public final PaymentFragment fragment;

    /** Selects the handler body. */
    public final int kind;

    public ActionClickListener(PaymentFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(android.view.View v) {
        switch (kind) {
            case 0: {
                final PaymentFragment fragment = this.fragment;
                // The dialog opens only when requestFromFragment returns true and the fragment
                // still has an activity, because getActivity returns null once the fragment is
                // detached.
                if (fragment.bluetoothPermission.requestFromFragment(fragment)) {
                    FragmentActivity activity = fragment.getActivity();
                    if (activity != null) {
                        fragment.viewModel.showAddImageDialog(activity);
                    }
                }
                return;
            }
            case 1:
                // Kind 1 calls appendDigit twice, so one press adds "00".
                this.fragment.appendDigit('0');
                this.fragment.appendDigit('0');
                return;
            case 2:
                this.fragment.appendDigit('4');
                return;
            case 3:
                this.fragment.appendDigit('7');
                return;
            default:
                this.fragment.appendDigit('0');
                return;
        }
    }
}
