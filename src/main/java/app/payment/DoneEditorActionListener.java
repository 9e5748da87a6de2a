package app.payment;

import app.util2.StringUtils;

/**
 * Handles the IME Done action on the amount field by hiding the soft keyboard and
 * clearing the field's focus; returns true only for that action.
 */
public final class DoneEditorActionListener implements android.widget.TextView.OnEditorActionListener {
    public final PaymentFragment fragment;

    public final android.app.Activity activity;

    public DoneEditorActionListener(PaymentFragment fragment, android.app.Activity activity) {
        this.fragment = fragment;
        this.activity = activity;
    }

    @Override
    public final boolean onEditorAction(android.widget.TextView v, int actionId, android.view.KeyEvent event) {
        final PaymentFragment fragment = this.fragment;
        final android.app.Activity activity = this.activity;
        // Any other action returns false, so the framework's default handling still applies.
        boolean consumed = false;
        if (actionId == android.view.inputmethod.EditorInfo.IME_ACTION_DONE) {
            // The binding's amountInput is used, not the TextView passed in; the keyboard is
            // hidden before focus is cleared.
            StringUtils.hideKeyboard(activity, fragment.binding.txtDescripcionVenta);
            fragment.binding.txtDescripcionVenta.clearFocus();
            consumed = true;
        }
        return consumed;
    }
}
