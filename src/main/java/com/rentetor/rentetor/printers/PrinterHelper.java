package com.rentetor.rentetor.printers;

/**
 * Names the print screen's listeners.
 */
public final class PrinterHelper {

    private PrinterHelper() {
    }

    /** Marks a listener that the print screen may hold; it asks nothing of it. */
    public interface Callback {
    }
}
