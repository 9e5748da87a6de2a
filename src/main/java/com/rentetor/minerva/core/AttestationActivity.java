package com.rentetor.minerva.core;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import app.pin.LayoutRes;

import com.rentetor.minerva.core.activity.BaseSecuredAppCompatActivity;

import app.errorlog.ErrorLogHolder;

/**
 *
 * This Activity is the entry point to Minerva Components.
 * After a short delay it starts the Plain Text or RSA encrypted PIN input, as designated by the
 * Intent Extras, logs which of both is used, and passes the result of the PIN input back
 * to the caller.
 *
 */
public class AttestationActivity extends BaseSecuredAppCompatActivity {

    public Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(LayoutRes.activity_attestation);

        // The capture screen starts 2000 ms after creation. Request code 666 is what lets
        // onActivityResult recognise its result.
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {

                final Activity thisActivity = AttestationActivity.this;
                String pinRSAKey = thisActivity.getIntent().getStringExtra("PIN_RSA_KEY");
                Intent intent;
                // Only the presence of the PIN_RSA_KEY extra selects the RSA screen. An empty
                // string still counts as present.
                final boolean usedRSAKey = pinRSAKey != null;
                if (usedRSAKey) {
                    intent = new Intent(thisActivity, RSAKeyPINCaptureActivity.class);
                    intent.putExtra("PIN_RSA_KEY", pinRSAKey);
                } else {
                    intent = new Intent(thisActivity, PlainPINCaptureActivity.class);
                }

                ErrorLogHolder errorLog = ErrorLogHolder.instance;
                Bundle params = new Bundle();
                params.putBoolean("USED_RSA_KEY", usedRSAKey);
                errorLog.analytics.logEvent("MINERVA_CRYPTO_USAGE", params);

                thisActivity.startActivityForResult(intent, 666);

            }
        }, 2000);

    }

    @Override
    public void onBackPressed() {
        // Back navigation is ignored
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 666 is forwarded. The capture screen's result code and data go to this
        // activity's caller unchanged, and then this activity closes.
        if (requestCode == 666) {
            setResult(resultCode, data);
            finish();
        }
    }

    @Override
    public void finishWithResult(int resCode) {
        setResult(resCode);
        finish();
    }

}
