package app.callbacks;

import com.rentetor.rentetor.printers.PrinterActivity;

/**
 * The print screen's answer to a tap on a found printer (see ClickDispatcher kind 6): target is the
 * PrinterActivity whose presenter selects it.
 */
public final class PrinterSelectionCallback {

    public final Object target;

    public PrinterSelectionCallback(PrinterActivity activity) {
        this.target = activity;
    }
}
