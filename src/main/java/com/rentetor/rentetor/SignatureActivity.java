package com.rentetor.rentetor;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.rentetor.rentetor.model.web.responses.ResponseFields;
import com.rentetor.rentetor.model.web.responses.SendSignatureResponse;
import com.rentetor.rentetor.views.SquareSignatureView;

import api.ApiResponse;
import app.binding.ActivitySignatureBinding;
import app.callbacks.BackgroundTask;
import app.callbacks.TaskRunnable2;
import app.dialog.BaseDialogFragment;
import app.dialog.DialogResultListener;
import callbacks.ItemCallbacks;

/**
 * The customer signs an approved sale. The signature goes to the backend (SignatureTask, request
 * 999), or, when the sale has a tx_images row and images are sent later, is stored there; then the
 * receipt screen (SendTicketActivity) opens with this screen's extras and answers its caller.
 * Without a sale (the vouchers contract), the signature is handed back as SIGNATURE_VALES_B64SIGNATURE.
 */
public class SignatureActivity extends AppCompatActivity implements SquareSignatureView.SignatureHost, View.OnClickListener, ItemCallbacks, DialogResultListener {

    public static final int REQUEST_CODE = 2001;
    public static int flags;

    public ActivitySignatureBinding binding;
    public SquareSignatureView signatureView;
    public final Handler handler = new Handler(Looper.getMainLooper());

    /** The sale (extra "transactionid"). */
    public String transactionId;
    /** The same id as a number, for the tx_images row. */
    public long txImages;
    /** The sale's tx_images row (extra "tx_inner_id"), as text. */
    public String txIdText;
    /** The tx_images row the signature is stored in for the later upload; null when there is none. */
    public Long signatureUploader;
    /** An integration's temporary device token (extra "tokenTempID"), sent instead of the device token. */
    public String unregisteredDeviceId;
    /** The signature as PNG. */
    public byte[] signatureBytes;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivitySignatureBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        Intent intent = getIntent();
        transactionId = intent.getStringExtra("transactionid");
        // A pending sale signed from the PIN screen comes as its ticket (ticketJson).
        ResponseFields ticket = new Gson().fromJson(intent.getStringExtra("ticketJson"), ResponseFields.class);
        if (ticket != null) {
            transactionId = ticket.getTranIdTransaccion();
            intent.putExtra("amount", String.valueOf(ticket.getTranMonto()));
        }
        try {
            txImages = Long.parseLong(transactionId);
        } catch (NumberFormatException e) {
            txImages = 0;
        }
        long innerId = intent.getLongExtra("tx_inner_id", -1);
        txIdText = String.valueOf(innerId);
        signatureUploader = innerId > 0 ? innerId : null;
        unregisteredDeviceId = intent.getStringExtra("tokenTempID");
        binding.amountText.setText(intent.getStringExtra("amount"));

        signatureView = binding.signatureView;
        signatureView.host = this;
        binding.clearButton.setOnClickListener(this);
        binding.continueButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == binding.clearButton) {
            signatureView.clear();
            binding.clearButton.setVisibility(View.GONE);
            binding.continueButton.setVisibility(View.GONE);
            binding.signatureHint.setVisibility(View.VISIBLE);
        } else if (v == binding.continueButton) {
            Bitmap signature = signatureView.getBitmap();
            if (signature == null) {
                return;
            }
            binding.continueButton.setEnabled(false);
            // The vouchers contract (ValesTOSActivity) is signed for no sale: its signature goes back to it.
            new Thread(transactionId == null ? new BackgroundTask(this, signature, new Intent(), handler)
                    : new TaskRunnable2(this, signature)).start();
        }
    }

    /** The signature is stored for the later upload. */
    public void onSignatureSaved() {
        handler.post(this::showTicket);
    }

    public void showTicket() {
        Intent ticket = new Intent(this, SendTicketActivity.class);
        ticket.putExtras(getIntent());
        ticket.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        startActivity(ticket);
        finish();
    }

    @Override
    public void onItemInserted(int requestId, ApiResponse<?, ?> result) {
        if (requestId != 999) {
            return;
        }
        SendSignatureResponse response = result.body instanceof SendSignatureResponse ? (SendSignatureResponse) result.body : null;
        if (result.statusCode == 200 && response != null && Integer.valueOf(1).equals(response.getStatus())) {
            showTicket();
        } else {
            binding.continueButton.setEnabled(true);
            Toast.makeText(this, R.string.signature_send_error, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onSelectionChanged(int item) {
    }

    @Override
    public void onItemChanged(int item) {
    }

    @Override
    public void onItemMoved(int position) {
        onItemRemoved(position);
    }

    /** No answer came back (onItemMoved: none in time): the signature can be sent again. */
    @Override
    public void onItemRemoved(int position) {
        binding.continueButton.setEnabled(true);
        Toast.makeText(this, R.string.signature_send_error, Toast.LENGTH_LONG).show();
    }

    /** The signature left the pad (dialog 92003): start again on a clean pad. */
    @Override
    public void onDialogResult(BaseDialogFragment dialog, Object result) {
        if (dialog.dialogTag == 92003) {
            onClick(binding.clearButton);
            signatureView.setIsInvalidSignature(false);
        }
    }

    @Override
    public void onDialogCancel(BaseDialogFragment dialog, Object result) {
    }
}
