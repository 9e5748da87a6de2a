// Stand-in for Zebra Link-OS SDK's Bluetooth printer discovery (vendor jar, not on any registry): reports
// each stand-in printer (com.zebra.sdk.StandIn) to the handler, then that discovery has finished.
package com.zebra.sdk.printer.discovery;

import android.content.Context;

import app.bluetooth.SignatureCallback;
import app.bluetooth.SignatureStatus;

import com.zebra.sdk.StandIn;
import com.zebra.sdk.comm.ConnectionException;

import java.util.ArrayList;
import java.util.List;

public final class BluetoothDiscoverer {
    private BluetoothDiscoverer() {
    }

    public static void findPrinters(Context context, SignatureCallback handler) throws ConnectionException {
        if (context == null) {
            throw new ConnectionException("No context");
        }
        List<StandIn.Printer> found;
        synchronized (StandIn.class) {
            found = new ArrayList<>(StandIn.printers.values());
        }
        for (StandIn.Printer printer : found) {
            handler.onSignatureStatus(new SignatureStatus(printer.address, printer.name));
        }
        handler.onSignatureRequested();
    }
}
