// Stand-in for the dspread QPOS SDK's Bluetooth data thread, under the name the app uses (vendor SDK jar,
// not on any registry): while i is true it reads the socket and hands each chunk to the listener (b);
// b(text) sends a hex string as bytes, a() stops. A read failure reports CONNECTED_FAIL to the listener.
package com.dspread.xpos.bluetoothUtil;

import android.bluetooth.BluetoothSocket;

import java.io.IOException;
import java.io.InputStream;

public class c_2 extends Thread {
    public interface a_2 {
        void a(d_2.a_2 state);

        void b(byte[] data, int length);
    }

    public final BluetoothSocket socket;
    public final a_2 listener;
    public volatile boolean i;

    public c_2(BluetoothSocket socket, a_2 listener) {
        this.socket = socket;
        this.listener = listener;
    }

    @Override
    public void run() {
        byte[] buffer = new byte[1024];
        try {
            InputStream in = socket.getInputStream();
            while (i) {
                int read = in.read(buffer);
                if (read < 0) {
                    break;
                }
                if (read > 0 && listener != null) {
                    listener.b(buffer.clone(), read);
                }
            }
        } catch (IOException | RuntimeException e) {
            if (i && listener != null) {
                listener.a(d_2.a_2.CONNECTED_FAIL);
            }
        }
    }

    public void b(String hex) {
        byte[] data = new byte[hex.length() / 2];
        for (int k = 0; k < data.length; k++) {
            data[k] = (byte) Integer.parseInt(hex.substring(k * 2, k * 2 + 2), 16);
        }
        try {
            socket.getOutputStream().write(data);
        } catch (IOException | RuntimeException e) {
            if (listener != null) {
                listener.a(d_2.a_2.CONNECTED_FAIL);
            }
        }
    }

    public void a() {
        i = false;
        interrupt();
    }
}
