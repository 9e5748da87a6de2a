// Stand-in for Sunmi's inner printer service, under the name the app uses (com.sunmi:printerlibrary, not
// served); only the members the app calls: t() printer status, t0(bytes) raw ESC/POS data, F0(columns)
// a row of columns, L(key, value) a style setting, N(text, typeface, size) text. Output goes to
// StandIn.output; callbacks are not used (the app passes null).
package com.sunmi.peripheral.printer;

import android.os.RemoteException;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class b_2 {
    public static final int LINE_WIDTH = 32;
    public final Map<Integer, Integer> styles = new HashMap<>();

    public int t() throws RemoteException {
        Integer status = StandIn.status;
        if (status == null) {
            throw new RemoteException("printer service not bound");
        }
        return status;
    }

    private void checkReady() throws RemoteException {
        if (t() != 1) {
            throw new RemoteException("printer not ready: " + t());
        }
    }

    public void t0(byte[] data, Object callback) throws RemoteException {
        checkReady();
        StandIn.write(data);
    }

    public void L(int key, int value) throws RemoteException {
        checkReady();
        styles.put(key, value);
    }

    public void N(String text, String typeface, float size, Object callback) throws RemoteException {
        checkReady();
        StandIn.write(text.getBytes(StandardCharsets.UTF_8));
    }

    /** Widths are weights over the line; align 0 left, 1 centre, 2 right. */
    public void F0(String[] texts, int[] widths, int[] aligns, Object callback) throws RemoteException {
        checkReady();
        int total = 0;
        for (int w : widths) {
            total += w;
        }
        StringBuilder line = new StringBuilder();
        for (int i = 0; i < texts.length; i++) {
            int cells = total == 0 ? 0 : LINE_WIDTH * widths[i] / total;
            String text = texts[i].length() > cells ? texts[i].substring(0, cells) : texts[i];
            int pad = cells - text.length();
            int left = aligns[i] == 2 ? pad : aligns[i] == 1 ? pad / 2 : 0;
            for (int j = 0; j < left; j++) {
                line.append(' ');
            }
            line.append(text);
            for (int j = 0; j < pad - left; j++) {
                line.append(' ');
            }
        }
        line.append('\n');
        StandIn.write(line.toString().getBytes(StandardCharsets.UTF_8));
    }
}
