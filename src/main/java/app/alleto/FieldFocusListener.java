package app.alleto;

import android.view.View;

/**
 * Focus listener of the card registration's expiry field: when the user comes back to it, the
 * bottom message (an error or the expiry help) is put away.
 */
public final class FieldFocusListener implements View.OnFocusChangeListener {

    public final JalsaLioRegistrationFragment fragment;

    public FieldFocusListener(JalsaLioRegistrationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus && fragment.presenter != null && fragment.presenter.isActive) {
            fragment.presenter.hideBottomLayout(fragment.binding2.bottomLayout);
        }
    }
}
