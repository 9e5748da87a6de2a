/*
 * Submits the code when the keyboard's Done action fires, and reports the action as handled only
 * when a KeyEvent came with it.
 */
package onboarding.phone;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.rentetor.rentetor.onboarding.phone.PhoneConfirmationFragment;

public final class PhoneEditorActionListener implements TextView.OnEditorActionListener {

    public final PhoneConfirmationFragment fragment;

    public PhoneEditorActionListener(PhoneConfirmationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean action = true;
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            PhoneConfirmationFragment.submitCode(fragment);
        }

        // An action delivered without a KeyEvent returns false, even after the code was submitted.
        if (event == null) {
            action = false;
        }

        return action;
    }
}
