// Stand-in for the audio-jack EMV reader SDK's kernel callback (vendor SDK, not on any registry); the
// kernel (EmvConfigurator.process) asks, in this order: application choice (E1 list of E4 entries; answer
// C5 = index), PAN check (answer CC = 01 to go on), online processing (answer 8A and C7), then the advice
// after the host's answer (CB = 01 authorised, anything else reversed).
package emv;

public interface EmvCallback {
    byte[] onCardHolderSelectionRequest(byte[] candidates);

    byte[] onPanCheckingRequest(byte[] emvData);

    byte[] onOnlineProcessingRequest(byte[] emvData);

    void onConfirmOrReverseOnlineRequest(byte[] advice);
}
