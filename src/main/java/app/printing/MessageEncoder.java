package app.printing;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.UUID;

import logging.Logger2;

/**
 * Text printing on a small ESC/POS Bluetooth printer (ZQ110 and the like). Text and images are
 * encoded into a buffer; printBuffer (also named cutPaper and feedLines) feeds the paper and sends the
 * buffer over the printer's SPP link, as soon as it is open. The handler hears what 1 with arg1 2
 * while connecting, 3 once connected and 0 when the link is down.
 */
public class MessageEncoder {

    public static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    public final Context context;
    public final Handler handler;
    public final ByteArrayOutputStream buffer = new ByteArrayOutputStream();
    public BluetoothSocket socket;
    public OutputStream output;
    /** The buffer waits for the link: it is sent once the printer is connected. */
    public boolean sendPending;

    public MessageEncoder(Context context, Handler handler, Object options) {
        this.context = context;
        this.handler = handler;
    }

    private void status(int state) {
        if (handler != null) {
            handler.obtainMessage(1, state, -1).sendToTarget();
        }
    }

    /** Opens the link to the printer at the address on a worker thread. */
    public void open(final String address) {
        status(2);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
                    if (adapter == null) {
                        throw new IllegalStateException("Bluetooth not available");
                    }
                    if (adapter.isDiscovering()) {
                        adapter.cancelDiscovery();
                    }
                    BluetoothDevice device = adapter.getRemoteDevice(address);
                    BluetoothSocket s = device.createRfcommSocketToServiceRecord(SPP_UUID);
                    synchronized (MessageEncoder.this) {
                        socket = s;
                    }
                    s.connect();
                    synchronized (MessageEncoder.this) {
                        output = s.getOutputStream();
                    }
                    status(3);
                    if (sendPending) {
                        flush();
                    }
                } catch (Exception e) {
                    Logger2.instance.error("Error! %s", e.getMessage());
                    close();
                }
            }
        }).start();
    }

    public void connect(String address) {
        open(address);
    }

    /** Picks the printer to print on: its link opens, and what is encoded goes out once it is up. */
    public void selectPrinter(String address) {
        open(address);
    }

    public synchronized boolean isConnected() {
        return output != null;
    }

    /**
     * Appends text: align 0 left, 1 centre, 2 right; mode is the ESC ! print mode (1 small font,
     * 8 bold, 16 double height, 32 double width); size the GS ! character size; underline ESC -.
     */
    public synchronized void encodeMessage(String text, int align, int mode, int size, boolean underline) {
        write(new byte[]{0x1B, 0x61, (byte) align});
        write(new byte[]{0x1B, 0x21, (byte) mode});
        write(new byte[]{0x1D, 0x21, (byte) size});
        write(new byte[]{0x1B, 0x2D, (byte) (underline ? 1 : 0)});
        write(text.getBytes(Charset.forName("ISO-8859-1")));
    }

    /** Appends the bitmap scaled to width x height as a raster image (GS v 0). */
    public synchronized void encodeBitmap(Bitmap bitmap, int align, int width, int height, boolean invert) {
        if (bitmap == null) {
            return;
        }
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, width, height, false);
        int rowBytes = (width + 7) / 8;
        write(new byte[]{0x1B, 0x61, (byte) align});
        write(new byte[]{0x1D, 0x76, 0x30, 0, (byte) rowBytes, (byte) (rowBytes >> 8), (byte) height, (byte) (height >> 8)});
        byte[] row = new byte[rowBytes];
        for (int y = 0; y < height; y++) {
            for (int col = 0; col < rowBytes; col++) {
                int value = 0;
                for (int bit = 0; bit < 8; bit++) {
                    int x = col * 8 + bit;
                    if (x < width) {
                        int pixel = scaled.getPixel(x, y);
                        int gray = (((pixel >> 16) & 0xFF) + ((pixel >> 8) & 0xFF) + (pixel & 0xFF)) / 3;
                        boolean dark = ((pixel >>> 24) & 0xFF) >= 128 && gray < 128;
                        if (dark != invert) {
                            value |= 0x80 >> bit;
                        }
                    }
                }
                row[col] = (byte) value;
            }
            write(row);
        }
        write(new byte[]{0x0A});
    }

    public void printBitmap(Bitmap bitmap, int align, int width, int height, boolean invert) {
        encodeBitmap(bitmap, align, width, height, invert);
    }

    /** Feeds the given lines, cuts when asked, and sends everything encoded so far. */
    public void printBuffer(int lines, boolean cut) {
        synchronized (this) {
            write(new byte[]{0x1B, 0x64, (byte) lines});
            if (cut) {
                write(new byte[]{0x1D, 0x56, 0x01});
            }
            sendPending = true;
        }
        if (isConnected()) {
            flush();
        }
    }

    public void cutPaper(int lines, boolean cut) {
        printBuffer(lines, cut);
    }

    public void feedLines(int lines, boolean cut) {
        printBuffer(lines, cut);
    }

    private void write(byte[] data) {
        buffer.write(data, 0, data.length);
    }

    private synchronized void flush() {
        try {
            output.write(buffer.toByteArray());
            output.flush();
            buffer.reset();
            sendPending = false;
        } catch (Exception e) {
            Logger2.instance.error("Error! %s", e.getMessage());
            close();
        }
    }

    /** Drops whatever was encoded and not sent. */
    public synchronized void reset() {
        buffer.reset();
        sendPending = false;
    }

    public void cancel() {
        reset();
        close();
    }

    public void release() {
        close();
    }

    public void close() {
        BluetoothSocket s;
        synchronized (this) {
            s = socket;
            socket = null;
            output = null;
        }
        if (s != null) {
            try {
                s.close();
            } catch (Exception ignored) {
            }
            status(0);
        }
    }
}
