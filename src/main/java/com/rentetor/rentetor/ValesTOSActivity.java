package com.rentetor.rentetor;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.rentetor.rentetor.model.web.requests.RegisterValerasRequest;
import com.rentetor.rentetor.model.web.responses.RegisterValerasResponse;

import api.ApiResponse;
import app.callbacks.DispatchRunnable;
import app.dialog.ProgressMessageDialog;
import app.network.RequestTask;
import app.util2.ApiEndpoints;
import app.util2.DialogUtils;
import app.util2.SessionUtils;
import callbacks.ItemCallbacks;

/**
 * Vouchers ("vales") terms. Accepting opens the signature screen; the signature it hands back
 * (SIGNATURE_VALES_B64SIGNATURE) registers the device's vouchers with the server
 * (RegisterValerasRequest). Once the server has it, the contract is marked signed
 * (SIGNED_VALERAS_CONTRACT in RenteTorPref, which the settings screen reads to offer the vouchers
 * documents) and the screen returns RESULT_OK; going back returns RESULT_CANCELED.
 */
public class ValesTOSActivity extends AppCompatActivity implements View.OnClickListener, ItemCallbacks {

    public static final int STABILITY = 0;

    /** The registration's progress dialog; DispatchRunnable (action 3) closes it. */
    public ProgressMessageDialog dialog;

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
        startActivityForResult(new Intent(this, SignatureActivity.class), SignatureActivity.REQUEST_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SignatureActivity.REQUEST_CODE && resultCode == RESULT_OK) {
            RegisterValerasRequest request = new RegisterValerasRequest();
            request.setDispositivo(SessionUtils.getDeviceToken(this));
            request.setFirma(data.getStringExtra("SIGNATURE_VALES_B64SIGNATURE"));
            RequestTask.Builder<RegisterValerasRequest, RegisterValerasResponse> builder = new RequestTask.Builder<>();
            builder.url = ApiEndpoints.registerValerasUrl;
            builder.requestData = request;
            builder.requestClass = RegisterValerasRequest.class;
            builder.responseClass = RegisterValerasResponse.class;
            builder.listener = this;
            builder.requestId = requestCode;
            builder.build().execute();
        }
    }

    @Override
    public void onSelectionChanged(int requestId) {
        dialog = ProgressMessageDialog.newInstance(R.string.vales_tos_progress);
        DialogUtils.showDialog(getSupportFragmentManager(), dialog, "progress");
    }

    @Override
    public void onItemChanged(int requestId) {
        runOnUiThread(new DispatchRunnable(this));
    }

    @Override
    public void onItemInserted(int requestId, ApiResponse<?, ?> response) {
        if (response.statusCode == 200 && response.body instanceof RegisterValerasResponse
                && Integer.valueOf(1).equals(((RegisterValerasResponse) response.body).getStatus())) {
            getSharedPreferences("RenteTorPref", Context.MODE_PRIVATE).edit().putBoolean("SIGNED_VALERAS_CONTRACT", true).apply();
            setResult(RESULT_OK);
            finish();
        } else {
            onItemRemoved(requestId);
        }
    }

    @Override
    public void onItemMoved(int requestId) {
        onItemRemoved(requestId);
    }

    @Override
    public void onItemRemoved(int requestId) {
        Toast.makeText(this, R.string.generic_error, Toast.LENGTH_LONG).show();
    }

    public void dismissDialog() {
        DialogUtils.dismissDialog(dialog);
        dialog = null;
    }
}
