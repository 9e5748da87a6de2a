package com.lordatra.activity;

import androidx.fragment.app.FragmentActivity;

import com.lordatra.smi.dmicus2;

/**
 * A FragmentActivity that notifies the dmicus SDK when it is resumed or paused.
 */

public class LordatraFragmentActivity extends FragmentActivity {
    @Override
    public void onPause() {
        super.onPause();
        dmicus2.getInstance().setReporting(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        dmicus2.getInstance().setReporting(true);
    }
}
