package com.rentetor.rentetor;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Vouchers ("vales") terms. Accepting marks the contract as signed (SIGNED_VALERAS_CONTRACT in
 * RenteTorPref, which the settings screen reads to offer the vouchers documents) and returns
 * RESULT_OK; going back returns RESULT_CANCELED.
 */
public class ValesTOSActivity extends AppCompatActivity implements View.OnClickListener {

    public static final int STABILITY = 0;

    /** A dialog shown over the terms; DispatchRunnable (action 3) closes it. */
    public Dialog dialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vales_tos);
        setTitle(R.string.vales_tos_title);
        setResult(RESULT_CANCELED);
        findViewById(R.id.btnValesTosAccept).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        getSharedPreferences("RenteTorPref", Context.MODE_PRIVATE).edit().putBoolean("SIGNED_VALERAS_CONTRACT", true).apply();
        setResult(RESULT_OK);
        finish();
    }

    public void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
