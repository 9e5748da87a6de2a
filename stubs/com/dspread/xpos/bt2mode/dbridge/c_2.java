// Stand-in for the dspread QPOS SDK's Bluetooth bridge device (vendor AAR, not served), under the name
// app/audio/link/BluetoothConnection uses: the reader's BluetoothDevice with its connect status k, bond
// state l and whether its socket is open, i. p is the serial-port (SPP) service UUID.
package com.dspread.xpos.bt2mode.dbridge;

import android.bluetooth.BluetoothDevice;

import java.util.UUID;

public class c_2 {
    public static final UUID p = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    public enum c_3 {
        STATUS_DISCONNECTED, STATUS_CONNECTING, STATUS_CONNECTED, STATUS_CONNECTFAILED
    }

    public enum b_2 {
        STATE_BONDNONE, STATE_BONDING, STATE_BONDED, STATE_BONDFAILED, STATE_BOND_OVERTIME
    }

    public final BluetoothDevice device;
    public volatile c_3 k = c_3.STATUS_DISCONNECTED;
    public volatile b_2 l;
    public volatile boolean i;

    public c_2(BluetoothDevice device) {
        this.device = device;
        this.l = device.getBondState() == BluetoothDevice.BOND_BONDED ? b_2.STATE_BONDED : b_2.STATE_BONDNONE;
    }

    /** Whether there is a device to connect to. */
    public boolean a() {
        return device != null;
    }
}
