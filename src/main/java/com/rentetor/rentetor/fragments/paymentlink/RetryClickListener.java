package com.rentetor.rentetor.fragments.paymentlink;

import android.view.View;

/**
 * Reloads the link info when the retry action is clicked.
 */
public final class RetryClickListener implements View.OnClickListener {
    public final PaymentLinkFragment fragment;

    @Override
    public final void onClick(View view) {
        // Looks up the view model at click time, so it uses whatever instance the fragment holds
        // then.
        PaymentLinkFragment.getViewModel(fragment).loadLinkInfo();
    }

    public RetryClickListener(PaymentLinkFragment fragment) {
        this.fragment = fragment;
    }
}
