// Stand-in for the dspread QPOS SDK's bridge connection list (vendor AAR, not served): the open
// connection threads by device (c), and the listeners, b, that receive what the devices send.
package com.dspread.xpos.bt2mode.dbridge;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class f_2 {
    public List<a_2.b_2> b = new ArrayList<>();
    public final b_2 c = new b_2();

    public static class b_2 {
        private final Map<c_2, e_2> threads = new HashMap<>();

        public synchronized e_2 a(c_2 device) {
            return threads.get(device);
        }

        synchronized void put(c_2 device, e_2 thread) {
            threads.put(device, thread);
        }

        synchronized e_2 remove(c_2 device) {
            return threads.remove(device);
        }

        synchronized java.util.Set<c_2> devices() {
            return threads.keySet();
        }
    }

    void deliver(c_2 device, byte[] data, int count) {
        List<a_2.b_2> listeners = b;
        if (listeners != null) {
            for (a_2.b_2 listener : new ArrayList<>(listeners)) {
                listener.c(device, data, count);
            }
        }
    }

    /** Closes the device's connection. */
    public void b(c_2 device) {
        e_2 thread = c.remove(device);
        if (thread != null) {
            thread.close();
        }
        device.i = false;
        device.k = c_2.c_3.STATUS_DISCONNECTED;
    }
}
