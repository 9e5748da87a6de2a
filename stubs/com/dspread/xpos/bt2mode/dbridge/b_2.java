// Stand-in for the dspread QPOS SDK's bridge connector (vendor AAR, not served): a(device, timeout)
// connects to the device's serial port on a task thread (c), bonding first when f is set; e holds the
// open connections. c() closes them all.
package com.dspread.xpos.bt2mode.dbridge;

import android.bluetooth.BluetoothSocket;

import java.io.IOException;

public class b_2 {
    public final f_2 e = new f_2();
    public a_2 c;
    public boolean f;

    /** The task thread of one connect; j set asks it to stop waiting for the bond. */
    public class a_2 extends Thread {
        public volatile boolean j;
        private final c_2 device;
        private final int timeoutSeconds;

        a_2(c_2 device, int timeoutSeconds) {
            this.device = device;
            this.timeoutSeconds = timeoutSeconds;
        }

        @Override
        public void run() {
            if (f && device.l != c_2.b_2.STATE_BONDED) {
                device.l = c_2.b_2.STATE_BONDING;
                device.device.createBond();
                long end = System.currentTimeMillis() + timeoutSeconds * 1000L;
                while (!j && device.device.getBondState() != android.bluetooth.BluetoothDevice.BOND_BONDED) {
                    if (System.currentTimeMillis() > end) {
                        device.l = c_2.b_2.STATE_BOND_OVERTIME;
                        device.k = c_2.c_3.STATUS_CONNECTFAILED;
                        return;
                    }
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
                device.l = c_2.b_2.STATE_BONDED;
            }
            try {
                BluetoothSocket socket = device.device.createRfcommSocketToServiceRecord(c_2.p);
                socket.connect();
                e_2 thread = new e_2(e, device, socket);
                e.c.put(device, thread);
                device.i = true;
                device.k = c_2.c_3.STATUS_CONNECTED;
                thread.start();
            } catch (IOException | SecurityException ex) {
                device.k = c_2.c_3.STATUS_CONNECTFAILED;
            }
        }
    }

    public synchronized void a(c_2 device, int timeoutSeconds) {
        device.k = c_2.c_3.STATUS_CONNECTING;
        c = new a_2(device, timeoutSeconds);
        c.start();
    }

    public void c() {
        for (c_2 device : new java.util.ArrayList<>(e.c.devices())) {
            e.b(device);
        }
    }
}
