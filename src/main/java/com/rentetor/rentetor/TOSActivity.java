package com.rentetor.rentetor;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.callbacks.TaskRunnable;
import app.util2.DataUtils;

/**
 * The terms and conditions: once the screen is up, TaskRunnable (kind 2) calls showTerms, which
 * opens the terms page; the screen closes with RESULT_OK.
 */
public class TOSActivity extends AppCompatActivity {
    public static final int REQUEST_CODE = 1001;
    public static final String TERMS_URL = "https://www.payments.example/terminos";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().post(new TaskRunnable(this));
    }

    public void showTerms() {
        DataUtils.openUrl(this, TERMS_URL);
        setResult(RESULT_OK);
        finish();
    }
}
