package app.callbacks;

import com.rentetor.rentetor.BPSplashActivity;
import com.rentetor.rentetor.R;
import com.rentetor.rentetor.VTOSActivity;
import com.rentetor.rentetor.fragments.CalibrateFragment;
import app.payment.PaymentFragment;
import com.rentetor.rentetor.fragments.paymentlink.CreateLinkCallback;
import com.rentetor.rentetor.fragments.paymentlink.CreatePaymentLinkFragment;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.IntentFilter;

import com.rentetor.rentetor.SendTicketActivity;

import app.dialog2.Toasts;
import app.printer.BluetoothPrinter;
import app.printing.ZebraPrinter;
import app.transport.SunmiPayHal;
import logging.Logger2;
import timber.log.Timber;
import app.util2.DialogUtils;
import app.util2.StringUtils;
import app.dialog.PinChangeDialogFragment;
import onboarding.smscode.SmsCodeConfirmationFragment;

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

    public DispatchRunnable2(SunmiPayHal hal) {
        this.kind = 6;
        this.target = hal;
    }

    public DispatchRunnable2(CalibrateFragment fragment) {
        this.kind = 7;
        this.target = fragment;
    }

    public DispatchRunnable2(PaymentFragment fragment) {
        this.kind = 8;
        this.target = fragment;
    }

    public DispatchRunnable2(PinChangeDialogFragment dialog) {
        this.kind = 9;
        this.target = dialog;
    }

    public DispatchRunnable2(SmsCodeConfirmationFragment fragment) {
        this.kind = 10;
        this.target = fragment;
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
            // The Sunmi terminal's configuration goes into its EMV kernel.
            case 6:
                try {
                    ((SunmiPayHal) this.target).setTlvDefaults();
                } catch (android.os.RemoteException e) {
                    Timber.tag("SunmiHAL").e(e);
                }
                return;
            // Calibration: every SDK had its connect attempts. The reading pass tries those that
            // connected (all of them when none did), once the reader is plugged in.
            case 7: {
                CalibrateFragment fragment = (CalibrateFragment) this.target;
                if (!fragment.isAdded() || fragment.getActivity() == null) {
                    return;
                }
                fragment.isCalibrating = false;
                fragment.sdkNames.clear();
                for (int i = 0; i < fragment.ipcSdks.length; i++) {
                    if (fragment.successCounts[i] > 0) {
                        fragment.sdkNames.add(fragment.ipcSdks[i]);
                    }
                }
                if (fragment.sdkNames.isEmpty()) {
                    fragment.sdkNames.addAll(java.util.Arrays.asList(fragment.ipcSdks));
                }
                fragment.isAlternateFlow = true;
                fragment.readingBinding.progressBar.setMax(fragment.sdkNames.size());
                if (fragment.canStart) {
                    fragment.startReadingCountdown();
                } else {
                    CalibrateFragment.showChild(fragment.binding4.flipperThree, 2);
                }
                return;
            }
            // The sale screen, once location is granted (request 906): scan the QR code.
            case 8:
                ((PaymentFragment) this.target).startQrScan();
                return;
            // The PIN change dialog is shown: the keyboard comes up on the first field.
            case 9: {
                PinChangeDialogFragment dialog = (PinChangeDialogFragment) this.target;
                if (dialog.binding != null) {
                    StringUtils.showKeyboard(dialog.activity, dialog.binding.inputOne);
                }
                return;
            }
            // No SMS code came in time: offer to send it again.
            case 10: {
                SmsCodeConfirmationFragment fragment = (SmsCodeConfirmationFragment) this.target;
                if (fragment.isAdded()) {
                    fragment.showRetrySnackbar();
                }
                return;
            }
            // The splash's delayed start: on to the next screen.
            default:
                ((BPSplashActivity) this.target).startNextActivity();
        }
    }
}
