package app.sunmi;

import android.graphics.Bitmap;
import android.os.RemoteException;

import com.sunmi.peripheral.printer.a_2;
import com.sunmi.peripheral.printer.b_2;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import logging.Logger2;

/**
 * The connection to the Sunmi inner printer service and the print calls the tickets use. The
 * connection is bound by PrinterActivity; once the service is there, every waiting callback hears
 * it. Drawing goes through the service's raw ESC/POS channel.
 */
public final class SunmiPrinter {

    public static final SunmiPrinter instance = new SunmiPrinter();
    public static final SunmiPrinter INSTANCE = instance;

    /** Told when the printer service connects. */
    public interface ConnectionCallback {
        void onServiceConnected(b_2 service);
    }

    public b_2 service;

    public final List<ConnectionCallback> callbacks = new ArrayList<>();

    public final a_2 connection = new a_2() {
        @Override
        public void onConnected(b_2 printerService) {
            service = printerService;
            for (ConnectionCallback callback : new ArrayList<>(callbacks)) {
                callback.onServiceConnected(printerService);
            }
        }

        @Override
        public void onDisconnected() {
            service = null;
        }
    };

    private SunmiPrinter() {
    }

    /** The service's printer state: 1 ready, 505 no printer, or its error code; 505 without a service. */
    public int getPrinterStatus() {
        if (service == null) {
            return 505;
        }
        try {
            return service.t();
        } catch (RemoteException e) {
            Logger2.logInstance.error(e);
            return 505;
        }
    }

    /** Copies printed per ticket. */
    public int getCopies() {
        return 1;
    }

    /** 0 left, 1 centre, 2 right (ESC a n). */
    public void setAlignment(int align) {
        sendRaw(new byte[]{0x1B, 0x61, (byte) align});
    }

    /** One line feed. */
    public void lineFeed() {
        sendRaw(new byte[]{0x0A});
    }

    public void feedLines() {
        lineFeed();
    }

    /** Feeds the paper out past the tear bar. */
    public void feedPaper() {
        sendRaw(new byte[]{0x1B, 0x64, 0x04});
    }

    /** Prints the bitmap as a raster image (GS v 0), dark pixels black. */
    public void printBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int rowBytes = (width + 7) / 8;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(0x1D);
        out.write(0x76);
        out.write(0x30);
        out.write(0);
        out.write(rowBytes & 0xFF);
        out.write((rowBytes >> 8) & 0xFF);
        out.write(height & 0xFF);
        out.write((height >> 8) & 0xFF);
        for (int y = 0; y < height; y++) {
            for (int col = 0; col < rowBytes; col++) {
                int value = 0;
                for (int bit = 0; bit < 8; bit++) {
                    int x = col * 8 + bit;
                    if (x < width) {
                        int pixel = bitmap.getPixel(x, y);
                        int alpha = (pixel >>> 24) & 0xFF;
                        int gray = (((pixel >> 16) & 0xFF) + ((pixel >> 8) & 0xFF) + (pixel & 0xFF)) / 3;
                        if (alpha >= 128 && gray < 128) {
                            value |= 0x80 >> bit;
                        }
                    }
                }
                out.write(value);
            }
        }
        sendRaw(out.toByteArray());
        lineFeed();
    }

    private void sendRaw(byte[] data) {
        b_2 printerService = service;
        if (printerService == null) {
            return;
        }
        try {
            printerService.t0(data, null);
        } catch (RemoteException e) {
            Logger2.logInstance.error(e);
        }
    }
}
