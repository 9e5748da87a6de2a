package com.rentetor.rentetor.documents;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.JsonObject;
import com.rentetor.rentetor.R;
import com.rentetor.rentetor.utils.RenteTorPreferences;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import app.documents.ui.DocumentFragment;
import app.documents.ui.StateChangedCallback;
import app.util2.ApiEndpoints;
import app.util2.SessionUtils;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * First step of the card application after onboarding (card stage 1): photos of the ID's front and
 * back, each taken on a DocumentFragment card. Once both are there they are sent
 * (BASE_URL + "users/documents"); the application then waits for the delivery address
 * (stage status "incomplete", which opens the address screen next time).
 */
public class DocumentCaptureActivity extends AppCompatActivity implements StateChangedCallback, View.OnClickListener {

    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    public DocumentFragment frontFragment;
    public DocumentFragment backFragment;
    public Button sendButton;
    public final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_document_capture);
        if (savedInstanceState == null) {
            frontFragment = DocumentFragment.Companion.newInstance(1);
            backFragment = DocumentFragment.Companion.newInstance(2);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.doc_front_container, frontFragment)
                    .add(R.id.doc_back_container, backFragment)
                    .commitNow();
        } else {
            frontFragment = (DocumentFragment) getSupportFragmentManager().findFragmentById(R.id.doc_front_container);
            backFragment = (DocumentFragment) getSupportFragmentManager().findFragmentById(R.id.doc_back_container);
        }
        sendButton = findViewById(R.id.btn_send_documents);
        sendButton.setOnClickListener(this);
        // The cards' documents exist once their views are made, after onCreate: none has a photo yet.
        sendButton.setEnabled(false);
    }

    @Override
    public void onStateChanged(int docType) {
        sendButton.setEnabled(frontFragment != null && backFragment != null
                && frontFragment.hasImage() && backFragment.hasImage());
    }

    @Override
    public void onClick(View v) {
        sendButton.setEnabled(false);
        final String front = frontFragment.getDocument().getImagePath();
        final String back = backFragment.getDocument().getImagePath();
        final String bearer = RenteTorPreferences.getUserToken(this) + ":" + SessionUtils.getDeviceToken(this);
        new Thread(() -> {
            final boolean sent = send(bearer, 1, front) && send(bearer, 2, back);
            handler.post(() -> {
                if (sent) {
                    RenteTorPreferences.setJalsaLioStage(this, 1);
                    RenteTorPreferences.setJalsaLioStageStatus(this, "incomplete");
                    setResult(RESULT_OK);
                    finish();
                } else {
                    Toast.makeText(this, R.string.doc_upload_error, Toast.LENGTH_LONG).show();
                    onStateChanged(0);
                }
            });
        }).start();
    }

    /** Posts one photo as base64 with its document type; true when the server took it. */
    public static boolean send(String bearer, int type, String path) {
        try {
            final JsonObject body = new JsonObject();
            body.addProperty("type", String.valueOf(type));
            body.addProperty("image", Base64.encodeToString(Files.readAllBytes(new File(path).toPath()), Base64.NO_WRAP));
            final Request request = new Request.Builder()
                    .url(ApiEndpoints.BASE_URL + "users/documents")
                    .header("X-BP-Bearer", bearer)
                    .post(RequestBody.create(JSON, body.toString()))
                    .build();
            try (Response response = new OkHttpClient().newCall(request).execute()) {
                return response.isSuccessful();
            }
        } catch (IOException e) {
            return false;
        }
    }
}
