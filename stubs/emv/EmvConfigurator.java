// Stand-in for the audio-jack EMV reader SDK's kernel front end (vendor SDK, not on any registry).
// getConfigInfo() is a 9-byte header (length of the stored configuration) followed by it; applyConfig stores
// a new one. process(terminalTlv, callback) runs the inserted chip card (emv.StandIn) through the steps of
// EmvCallback and gives 0 when it ran to the end; 1 no card, 2 no application chosen, 3 PAN refused,
// 4 no usable online answer.
package emv;

import java.nio.charset.StandardCharsets;

import kernel.EmvKernel;

public class EmvConfigurator {
    private final EmvReader reader;
    private byte[] configuration = new byte[0];
    private boolean prepared;

    public EmvConfigurator(EmvReader reader) {
        this.reader = reader;
    }

    public void prepare() {
        prepared = reader.isOpen();
    }

    public byte[] getConfigInfo() {
        byte[] info = new byte[9 + configuration.length];
        String length = String.format("%09d", configuration.length);
        System.arraycopy(length.getBytes(StandardCharsets.US_ASCII), 0, info, 0, 9);
        System.arraycopy(configuration, 0, info, 9, configuration.length);
        return info;
    }

    public EmvKernel.ConfigResult applyConfig(byte[] data, int offset) {
        if (!prepared || data == null || data.length == 0 || offset < 0) {
            return new EmvKernel.ConfigResult(1);
        }
        configuration = data.clone();
        return new EmvKernel.ConfigResult(0);
    }

    public EmvKernel.ProcessResult process(byte[] terminalTlv, EmvCallback callback) {
        StandIn.Card card = reader.current;
        if (card == null || !card.chip) {
            return new EmvKernel.ProcessResult(1);
        }
        byte[] cardTlv = Tlv.hex(card.tlv == null ? "" : card.tlv);
        if (card.apps.size() >= 2) {
            byte[] entries = new byte[0];
            for (String label : card.apps) {
                entries = Tlv.concat(entries, Tlv.encode(0xE4, Tlv.encode(0x50, label.getBytes(StandardCharsets.US_ASCII))));
            }
            byte[] choice = Tlv.find(callback.onCardHolderSelectionRequest(Tlv.encode(0xE1, entries)), 0xC5);
            if (choice == null || choice.length != 1 || (choice[0] & 0xFF) >= card.apps.size()) {
                return new EmvKernel.ProcessResult(2);
            }
        }
        byte[] panCheck = Tlv.find(callback.onPanCheckingRequest(cardTlv), 0xCC);
        if (panCheck == null || panCheck.length != 1 || panCheck[0] != 1) {
            return new EmvKernel.ProcessResult(3);
        }
        byte[] answer = callback.onOnlineProcessingRequest(Tlv.concat(cardTlv, terminalTlv == null ? new byte[0] : terminalTlv));
        byte[] responseCode = Tlv.find(answer, 0x8A);
        byte[] online = Tlv.find(answer, 0xC7);
        if (responseCode == null || online == null) {
            return new EmvKernel.ProcessResult(4);
        }
        boolean approved = new String(responseCode, StandardCharsets.US_ASCII).equals("00")
                && new String(online, StandardCharsets.US_ASCII).equals("00");
        callback.onConfirmOrReverseOnlineRequest(Tlv.encode(0xCB, new byte[]{(byte) (approved ? 1 : 2)}));
        return new EmvKernel.ProcessResult(0);
    }
}
