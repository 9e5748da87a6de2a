package app.printer;

import android.bluetooth.BluetoothDevice;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import java.util.ArrayList;

/**
 * Screen contract driven by the presenter, the handler and the printers, usually from the UI
 * thread.
 */
public interface PrintView {

    void showTitle(@StringRes int stringRes);

    void showPrinterStatus(@NonNull String status, boolean isError);

    /**
     * The flags enable the spinner and three buttons in that order. (true, true, false, false) is
     * the idle pattern.
     */
    void setControlsEnabled(boolean spinner, boolean button1, boolean button2, boolean button3);

    void selectPrintMode(int printMode);

    void showSearching();

    void showDisconnected();

    void showReady();

    void addDevice(@NonNull BluetoothDevice device);

    void showPrintedCopies(int copies);

    void setPrinterList(ArrayList<CharSequence> printerNames);

    void hideSearching();

    void addPairedDevice(@NonNull BluetoothDevice device);

    void showPrinting();

    void showMessage(@NonNull String message);

    void showConnected();

    /** Printing has finished: the screen goes back to its ready state. */
    void updateState();

    /** The presenter is done with the screen (cancelled, failed or printed): it closes. */
    void refresh();

    /** Bluetooth was refused: the screen offers to search again. */
    void startDiscovery();

    void showErrorMessage(@NonNull String message);
}
