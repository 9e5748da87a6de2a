// Stand-in for Zebra Link-OS SDK's printer object, under the name the app uses (vendor jar, not on any
// registry): c() is its command language (1 ZPL, 2 CPCL), b() its status, and
// a(image, x, y, width, height, insideFormat) prints an image as a monochrome graphic in that language.
package com.zebra.sdk.printer.internal;

import android.graphics.Bitmap;
import android.graphics.Color;

import app.imaging.BitmapImage;

import com.zebra.sdk.comm.ConnectionException;
import com.zebra.sdk.comm.a_2;
import com.zebra.sdk.comm.b_2;

public class f_2 {
    public final int language;
    public final b_2 connection;

    public f_2(int language, b_2 connection) {
        this.language = language;
        this.connection = connection;
    }

    public int c() {
        return language;
    }

    public com.zebra.sdk.printer.b_2 b() throws ConnectionException {
        if (!connection.isConnected()) {
            throw new ConnectionException("The connection is not open");
        }
        boolean ready = !(connection instanceof a_2) || ((a_2) connection).printer().ready;
        return new com.zebra.sdk.printer.b_2(ready);
    }

    public void a(BitmapImage image, int x, int y, int width, int height, boolean insideFormat) throws ConnectionException {
        Bitmap bitmap = image.bitmap;
        if (width <= 0 || height <= 0) {
            width = bitmap.getWidth();
            height = bitmap.getHeight();
        }
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, width, height, false);
        int rowBytes = (width + 7) / 8;
        StringBuilder hex = new StringBuilder();
        for (int row = 0; row < height; row++) {
            for (int col = 0; col < rowBytes; col++) {
                int value = 0;
                for (int bit = 0; bit < 8; bit++) {
                    int px = col * 8 + bit;
                    if (px < width) {
                        int color = scaled.getPixel(px, row);
                        int luminance = (Color.red(color) * 299 + Color.green(color) * 587 + Color.blue(color) * 114) / 1000;
                        if (Color.alpha(color) > 127 && luminance < 128) {
                            value |= 0x80 >> bit;
                        }
                    }
                }
                hex.append(String.format("%02X", value));
            }
        }
        int total = rowBytes * height;
        String command;
        if (language == 2) {
            command = "EG " + rowBytes + " " + height + " " + x + " " + y + " " + hex + "\r\n";
            if (!insideFormat) {
                command = "! 0 200 200 " + (y + height) + " 1\r\n" + command + "PRINT\r\n";
            }
        } else {
            command = "^FO" + x + "," + y + "^GFA," + total + "," + total + "," + rowBytes + "," + hex + "^FS";
            if (!insideFormat) {
                command = "^XA" + command + "^XZ";
            }
        }
        connection.write(command.getBytes());
    }
}
