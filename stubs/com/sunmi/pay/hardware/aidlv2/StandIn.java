// Part of the stand-in for Sunmi PayLib (vendor SDK jar, not on any registry): the card the stand-in
// terminal reads. A run or test presents one with
// StandIn.card(AidlConstants.CardType.IC.getValue(), pan, track2, pin, "APP LABEL", ...)
// (pin null = no PIN asked; two or more labels make the kernel ask which application to use) and takes it
// away with StandIn.remove(). StandIn.serviceLost = true makes the kernel's service fail as it is handed the
// host's answer: that call throws and the kernel never ends the sale (remove() resets it).
package com.sunmi.pay.hardware.aidlv2;

import java.util.Arrays;
import java.util.List;

public final class StandIn {
    public static final class Card {
        public final int type;
        public final String pan;
        public final String track2;
        public final String pin;
        public final List<String> apps;

        Card(int type, String pan, String track2, String pin, List<String> apps) {
            this.type = type;
            this.pan = pan;
            this.track2 = track2;
            this.pin = pin;
            this.apps = apps;
        }
    }

    public static volatile Card card;
    public static volatile boolean serviceLost;

    private StandIn() {
    }

    public static void card(int type, String pan, String track2, String pin, String... apps) {
        card = new Card(type, pan, track2, pin, Arrays.asList(apps));
    }

    public static void remove() {
        card = null;
        serviceLost = false;
    }
}
