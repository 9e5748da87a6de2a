// Stand-in for Zebra Link-OS SDK's Bluetooth connection, under the name the app uses (vendor jar, not on
// any registry). It reaches the stand-in printer set for its MAC address (com.zebra.sdk.StandIn); g is
// true while the connection is open.
package com.zebra.sdk.comm;

import com.zebra.sdk.StandIn;

public class a_2 extends b_2 {
    public final String address;
    public boolean g;

    public a_2(String address) {
        this.address = address;
    }

    public StandIn.Printer printer() throws ConnectionException {
        StandIn.Printer printer = StandIn.find(address);
        if (printer == null) {
            throw new ConnectionException("Could not connect to device: " + address);
        }
        return printer;
    }

    @Override
    public void open() throws ConnectionException {
        printer();
        g = true;
    }

    @Override
    public void close() {
        g = false;
    }

    @Override
    public boolean isConnected() {
        return g;
    }

    @Override
    public void write(byte[] data) throws ConnectionException {
        if (!g) {
            throw new ConnectionException("The connection is not open");
        }
        StandIn.Printer printer = printer();
        synchronized (StandIn.class) {
            printer.output.write(data, 0, data.length);
        }
    }
}
