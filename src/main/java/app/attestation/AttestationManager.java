package app.attestation;

import com.rentetor.minerva.core.model.AttestationResult;

/**
 * Keeps the outcome of the phone's last attestation, sent along with every sale; null until an
 * attestation has ended.
 */
public final class AttestationManager {
    private static AttestationManager instance;

    public volatile AttestationResult lastResult;

    public static synchronized AttestationManager getInstance() {
        if (instance == null) {
            instance = new AttestationManager();
        }
        return instance;
    }
}
