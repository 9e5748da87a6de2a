package emv;

/**
 * What the EMV kernel of the audio-jack reader asks the app during a transaction. Each request and
 * answer is a BER-TLV buffer.
 */
public interface EmvCallback {

    /**
     * Candidate list (E1 with E4 entries); answers the chosen position under tag C5.
     */
    byte[] onCardHolderSelectionRequest(byte[] dataToSign);

    /**
     * Outcome of the online step (tag CB); null when the kernel sent none.
     */
    void onConfirmOrReverseOnlineRequest(byte[] advice);

    /**
     * Card data for authorisation; answers 8A and C7 from the host's reply.
     */
    byte[] onOnlineProcessingRequest(byte[] emvData);

    /**
     * Card data for the PAN check; answers under tag CC.
     */
    byte[] onPanCheckingRequest(byte[] emvData);
}
