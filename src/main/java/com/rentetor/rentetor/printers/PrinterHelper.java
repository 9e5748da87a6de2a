package com.rentetor.rentetor.printers;

/**
 * Printing helpers. Callback marks the listeners that a printing screen hands its jobs to
 * (MultiCallbackListener is one); no member of it is called yet.
 */
public final class PrinterHelper {

    public interface Callback {
    }
}
