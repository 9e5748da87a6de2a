package com.rentetor.rentetor;

import android.os.Bundle;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import app.callbacks.AppUpdateChecker;
import app.callbacks.ClickDispatcher;

/**
 * Opened from the update notification: checks Play for an update and, on the button, starts the
 * update flow (request code 1000). Once the flow returns the screen closes.
 */
public class UpdateHandlerActivity extends AppCompatActivity {
    public final AppUpdateChecker updateChecker = new AppUpdateChecker();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_handler);
        setTitle(R.string.update_notification_title);
        updateChecker.checkForUpdate(this);
        Button updateButton = findViewById(R.id.btnUpdateNow);
        updateButton.setOnClickListener(new ClickDispatcher(this, updateChecker));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1000) {
            finish();
        }
    }
}
