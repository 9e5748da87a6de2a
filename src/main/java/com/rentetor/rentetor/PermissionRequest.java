package com.rentetor.rentetor;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import app.callbacks.ActionClickListener;
import app.callbacks.DialogButtonClickListener;
import app.callbacks.DialogClickListener3;

/**
 * Tells why a permission is needed (extras "msg" and "img"), asks for "permission" and returns
 * "isGranted". After a denial it offers the system settings with the "dialogMsg" text.
 */
public class PermissionRequest extends AppCompatActivity {

    public String permission;
    public AlertDialog deniedDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission_request);
        Intent intent = getIntent();
        permission = intent.getStringExtra("permission");
        ((TextView) findViewById(R.id.txtPermissionMsg)).setText(intent.getIntExtra("msg", 0));
        ((ImageView) findViewById(R.id.imgPermission)).setImageResource(intent.getIntExtra("img", 0));
        findViewById(R.id.btnPermission).setOnClickListener(new ActionClickListener(this));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 8123) {
            checkGranted();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Back from the system settings.
        if (requestCode == 8123) {
            checkGranted();
        }
    }

    private void checkGranted() {
        if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) {
            setResult(RESULT_OK, new Intent().putExtra("isGranted", true));
            finish();
            overridePendingTransition(R.anim.abc_slide_in_left, R.anim.abc_slide_out_right);
        } else {
            deniedDialog = new AlertDialog.Builder(this)
                    .setMessage(getIntent().getIntExtra("dialogMsg", 0))
                    .setCancelable(false)
                    .setPositiveButton(R.string.permission_request_settings, new DialogClickListener3(this))
                    .setNegativeButton(R.string.permission_request_cancel, new DialogButtonClickListener(this))
                    .show();
        }
    }
}
