// Stand-in for the dspread QPOS SDK's Bluetooth connect thread, under the name the app uses (vendor SDK jar,
// not on any registry): opens an RFCOMM serial-port socket to the device, publishes it in h and sets the
// link state (d_2.a) to CONNECTED, or to CONNECTED_FAIL when the connection can't be made.
package com.dspread.xpos.bluetoothUtil;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import java.util.UUID;

public class a_2 extends Thread {
    public static final UUID SERIAL_PORT = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    public static volatile BluetoothSocket h;
    public final BluetoothDevice device;

    public a_2(BluetoothDevice device) {
        this.device = device;
    }

    @Override
    public void run() {
        try {
            BluetoothSocket socket = device.createRfcommSocketToServiceRecord(SERIAL_PORT);
            socket.connect();
            h = socket;
            d_2.a = d_2.a_2.CONNECTED;
        } catch (Exception e) {
            h = null;
            d_2.a = d_2.a_2.CONNECTED_FAIL;
        }
    }
}
