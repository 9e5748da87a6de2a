// Part of the stand-in for Zebra's Link-OS printer SDK (vendor jar, not on any registry): the stand-in
// printers. A run or test sets one with StandIn.printer(mac, name, language, ready) (language 1 = ZPL,
// 2 = CPCL; ready false makes the status check fail) and reads what was sent to it with output(mac).
package com.zebra.sdk;

import java.io.ByteArrayOutputStream;
import java.util.LinkedHashMap;
import java.util.Map;

public final class StandIn {
    public static final class Printer {
        public final String address;
        public final String name;
        public final int language;
        public final boolean ready;
        public final ByteArrayOutputStream output = new ByteArrayOutputStream();

        Printer(String address, String name, int language, boolean ready) {
            this.address = address;
            this.name = name;
            this.language = language;
            this.ready = ready;
        }
    }

    public static final Map<String, Printer> printers = new LinkedHashMap<>();

    private StandIn() {
    }

    public static synchronized Printer printer(String address, String name, int language, boolean ready) {
        Printer printer = new Printer(address, name, language, ready);
        printers.put(address, printer);
        return printer;
    }

    public static synchronized Printer find(String address) {
        return printers.get(address);
    }

    public static synchronized byte[] output(String address) {
        Printer printer = printers.get(address);
        return printer == null ? new byte[0] : printer.output.toByteArray();
    }

    public static synchronized void clear() {
        printers.clear();
    }
}
