// Part of the stand-in for the tap-to-phone (phone NFC as card reader) kit, which no registry serves: the
// card tapped on the phone. A run or test taps one with StandIn.card(pan, tlv) (tlv: the card's EMV data as
// a hex TLV string) and takes it away with StandIn.remove().
package com.rentetor.rentetor.reader.tap2phone;

public final class StandIn {
    public static final class Card {
        public final String pan;
        public final String tlv;

        Card(String pan, String tlv) {
            this.pan = pan;
            this.tlv = tlv;
        }
    }

    public static volatile Card card;

    private StandIn() {
    }

    public static void card(String pan, String tlv) {
        card = new Card(pan, tlv);
    }

    public static void remove() {
        card = null;
    }
}
