/*
 * Supplies pager pages from a fixed switch. Positions 0 to 3 each get a new NotificationsFragment
 * whose "index" argument is the position plus one. getCount reports the pageCount given at
 * construction. If that count exceeds four, getItem returns null for the extra positions.
 */
package onboarding;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import app.account.NotificationsFragment;

public class OnboardingPagerAdapter extends FragmentStatePagerAdapter {
    public int pageCount;

    public OnboardingPagerAdapter(FragmentManager fm, int pageCount) {
        super(fm);
        this.pageCount = pageCount;
    }

    @Override
    public int getCount() {
        return pageCount;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        // A fresh Bundle and fragment are built on each call, so a page recreated by the adapter
        // gets its own arguments.
        Bundle args = new Bundle();
        switch (position) {
            case 0:
                fragment = new NotificationsFragment();
                args.putInt("index", 1);
                fragment.setArguments(args);
                break;
            case 1:
                fragment = new NotificationsFragment();
                args.putInt("index", 2);
                fragment.setArguments(args);
                break;
            case 2:
                fragment = new NotificationsFragment();
                args.putInt("index", 3);
                fragment.setArguments(args);
                break;
            case 3:
                fragment = new NotificationsFragment();
                args.putInt("index", 4);
                fragment.setArguments(args);
                break;
        }
        return fragment;
    }
}
