// Stand-in for Sunmi PayLib's constants (vendor SDK jar, not on any registry): card kinds as bit values.
package com.sunmi.pay.hardware.aidl;

public final class AidlConstants {
    private AidlConstants() {
    }

    public enum CardType {
        MAGNETIC(1), IC(2), NFC(4);

        private final int value;

        CardType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
