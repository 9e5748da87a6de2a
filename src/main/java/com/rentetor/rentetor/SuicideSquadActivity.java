package com.rentetor.rentetor;

import android.app.Activity;
import android.os.Bundle;

/**
 * The exit screen: opened on a cleared task with "EXIT" to close the app, otherwise (from a
 * pending-notifications push) it opens the app at its start.
 */
public class SuicideSquadActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!getIntent().getBooleanExtra("EXIT", false)) {
            startActivity(new android.content.Intent(this, BPSplashActivity.class));
        }
        finish();
    }
}
