package app.callbacks;

import com.rentetor.rentetor.BPSplashActivity;
import com.rentetor.rentetor.R;
import com.rentetor.rentetor.VTOSActivity;
import com.rentetor.rentetor.fragments.paymentlink.CreateLinkCallback;
import com.rentetor.rentetor.fragments.paymentlink.CreatePaymentLinkFragment;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.IntentFilter;

import com.rentetor.rentetor.SendTicketActivity;

import app.dialog2.Toasts;
import app.printer.BluetoothPrinter;
import app.printing.ZebraPrinter;
import logging.Logger2;
import app.util2.DialogUtils;

/**
 * Runs one of several steps that screens post to a handler or thread. Each constructor fixes the
 * kind and the type of target that run() casts back.
 */
public final class DispatchRunnable2 implements Runnable {
    public final int kind;
    public final Object target;

    public DispatchRunnable2(BPSplashActivity activity) {
        this.kind = 0;
        this.target = activity;
    }

    public DispatchRunnable2(CreateLinkCallback callback) {
        this.kind = 1;
        this.target = callback;
    }

    public DispatchRunnable2(VTOSActivity activity) {
        this.kind = 2;
        this.target = activity;
    }

    public DispatchRunnable2(BluetoothPrinter printer) {
        this.kind = 3;
        this.target = printer;
    }

    public DispatchRunnable2(ZebraPrinter printer) {
        this.kind = 4;
        this.target = printer;
    }

    public DispatchRunnable2(SendTicketActivity activity) {
        this.kind = 5;
        this.target = activity;
    }

    @Override
    public void run() {
        switch (this.kind) {
            // The printer screen's delayed discovery start: listen for the results, then search.
            case 3: {
                BluetoothPrinter printer = (BluetoothPrinter) this.target;
                if (printer.getContext() != null && printer.isBluetoothEnabled()) {
                    IntentFilter filter = new IntentFilter();
                    filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED);
                    filter.addAction(BluetoothDevice.ACTION_FOUND);
                    filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
                    printer.getContext().registerReceiver(printer.discoveryReceiver, filter);
                    printer.adapter.startDiscovery();
                }
                return;
            }
            // The Zebra printer was chosen: open its connection; connected is status 1/3.
            case 4: {
                ZebraPrinter printer = (ZebraPrinter) this.target;
                try {
                    printer.connection.open();
                    printer.sendStatus(1, 3);
                } catch (Exception e) {
                    Logger2.instance.error("Error! %s", e.getMessage());
                    printer.sendStatus(7, 0);
                }
                return;
            }
            // The receipt screen's print button (on its own thread): fetch the ticket, open the printer screen.
            case 5:
                SendTicketActivity.loadTicketAndOpenPrinter((SendTicketActivity) this.target);
                return;
            // The create-link request got no answer: the progress dialog goes, a toast tells why.
            case 1: {
                CreatePaymentLinkFragment fragment = ((CreateLinkCallback) this.target).fragment;
                if (fragment.isAdded()) {
                    DialogUtils.dismissDialogByTag(fragment.getParentFragmentManager(), "progress");
                    Toasts.showToastResId(fragment.context, R.string.ws_failure, 1);
                }
                break;
            }
            // The terms screen, after a touch with no scroll: check whether the end is shown.
            case 2:
                ((VTOSActivity) this.target).refreshLayout();
                return;
            // The splash's delayed start: on to the next screen.
            default:
                ((BPSplashActivity) this.target).startNextActivity();
        }
    }
}
