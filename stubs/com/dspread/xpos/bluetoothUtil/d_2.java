// Stand-in for the dspread QPOS SDK's Bluetooth link state, under the name the app uses (vendor SDK jar,
// not on any registry): a is the state of the one classic-Bluetooth link.
package com.dspread.xpos.bluetoothUtil;

public final class d_2 {
    public enum a_2 { NOCONNECT, CONNECTING, CONNECTED, CONNECTED_FAIL, DISCONNECTED }

    public static volatile a_2 a = a_2.NOCONNECT;

    private d_2() {
    }
}
