// Part of the stand-in for dspread's QPOS card-reader SDK (vendor SDK jar, not on any registry): the
// stand-in reader and card. A run or test sets the reader that answers at a Bluetooth address with
// StandIn.reader(address, serial, batteryPercent), and presents a card with
// StandIn.card(d_2.h0_2.ICC, pan, track2, tlv, pin, "APP 1", "APP 2") (pin null = none asked; two or more
// applications make the reader ask which one; MCR is a swipe, NFC_ONLINE a tap); remove() takes it away.
package com.dspread.xpos;

import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;

public final class StandIn {
    public static final class Reader {
        public final String address;
        public final String serial;
        public final int battery;

        Reader(String address, String serial, int battery) {
            this.address = address;
            this.serial = serial;
            this.battery = battery;
        }

        public Hashtable<String, String> info() {
            Hashtable<String, String> info = new Hashtable<>();
            info.put("btAddress", address);
            info.put("serial-number", serial);
            info.put("battery-level-integer", String.valueOf(battery));
            return info;
        }
    }

    public static final class Card {
        public final d_2.h0_2 kind;
        public final String pan;
        public final String track2;
        public final String tlv;
        public final String pin;
        public final List<String> apps;

        Card(d_2.h0_2 kind, String pan, String track2, String tlv, String pin, List<String> apps) {
            this.kind = kind;
            this.pan = pan;
            this.track2 = track2;
            this.tlv = tlv;
            this.pin = pin;
            this.apps = apps;
        }

        public Hashtable<String, String> data() {
            Hashtable<String, String> data = new Hashtable<>();
            data.put("maskedPAN", pan.length() > 10 ? pan.substring(0, 6) + pan.substring(6, pan.length() - 4).replaceAll(".", "*") + pan.substring(pan.length() - 4) : pan);
            if (track2 != null) {
                data.put("track2", track2);
            }
            if (tlv != null) {
                data.put("tlv", tlv);
            }
            return data;
        }
    }

    public static volatile Reader reader;
    public static volatile Card card;

    private StandIn() {
    }

    public static void reader(String address, String serial, int batteryPercent) {
        reader = new Reader(address, serial, batteryPercent);
    }

    public static void card(d_2.h0_2 kind, String pan, String track2, String tlv, String pin, String... apps) {
        card = new Card(kind, pan, track2, tlv, pin, Arrays.asList(apps));
    }

    public static void remove() {
        card = null;
    }

    public static void clear() {
        reader = null;
        card = null;
    }
}
