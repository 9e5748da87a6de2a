// Stand-in for the dspread QPOS SDK's Bluetooth device entry (vendor AAR, not served):
// app/bluetooth2's registry keys its entries by the address kept in b.
package com.dspread.xpos.bt2mode.dbridge4;

import android.bluetooth.BluetoothDevice;

public class c_2 {
    public final BluetoothDevice device;
    public String b;

    public c_2(BluetoothDevice device) {
        this.device = device;
        this.b = device.getAddress();
    }
}
