// Stand-in for the dspread QPOS SDK's Bluetooth device entry (BLE bridge), under the name the app uses
// (vendor SDK jar, not on any registry): a is the device, b its address.
package com.dspread.xpos.bt2mode.dbridge4;

import android.bluetooth.BluetoothDevice;

public class c_2 {
    public final BluetoothDevice a;
    public final String b;

    public c_2(BluetoothDevice device) {
        this.a = device;
        this.b = device.getAddress();
    }
}
