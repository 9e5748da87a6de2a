// Part of the stand-in for Sunmi's inner printer library (com.sunmi:printerlibrary, not served): the
// stand-in printer. A run or test sets it with StandIn.printer(status) (1 = ready; 0 or 505 = no usable
// printer) and reads what was printed with output(); with no printer set, binding never connects.
package com.sunmi.peripheral.printer;

import java.io.ByteArrayOutputStream;

public final class StandIn {
    public static Integer status;
    public static final ByteArrayOutputStream output = new ByteArrayOutputStream();

    private StandIn() {
    }

    public static synchronized void printer(int printerStatus) {
        status = printerStatus;
        output.reset();
    }

    public static synchronized void clear() {
        status = null;
        output.reset();
    }

    public static synchronized byte[] output() {
        return output.toByteArray();
    }

    static synchronized void write(byte[] data) {
        output.write(data, 0, data.length);
    }
}
