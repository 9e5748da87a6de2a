package app.errors;

import androidx.annotation.StringRes;

import app.printer.BluetoothPrinter;

/**
 * Shows a printer error as the screen's status, with the retry offered (runs on the UI thread).
 */
public final class ErrorRunnable implements Runnable {

    public final BluetoothPrinter printer;

    @StringRes
    public final int message;

    public ErrorRunnable(BluetoothPrinter printer, @StringRes int message) {
        this.printer = printer;
        this.message = message;
    }

    @Override
    public void run() {
        if (printer.getView() != null && printer.getActivity() != null) {
            printer.getView().showPrinterStatus(printer.getActivity().getString(message), true);
        }
    }
}
