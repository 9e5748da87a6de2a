package com.lordatra.activity;

import android.app.Activity;

import com.lordatra.smi.dmicus2;

/**
 * An Activity that notifies the dmicus SDK when it is resumed or paused.
 */

public class LordatraActivity extends Activity {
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
