package callback;

import android.content.Context;

import com.google.android.gms.safetynet.SafetyNetApi;
import com.google.android.gms.tasks.OnSuccessListener;

/**
 * SafetyNet's attestation answer: its signed statement (JWS) goes to the holder's listener; an
 * answer without one counts as a failed attestation. withAppsScan is kept for a scan of harmful
 * apps, which the attestation does not ask for.
 */
public final class SafetyNetListener implements OnSuccessListener<SafetyNetApi.AttestationResponse> {
    public final CallbackHolder holder;
    public final boolean withAppsScan;
    public final Context context;

    public SafetyNetListener(CallbackHolder holder, boolean withAppsScan, Context context) {
        this.holder = holder;
        this.withAppsScan = withAppsScan;
        this.context = context;
    }

    @Override
    public void onSuccess(SafetyNetApi.AttestationResponse response) {
        CallbackHolder.Listener listener = holder.listenerRef.get();
        if (listener == null) {
            return;
        }
        String jws = response == null ? null : response.getJwsResult();
        if (jws == null || jws.isEmpty()) {
            listener.onAttestationFailed();
        } else {
            listener.onSafetyNetResult(jws, null);
        }
    }
}
