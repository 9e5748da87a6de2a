/*
 * Runs when the built-in printer service connects. It decides availability from the shared
 * service's status and stores the result in presenter.innerPrinter. It shows the copy count when
 * that count is not 1, and it always reloads the printer names.
 */
package app.printer;

import android.os.Build;
import android.os.RemoteException;

import com.sunmi.peripheral.printer.InnerPrinterException;

import java.util.Locale;

import app.sunmi.SunmiPrinter;

/**
 * Callback for the connection to the inner printer service.
 */
public final class InnerPrinterCheck implements SunmiPrinter.ConnectionCallback {

    public final PrintPresenter presenter;

    public InnerPrinterCheck(PrintPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onServiceConnected(com.sunmi.peripheral.printer.b_2 service) {
        boolean available = false;
        SunmiPrinter sunmiPrinter = SunmiPrinter.instance;

        try {
            // Reads the service held by the shared singleton, not the callback argument. A missing
            // service throws, and the catch below leaves available false.
            com.sunmi.peripheral.printer.b_2 printerService = sunmiPrinter.service;
            if (printerService == null) {
                throw new InnerPrinterException("printer service does not exist!");
            }
            try {
                int status = printerService.t();
                // A status of 0 or 505 means unavailable; any other value, such as 1, counts as
                // available.
                available = status != 0 && status != 505;
            } catch (RemoteException ignored) {
                // When the status call fails remotely, a serial that contains V1 in any letter
                // case still counts as available.
                if (Build.SERIAL.toUpperCase(Locale.ENGLISH).contains("V1")) {
                    available = true;
                }
            }
        } catch (Exception ignored) {}

        presenter.innerPrinter = available;
        if (available) {
            int cp = SunmiPrinter.instance.getCopies();
            if (presenter.getView() != null && cp != 1) {
                presenter.getView().showPrintedCopies(cp);
            }
        }
        // Runs in every case, so the first list entry matches the innerPrinter result.
        presenter.loadPrinterNames();
    }

}
