/*
 * Handles the keyboard Done action for three screens, with the branch fixed by the constructor
 * used. Sign-up submits with an empty string, the device config fragment replays a click on its
 * button, and the payment link fragment creates the link.
 */
package app.callbacks;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import app.account.DeviceConfigFragment;
import com.rentetor.rentetor.SignUpActivity;
import com.rentetor.rentetor.fragments.paymentlink.CreatePaymentLinkFragment;

public final class EditorActionListener2 implements TextView.OnEditorActionListener {
    public final Object target;
    /**
     * 0 for SignUpActivity, 1 for DeviceConfigFragment and 2 for CreatePaymentLinkFragment; it
     * decides which cast onEditorAction applies to target.
     */
    public final int kind;
    public EditorActionListener2(SignUpActivity target) {
        this.kind = 0;
        this.target = target;
    }

    public EditorActionListener2(CreatePaymentLinkFragment target) {
        this.kind = 2;
        this.target = target;
    }

    public EditorActionListener2(DeviceConfigFragment target) {
        this.kind = 1;
        this.target = target;
    }
    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;
        switch (kind) {
            case 0:
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    ((SignUpActivity) target).submitSignUp("");
                }
                // reported as handled whenever a key event is present
                return event != null ? true : handled;
            case 1: {
                DeviceConfigFragment fragment = (DeviceConfigFragment) target;
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    // Passing the binding's button to onClick runs the same path as tapping that
                    // button.
                    fragment.onClick(fragment.binding9.button);
                }
                return event != null ? true : handled;
            }
            // Unlike the other branches, this one reports the action as handled only for Done,
            // whatever the key event.
            default:
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    ((CreatePaymentLinkFragment) target).createPaymentLink();
                    handled = true;
                }
                return handled;
        }
    }
}
