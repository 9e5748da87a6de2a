package callback;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.rentetor.minerva.core.model.HarmfulAppsScan;

import java.lang.ref.WeakReference;

/**
 * Carries the SafetyNet attestation's outcome back to whoever asked for it: a result goes to
 * onSafetyNetResult (through {@link SafetyNetListener}), a failure or a cancel to
 * onAttestationFailed. The listener is held weakly.
 */
public final class CallbackHolder implements OnFailureListener, OnCanceledListener {

    public interface Listener {
        void onSafetyNetResult(@NonNull String result, @Nullable HarmfulAppsScan apps);

        void onAttestationFailed();
    }

    public final WeakReference<Listener> listenerRef;

    public CallbackHolder(Listener listener) {
        this.listenerRef = new WeakReference<>(listener);
    }

    @Override
    public void onFailure(@NonNull Exception e) {
        Listener listener = listenerRef.get();
        if (listener != null) {
            listener.onAttestationFailed();
        }
    }

    @Override
    public void onCanceled() {
        Listener listener = listenerRef.get();
        if (listener != null) {
            listener.onAttestationFailed();
        }
    }
}
