// Stand-in for Sunmi printer library's InnerPrinterException (com.sunmi:printerlibrary, not served).
package com.sunmi.peripheral.printer;

public class InnerPrinterException extends Exception {
    public InnerPrinterException(String message) {
        super(message);
    }
}
