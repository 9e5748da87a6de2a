/*
 * Retry action for the error snackbar. Each tap asks the fragment's view model to check for a
 * referral code again.
 */
package app.referral;

import android.view.View;

public final class RetryClickListener implements View.OnClickListener {
    public final ReferralStatusFragment fragment;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Throws through `getViewModel` if the fragment's view model has not been set yet.
        ReferralStatusFragment.getViewModel(fragment).checkForReferralCode();
    }

    public RetryClickListener(ReferralStatusFragment fragment, Integer value) {
        this.fragment = fragment;
    }
}
