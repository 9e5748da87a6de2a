// Stand-in for the dspread QPOS SDK's Bluetooth bridge manager (vendor AAR, not served), under the
// name app/audio/link/BluetoothConnection uses: b is the context, d the connector, e the receiver of
// Bluetooth state changes that the owner unregisters, f the current manager; c() tells whether
// Bluetooth is on, b(listener) stops a listener receiving data, d(text) logs. b_2 is the listener.
package com.dspread.xpos.bt2mode.dbridge;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

public class a_2 {
    public static a_2 f;
    public Context b;
    public com.dspread.xpos.bt2mode.dbridge.b_2 d = new com.dspread.xpos.bt2mode.dbridge.b_2();
    public BroadcastReceiver e = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON) == BluetoothAdapter.STATE_OFF && d != null) {
                d.c();
            }
        }
    };

    public interface b_2 {
        void c(c_2 device, byte[] data, int count);
    }

    public a_2(Context context) {
        this.b = context;
        context.registerReceiver(e, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
        f = this;
    }

    public static void d(String text) {
        Log.d("dbridge", text);
    }

    public boolean c() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }

    public void b(b_2 listener) {
        if (d != null && d.e.b != null) {
            d.e.b.remove(listener);
        }
    }
}
