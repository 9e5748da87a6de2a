package app.provisioning;

/**
 * The last provisioning request (the phone's PIN key with its attestation), as JSON, written by
 * the attestation service and read when the on-phone PIN entry is done.
 */
public final class ProvisioningStore {
    private static ProvisioningStore instance;

    public volatile String payload;

    public static synchronized ProvisioningStore getInstance() {
        if (instance == null) {
            instance = new ProvisioningStore();
        }
        return instance;
    }
}
