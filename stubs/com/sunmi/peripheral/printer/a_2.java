// Stand-in for Sunmi printer library's service-connection callback, under the name the app uses
// (com.sunmi:printerlibrary, not served): bound with bindService, it hands the stand-in printer service to
// onConnected when a stand-in printer is set (StandIn.printer), and reports onDisconnected otherwise.
package com.sunmi.peripheral.printer;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

public abstract class a_2 implements ServiceConnection {

    public abstract void onConnected(b_2 service);

    public abstract void onDisconnected();

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        if (StandIn.status != null) {
            onConnected(new b_2());
        } else {
            onDisconnected();
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        onDisconnected();
    }
}
