/*
 * Routes list-item taps for two screens by kind. On the Zebra printer screen a tap stops
 * discovery, then either asks the user to pick a print language first or takes the tapped device.
 * In that second case it shows a printing progress dialog and starts a PrinterTaskRunnable on a
 * new thread, with a task number chosen from the screen's mode and printerType. On the
 * payment-methods screen a tap opens the detail screen with the entry as JSON, or shows a notice
 * when detail is disabled.
 */
package app.callbacks;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Toast;

import com.rentetor.rentetor.DetalleCuentaActivity;
import com.rentetor.rentetor.LegacyZebraBluetoothActivity;
import com.rentetor.rentetor.MyPaymentMethodsActivity;
import com.rentetor.rentetor.R;
import com.rentetor.rentetor.model.web.responses.PaymentMethodEntry;
import com.google.gson.Gson;

import adapters.RecyclerTouchListener;
import app.dialog.ProgressMessageDialog;
import app.dialog.ToastHelper;
import app.util2.DialogUtils;

public final class ListItemClickListener implements RecyclerTouchListener.ItemClickListener {
    /**
     * 0 for LegacyZebraBluetoothActivity and 1 for MyPaymentMethodsActivity; any value other than
     * 0 takes the payment-methods branch.
     */
    public final int kind;
    public final Object target;

    @Override
    public void onItemClick(View view, int position) {
        switch (kind) {
            case 0: {
                LegacyZebraBluetoothActivity host = (LegacyZebraBluetoothActivity) target;

                // Negative positions are ignored, so a tap that maps to no item does nothing.
                if (position >= 0) {
                    LegacyZebraBluetoothActivity.cancelBluetoothDiscovery();
                    final boolean isForceBluetooth = host.isPrinterOverride();

                    // With the printer override on and both language and type still 0, nothing is
                    // printed; after the toast and the key event, LegacyZebraTaskRunnable(host, 0)
                    // is posted on the main looper 500 ms later.
                    if (isForceBluetooth && host.printerLanguage == 0 && host.printerType == 0) {
                        ToastHelper.showToast(host, R.string.zebra_imz_choose_lang, Toast.LENGTH_LONG);

                        // Open the menu button
                        try {
                            Runtime.getRuntime().exec("input keyevent 82");

                            new Handler(Looper.getMainLooper()).postDelayed(new LegacyZebraTaskRunnable(host, 0), 500);
                        } catch (Exception ex) {
                            timber.log.Timber.e("Error! %s", ex.getMessage());
                            CrashReporter.logException(ex);
                        }
                    } else {
                        // The adapter item is cast to SignatureStatus; its address is what
                        // PrinterTaskRunnable receives, and a null item ends the tap.
                        app.bluetooth.SignatureStatus currentItem = (app.bluetooth.SignatureStatus) host.deviceAdapter.getItem(position);

                        if (currentItem != null) {
                            // A device without a name shows as N/A.
                            String name = currentItem.name == null ? "N/A" : currentItem.name;
                            host.binding.txtSelectedPrinter.setText(host.getString(R.string.now_printing_format, name));

                            final ProgressMessageDialog pmDialog = ProgressMessageDialog.newInstance(R.string.printing);
                            host.dialogFragment = pmDialog;

                            // Mode 2 maps printerType 0 to task 0 (summary) and shows the dialog
                            // only in that case; printerType 1 only shows a not-supported toast.
                            if (host.mode == 2) {
                                switch (host.printerType) {
                                    case 0:
                                        DialogUtils.showDialog(host.getSupportFragmentManager(), host.dialogFragment, "dialog");
                                        // Printing runs on its own thread because
                                        // PrinterTaskRunnable opens the connection and writes
                                        // synchronously; it reports back through the host's
                                        // mainHandler.
                                        new Thread(new PrinterTaskRunnable(host, currentItem.address, 0)).start();
                                        break;
                                    case 1:
                                        ToastHelper.showToast(host.appContext, R.string.print_reports_not_supported_zq, Toast.LENGTH_LONG);
                                        break;
                                }
                            } else if (host.mode == 1) {
                                // In mode 1 the dialog is shown before the type check; printerType
                                // 0 starts task 1 (receipt) and printerType 1 starts task 2, which
                                // PrinterTaskRunnable handles as
                                // printerDiscovery.connect(address).
                                DialogUtils.showDialog(host.getSupportFragmentManager(), host.dialogFragment, "dialog");
                                switch (host.printerType) {
                                    case 0:
                                        new Thread(new PrinterTaskRunnable(host, currentItem.address, 1)).start();
                                        break;
                                    case 1:
                                        new Thread(new PrinterTaskRunnable(host, currentItem.address, 2)).start();
                                        break;
                                }
                            } else {
                                // Any other mode prints nothing, and the dialog just created is
                                // dismissed.
                                DialogUtils.dismissDialog(pmDialog);
                            }
                        }
                    }
                }


                break;
            }
            default: {
                MyPaymentMethodsActivity host = (MyPaymentMethodsActivity) target;

                if (position >= 0) {
                    // position indexes paymentMethods directly, so that list must line up with the
                    // rows the adapter shows.
                    if (host.detailEnabled) {
                        Intent goToDetalle = new Intent(host, DetalleCuentaActivity.class);
                        PaymentMethodEntry paymentMethodEntry = host.paymentMethods.get(position);
                        // The entry is passed as Gson JSON under paymentMethodJson, and the result
                        // comes back with request code 18.
                        goToDetalle.putExtra("paymentMethodJson", new Gson().toJson(paymentMethodEntry));
                        host.startActivityForResult(goToDetalle, 18);
                    } else {
                        host.noticeDialog.dialog.show();
                    }
                }
            }
        }
    }

    /**
     * Each constructor pairs its argument type with the kind value that onItemClick's switch
     * expects.
     */
    public ListItemClickListener(LegacyZebraBluetoothActivity activity) {
        this.kind = 0;
        this.target = activity;
    }

    public ListItemClickListener(MyPaymentMethodsActivity activity) {
        this.kind = 1;
        this.target = activity;
    }
}
