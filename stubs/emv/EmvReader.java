// Stand-in for the audio-jack EMV reader SDK's reader (vendor SDK, not on any registry), built from the
// reader info that com.mirivo.audioreader.a_2.a(context) gives. It talks to the stand-in reader and card
// (emv.StandIn): open/configure/startCardDetection, then waitForCard(ms) gives an object whose public int
// cardType is getMagneticType() or getEmvType(), or throws on timeout (getRecoveryCode() then tells why);
// device.getFinancialCardData() gives a swiped card's number and track data.
package emv;

import java.io.IOException;

public class EmvReader {
    public static final int MAGNETIC = 1;
    public static final int EMV = 2;

    public static class FinancialCardData {
        public final String number;
        public final byte[] data;

        FinancialCardData(String number, byte[] data) {
            this.number = number;
            this.data = data;
        }
    }

    public static class DetectedCard {
        public final int cardType;

        DetectedCard(int cardType) {
            this.cardType = cardType;
        }
    }

    public class Device {
        public FinancialCardData getFinancialCardData() throws IOException {
            StandIn.Card card = current;
            if (card == null || card.chip) {
                throw new IOException("No swiped card");
            }
            return new FinancialCardData(card.pan, card.trackData.clone());
        }
    }

    public final StandIn.Reader info;
    public final Device device = new Device();
    private boolean open;
    private boolean detecting;
    private int terminalType = 0x22;
    private int recoveryCode = ErrorRecovery.NONE;
    StandIn.Card current;

    public EmvReader(Object readerInfo) {
        if (!(readerInfo instanceof StandIn.Reader)) {
            throw new IllegalArgumentException("Not a reader: " + readerInfo);
        }
        this.info = (StandIn.Reader) readerInfo;
    }

    private void checkPlugged() throws IOException {
        if (StandIn.reader != info) {
            open = false;
            recoveryCode = ErrorRecovery.COMMUNICATION;
            throw new IOException("Reader unplugged");
        }
    }

    public void open() throws IOException {
        checkPlugged();
        open = true;
        recoveryCode = ErrorRecovery.NONE;
    }

    boolean isOpen() {
        return open;
    }

    public void close() {
        open = false;
        detecting = false;
    }

    public void configure(int terminalType, int pinKeyIndex, int dataKeyIndex, int macKeyIndex) throws IOException {
        checkPlugged();
        this.terminalType = terminalType;
    }

    public int getTerminalType() {
        return terminalType;
    }

    public int getKeyIndex() {
        return 1;
    }

    public int getMagneticType() {
        return MAGNETIC;
    }

    public int getEmvType() {
        return EMV;
    }

    public int getRecoveryCode() {
        return recoveryCode;
    }

    public void startCardDetection(boolean magnetic, int timeoutSeconds, int mode) throws IOException {
        if (!open) {
            throw new IOException("Reader not open");
        }
        checkPlugged();
        detecting = true;
    }

    public DetectedCard waitForCard(int timeoutMs) throws IOException {
        if (!detecting) {
            throw new IOException("Card detection not started");
        }
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            checkPlugged();
            StandIn.Card card = StandIn.card;
            if (card != null) {
                current = card;
                detecting = false;
                return new DetectedCard(card.chip ? EMV : MAGNETIC);
            }
            if (System.currentTimeMillis() >= end) {
                recoveryCode = ErrorRecovery.TIMEOUT;
                detecting = false;
                throw new IOException("No card before the timeout");
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                recoveryCode = ErrorRecovery.RESET;
                throw new IOException("Interrupted");
            }
        }
    }

    public void stopSession() {
        detecting = false;
        current = null;
    }

    public void finishSession() {
        stopSession();
    }

    public String getFirmwareVersion() throws IOException {
        checkPlugged();
        return info.firmware;
    }

    public Integer getBatteryLevel() throws IOException {
        checkPlugged();
        return info.batteryLevel;
    }

    public Integer getBatteryStatus() throws IOException {
        checkPlugged();
        return info.batteryStatus;
    }

    public String getSerialNumber() throws IOException {
        checkPlugged();
        return info.serial;
    }
}
