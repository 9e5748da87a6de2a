/*
 * Click listener that leaves the address step by starting RentetorMainActivity through
 * FragmentNavigator from the fragment's activity.
 */
package app.onboarding.deposit;

import app.util2.FragmentNavigator;
import com.rentetor.rentetor.RentetorMainActivity;

public final class OpenMainActivityListener implements android.view.View.OnClickListener {
    public final com.rentetor.rentetor.onboarding.deposit.OnboardingJalsaLioAddressFragment fragment;

    public OpenMainActivityListener(final com.rentetor.rentetor.onboarding.deposit.OnboardingJalsaLioAddressFragment onboardingJalsaLioAddressFragment) {
        this.fragment = onboardingJalsaLioAddressFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(final android.view.View view) {
        // requireActivity throws IllegalStateException if the fragment is no longer attached when
        // the click arrives.
        FragmentNavigator.startActivityClass(this.fragment.requireActivity(), 3, RentetorMainActivity.class, true);
    }
}
