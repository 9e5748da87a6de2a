// Part of the stand-in for the audio-jack EMV reader SDK (vendor SDK, not on any registry): the reader
// plugged into the audio jack and the card in it. A run or test plugs one in with
// StandIn.reader(serial, firmware, batteryLevel, batteryStatus), swipes with StandIn.swipe(pan, trackData),
// inserts a chip card with StandIn.insert(cardTlvHex, "APP 1", ...) (the TLV should hold tag 5A, the PAN)
// and takes the card away with StandIn.remove(); unplug() pulls the reader.
package emv;

import java.util.Arrays;
import java.util.List;

public final class StandIn {
    public static final class Reader {
        public final String serial;
        public final String firmware;
        public final int batteryLevel;
        public final int batteryStatus;

        Reader(String serial, String firmware, int batteryLevel, int batteryStatus) {
            this.serial = serial;
            this.firmware = firmware;
            this.batteryLevel = batteryLevel;
            this.batteryStatus = batteryStatus;
        }
    }

    public static final class Card {
        public final boolean chip;
        public final String pan;
        public final byte[] trackData;
        public final String tlv;
        public final List<String> apps;

        Card(boolean chip, String pan, byte[] trackData, String tlv, List<String> apps) {
            this.chip = chip;
            this.pan = pan;
            this.trackData = trackData;
            this.tlv = tlv;
            this.apps = apps;
        }
    }

    public static volatile Reader reader;
    public static volatile Card card;

    private StandIn() {
    }

    public static void reader(String serial, String firmware, int batteryLevel, int batteryStatus) {
        reader = new Reader(serial, firmware, batteryLevel, batteryStatus);
    }

    public static void unplug() {
        reader = null;
    }

    public static void swipe(String pan, byte[] trackData) {
        card = new Card(false, pan, trackData, null, Arrays.<String>asList());
    }

    public static void insert(String tlv, String... apps) {
        card = new Card(true, null, null, tlv, Arrays.asList(apps));
    }

    public static void remove() {
        card = null;
    }
}
