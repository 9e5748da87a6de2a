package app.simplyprint;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.os.Handler;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

import id.RawPrinter;

/**
 * The raw Bluetooth (SPP) link to a SimplyPrint Pro printer. start() opens it on its own thread and
 * tells the driver's handler 0x65 when it is up or 0x66 when it could not connect; bytes then go
 * straight through write/read, and the printer's state comes from the ESC/POS real-time status
 * request (DLE EOT 4, paper sensor).
 */
public class SimplyPrintClient extends Thread implements RawPrinter {

    public static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    public static SimplyPrintClient instance;

    public final BluetoothDevice device;
    public final Handler handler;
    public BluetoothSocket socket;
    public InputStream input;
    public OutputStream output;

    public SimplyPrintClient(BluetoothDevice device, Handler handler) {
        this.device = device;
        this.handler = handler;
    }

    @Override
    public void run() {
        try {
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            if (adapter != null && adapter.isDiscovering()) {
                adapter.cancelDiscovery();
            }
            BluetoothSocket s = device.createRfcommSocketToServiceRecord(SPP_UUID);
            socket = s;
            s.connect();
            input = s.getInputStream();
            output = s.getOutputStream();
            handler.obtainMessage(0x65).sendToTarget();
        } catch (Exception e) {
            close();
            handler.obtainMessage(0x66).sendToTarget();
        }
    }

    @Override
    public int checkStatus() {
        if (output == null || input == null) {
            return -1;
        }
        try {
            // Drop whatever is waiting so the answer read below is the status byte
            while (input.available() > 0) {
                input.read();
            }
            output.write(new byte[]{0x10, 0x04, 0x04});
            output.flush();
            int status = -1;
            for (int tries = 0; tries < 20 && status < 0; tries++) {
                if (input.available() > 0) {
                    status = input.read();
                } else {
                    Thread.sleep(50L);
                }
            }
            if (status < 0) {
                return -1;
            }
            // Bits 5 and 6 of the paper sensor status: paper end
            return (status & 0x60) != 0 ? -2 : 0;
        } catch (Exception e) {
            return -1;
        }
    }

    @Override
    public int write(byte[] data) {
        if (output == null) {
            return -1;
        }
        try {
            output.write(data);
            output.flush();
            return data.length;
        } catch (Exception e) {
            return -1;
        }
    }

    @Override
    public int read(byte[] buffer) {
        if (input == null) {
            return -1;
        }
        try {
            int available = input.available();
            if (available <= 0) {
                return 0;
            }
            return input.read(buffer, 0, Math.min(available, buffer.length));
        } catch (Exception e) {
            return -1;
        }
    }

    @Override
    public void close() {
        BluetoothSocket s = socket;
        socket = null;
        input = null;
        output = null;
        if (s != null) {
            try {
                s.close();
            } catch (Exception ignored) {
            }
        }
        synchronized (SimplyPrintClient.class) {
            if (instance == this) {
                instance = null;
            }
        }
    }
}
