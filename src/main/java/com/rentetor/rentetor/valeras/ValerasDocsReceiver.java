package com.rentetor.rentetor.valeras;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Receives the local broadcast "com.rentetor.rentetor.broadcast.valesdocs" that
 * ValerasDocsUploaderService sends when an upload ends, and hands its outcome to the listener.
 */
public class ValerasDocsReceiver extends BroadcastReceiver {

    /** Extras of the broadcast. */
    public static final String EXTRA_REQUEST_CODE = "requestCode";
    public static final String EXTRA_KEYS_COMPLETED = "keysCompleted";
    public static final String EXTRA_ERRORS = "errors";

    public interface UploadListener {
        void onUploadFinished(int requestCode, List<String> keysCompleted, Map<String, String> errors);
    }

    public final UploadListener listener;

    public ValerasDocsReceiver(UploadListener listener) {
        this.listener = listener;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onReceive(Context context, Intent intent) {
        List<String> keysCompleted = intent.getStringArrayListExtra(EXTRA_KEYS_COMPLETED);
        Map<String, String> errors = (Map<String, String>) intent.getSerializableExtra(EXTRA_ERRORS);
        listener.onUploadFinished(intent.getIntExtra(EXTRA_REQUEST_CODE, 0),
                keysCompleted != null ? keysCompleted : new ArrayList<String>(),
                errors != null ? errors : new HashMap<String, String>());
    }
}
