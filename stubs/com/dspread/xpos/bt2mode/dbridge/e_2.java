// Stand-in for the dspread QPOS SDK's bridge connection thread (vendor AAR, not served): reads the
// open socket of device b and hands each chunk to the bridge's listeners; i is the socket's output, l
// the 1024-byte write buffer, j the handler write errors are posted to (message 32).
package com.dspread.xpos.bt2mode.dbridge;

import android.bluetooth.BluetoothSocket;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class e_2 extends Thread {
    public final c_2 b;
    public final OutputStream i;
    public final byte[] l = new byte[1024];
    public final Handler j = new Handler(Looper.getMainLooper());
    private final BluetoothSocket socket;
    private final InputStream input;
    private final f_2 connections;

    public e_2(f_2 connections, c_2 device, BluetoothSocket socket) throws IOException {
        this.connections = connections;
        this.b = device;
        this.socket = socket;
        this.input = socket.getInputStream();
        this.i = socket.getOutputStream();
    }

    @Override
    public void run() {
        byte[] buffer = new byte[1024];
        try {
            int count;
            while ((count = input.read(buffer)) > 0) {
                connections.deliver(b, buffer, count);
            }
        } catch (IOException e) {
            // the link dropped
        }
        b.i = false;
        b.k = c_2.c_3.STATUS_DISCONNECTED;
    }

    public void close() {
        try {
            socket.close();
        } catch (IOException e) {
            // already closed
        }
    }
}
