/*
 * Drives the print screen. The constructor reads the launch extras into a PrintRequest and uses
 * BP_BT_MODE to choose between a list of rows, a summary and a single ticket; for a ticket it may
 * start a background signature download or auto-select the last printer. createPrinter builds the
 * BluetoothPrinter subclass for a chosen mode, selectPrinter records the address, and
 * handleRequestResult resumes discovery after the Bluetooth and location prompts. Image-load
 * results arrive in onLoaded and onError. View and activity are held weakly, and UI steps check
 * isViewActive first. The printer, the address and the flags are shared with the printer, its
 * handler and the inner printer check.
 */
package app.printer;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.widget.AdapterView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.printing.BbposPrinter;
import app.printing.PrintRequest;
import app.printing.ZebraPrinter;
import app.printing.ZebraZq110Printer;
import app.printing.ZebraZq310Printer;

import app.network2.ImageLoadTask;
import app.types.PrinterTypes;
import app.util2.ApiEndpoints;

import com.rentetor.rentetor.R;
import com.rentetor.rentetor.model.ReceiptData;
import com.rentetor.rentetor.model.web.responses.ResponseFields;
import com.rentetor.rentetor.model.web.responses.TrxSummaryTicketModel;
import com.rentetor.rentetor.utils.RenteTorPreferences;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.callbacks.ActionClickListener;
import app.callbacks.DispatchRunnable;
import app.callbacks.TaskRunnable;

public class PrintPresenter implements ImageLoadTask.ImageLoadCallback {

    public final WeakReference<PrintView> viewRef;

    public final WeakReference<Activity> activityRef;

    public Intent launchIntent;

    /**
     * Opaque copy made by applySignature. The same bitmap is also set on ticketData.
     */
    public Bitmap signatureBitmap;

    /**
     * Null until createPrinter sets it, and createPrinter sets it back to null for an unknown
     * mode. The print methods check for null first.
     */
    public BluetoothPrinter printer;

    public String printerAddress;

    public String printerName;

    public PrintRequest ticketData;

    public String ticketUrl;

    /**
     * Starts true. When printing is done, PrinterHandler needs it true to show a copy ticket
     * printing; otherwise the handler sets it back to true.
     */
    public boolean ready;

    /**
     * Set by InnerPrinterCheck. When true, list position 0 stands for the built-in printer.
     */
    public boolean innerPrinter;

    /**
     * Makes selectPrinter store and save only the first address chosen for a print.
     */
    public boolean printStarted;

    /**
     * False until the spinner's first selection callback. That callback is swallowed, so only
     * later choices change the mode.
     */
    public boolean selectionReady;

    public boolean flagSet;

    /** Set by the view with the last status shown: true when that status offers a retry. */
    public boolean retryable;

    /**
     * Holds BP_BT_MODE. Values 2 and 3 build reports; any other value, including 0 from a missing
     * extra, builds a ticket.
     */
    public int mode;

    public AdapterView.OnItemSelectedListener spinnerListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            if (getView() != null && isViewActive() && selectionReady) {
                // For example, with the inner printer present position 0 selects mode 6. Otherwise
                // position p selects the second value of the p-th PrinterTypes pair.
                getView().selectPrintMode(innerPrinter && position == 0 ? 6 : ((Pair<Integer, Integer>) PrinterTypes.getTypes().get(position)).second);
            } else {
                selectionReady = true;
            }
        }
    
        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    };

    public PrintPresenter(@NonNull Activity activity, @NonNull PrintView view, @Nullable Intent intent) {
        innerPrinter = false;
        printStarted = false;
        selectionReady = false;
        flagSet = false;
        ready = true;
        viewRef = new WeakReference<>(view);
        activityRef = new WeakReference<>(activity);
        launchIntent = intent;

        printerAddress = null;
        printerName = null;

        // Without extras the screen ends with an error through finishWithError.
        final Bundle bundle = launchIntent.getExtras();

        if (bundle != null) {

            final Bundle args = launchIntent.getExtras();
            try {
                this.mode = args.getInt("BP_BT_MODE");
                String dataJson = args.getString("BP_BT_JSON");
                boolean isDevolucion = false;
                ticketData = new PrintRequest();
                // The cvm extra, 0 when absent, becomes the request type.
                ticketData.type = launchIntent.getIntExtra("cvm", 0);
                switch (this.mode) {
                    case 2: {
                        if (getView() != null) {
                            getView().showTitle(R.string.print_report_title);
                        }
                        if (args.containsKey("BP_BT_SUMMARY_DATE")) {
                            String day = args.getString("BP_BT_SUMMARY_DATE");
                            String merchantId = args.getString("BP_BT_SUMMARY_END_DATE");
                            // The JSON is a list of string-keyed maps, and ReceiptListToken passes
                            // that generic type to Gson. The summary date goes into deviceSerial
                            // and the end date into merchantId.
                            List<Map<String, Object>> items = new Gson().fromJson(dataJson, new ReceiptListToken(this).getType());
                            ticketData.deviceSerial = day;
                            ticketData.merchantId = merchantId;
                            ticketData.items = items;
                        } else {
                            // Report modes need BP_BT_SUMMARY_DATE. Without it the screen ends
                            // with an error, but the constructor still returns normally.
                            finishWithError();
                        }
                        break;
                    }

                    case 3: {
                        if (getView() != null) {
                            getView().showTitle(R.string.print_report_title);
                        }
                        if (args.containsKey("BP_BT_SUMMARY_DATE")) {
                            String day = args.getString("BP_BT_SUMMARY_DATE");
                            String merchantId = args.getString("BP_BT_SUMMARY_END_DATE");
                            TrxSummaryTicketModel tttm = new Gson().fromJson(dataJson, TrxSummaryTicketModel.class);
                            ticketData.deviceSerial = day;
                            ticketData.merchantId = merchantId;
                            ticketData.summary = tttm;
                        } else {
                            finishWithError();
                        }
                        break;
                    }

                    default: {
                        if (getView() != null) {
                            getView().showTitle(R.string.print_ticket_title);
                        }

                        if (args.containsKey("BP_BT_SIGNATURE_BYTES")) {
                            byte[] sb = args.getByteArray("BP_BT_SIGNATURE_BYTES");
                            if (sb != null) {
                                // decodeByteArray returns null for bytes it cannot decode, and
                                // applySignature ignores null.
                                applySignature(BitmapFactory.decodeByteArray(sb, 0, sb.length));
                            }
                        }

                        if (args.getBoolean("BP_BT_RECEIPT", false)) {
                            // Gson returns null for null or empty JSON, which is why both branches
                            // check for null.
                            ReceiptData receiptData = new Gson().fromJson(dataJson, ReceiptData.class);
                            if (receiptData == null) {
                                finishWithError();
                                break;
                            }
                            ticketData.receipt = receiptData;
                            if (receiptData.getTransaction() != null) {
                                isDevolucion = receiptData.getTransaction().isRefund();
                                ticketUrl = receiptData.getTransaction().getUrlHash();
                            }
                        } else {
                            ResponseFields responseFields = new Gson().fromJson(dataJson, ResponseFields.class);
                            if (responseFields == null) {
                                finishWithError();
                                break;
                            }
                            // A refund requires the flag to be exactly 1; null or any other value
                            // counts as not a refund.
                            isDevolucion = responseFields.getTranDevolucion() != null && responseFields.getTranDevolucion() == 1;
                            ticketData.response = responseFields;
                            ticketUrl = responseFields.getTranUrl();
                        }

                        // A signature is downloaded only when none came with the extras and the
                        // ticket is not a refund. The download needs ticketUrl, which was set just
                        // above.
                        if (signatureBitmap == null && !isDevolucion) {
                            downloadSignature();
                        }
                        // Auto printing with the last connected printer
                        if (args.getBoolean("AUTO_PRINTING", false) && getContext() != null && getActivity() != null) {
                            printStarted = false;
                            printerAddress = RenteTorPreferences.getLastConnectedPrinterAddress(getContext());
                            printerName = getContext().getSharedPreferences("rentetor_preferences", Context.MODE_PRIVATE).getString("LAST_CONNECTED_PRINTER_NAME", null);
                            // Auto printing needs both a saved address and a saved name starting
                            // with SIMPLYP. Then printer kind 5 is created and the saved address
                            // is selected at once.
                            if (printerAddress != null && printerName != null && printerName.startsWith("SIMPLYP")) {
                                createPrinter(5);
                                selectPrinter(printerAddress);
                            }
                        }
                        break;
                    }
                }

            } catch (JsonSyntaxException e) {
                // Malformed JSON in any mode ends the screen with an error.
                e.printStackTrace();
                finishWithError();
            }

        } else {
            finishWithError();
        }
    }

    @Override
    public void onLoaded(int requestCode, Bitmap bitmap) {
        // Only the signature download uses code 1217 here. A loaded signature marks the ticket as
        // requiring one.
        if (requestCode == 1217) {
            if (ticketData != null) {
                ticketData.signatureRequired = true;
            }
            applySignature(bitmap);
        }
    }

    /**
     * Runs after the system prompts raised by the printer. If Bluetooth is allowed, discovery
     * restarts; if refused, a message is shown and a TaskRunnable runs 450 ms later. For location
     * the permission is checked again instead of reading the result code.
     */
    public void handleRequestResult(int requestCode, int result) {
        if (printer == null) return;
        switch (requestCode) {
            case REQUEST_ENABLE_BT: {
                if (result == Activity.RESULT_OK) {
                    printer.startDiscovery();
                } else {
                    if (printer.getView() != null && printer.getContext() != null) {
                        printer.getView().showMessage(printer.getContext().getString(R.string.error_bluetooth_required));
                        printer.handler.postDelayed(new TaskRunnable(printer), 450);
                    }
                }
                break;
            }
            case REQUEST_LOCATION_PERM: {
                if (printer.hasLocationPermission()) {
                    printer.startDiscovery();
                } else {
                    if (printer.getView() != null && printer.getContext() != null) {
                        printer.getView().showMessage(printer.getContext().getString(R.string.loc_permission_denied_print));
                        printer.getView().setControlsEnabled(true, true, false, false);
                        // With the permission denied, the first two controls stay enabled and the
                        // reason is shown as an error status.
                        printer.getView().showPrinterStatus(printer.getContext().getString(R.string.loc_permission_denied_print), true);
                    }
                }
                break;
            }
        }
    }

    /**
     * Always stops discovery. The address is recorded and saved only while printStarted is false,
     * so later calls in the same print change nothing.
     */
    public void selectPrinter(@Nullable String address) {
        if (printer != null) {
            if (printer.discovering) {
                printer.stopDiscovery();
            }

            if (!printStarted) {
                printStarted = true;
                printerAddress = address;
                printer.saveLastPrinter(address);
            }
        }
    }

    static final int REQUEST_ENABLE_BT = 1217;

    static final int REQUEST_LOCATION_PERM = 1109;

    public final void applySignature(@Nullable Bitmap signatureBitmap) {
        if (signatureBitmap != null) {
            // RGB_565 has no alpha channel, so the copy is filled white and the source is drawn
            // over it. SRC_ATOP on an opaque destination draws like normal painting, so
            // transparent source pixels end up white.
            this.signatureBitmap = Bitmap.createBitmap(signatureBitmap.getWidth(), signatureBitmap.getHeight(), Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas();
            canvas.setBitmap(this.signatureBitmap);
            canvas.drawColor(Color.WHITE);
            Paint paint = new Paint();
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
            canvas.drawBitmap(signatureBitmap, 0, 0, paint);
            // Needs ticketData to exist; the constructor creates it before any call here.
            ticketData.signature = this.signatureBitmap;
        }
    }

    public void cancelPrint() {
        if (printer != null) {
            if (printer.discovering) {
                printer.stopDiscovery();
            }
            // Discovery is always stopped and the view is always updated. The timer is purged only
            // while the handler's connecting, finished or printing flag is set.
            if (printer != null && printer.handler.connecting || printer != null && printer.handler.finished || isPrinting()) {
                printer.purgeTimer();
            }
        }
        updateView();
    }

    public final void updateView() {
        if (getActivity() != null && isViewActive() && getView() != null) {
            // The DispatchRunnable runs on the UI thread, and only while the view is active.
            getActivity().runOnUiThread(new DispatchRunnable(this));
        }
    }

    public @Nullable Activity getActivity() {
        return activityRef != null ? activityRef.get() : null;
    }

    public @Nullable Context getContext() {
        return getActivity() != null ? getActivity().getApplicationContext() : null;
    }

    public @Nullable PrintView getView() {
        return viewRef != null ? viewRef.get() : null;
    }

    public final @Nullable
    View getRootView2() {
        // Root of the activity window, used as the Snackbar anchor in onError.
        return getActivity() != null ? getActivity().getWindow().getDecorView().getRootView() : null;
    }

    public final void downloadSignature() {
        // Loads the signature image in the background; the result arrives in onLoaded or onError
        if (ticketUrl != null && getContext() != null) {
            // The URL is the signature base from ApiEndpoints followed by ticketUrl. Request code
            // 1217 is the code onLoaded and onError filter on.
            String url = ApiEndpoints.signatureBaseUrl + ticketUrl;
            int requestCode = 1217;
            new Thread(new ImageLoadTask(getContext(), requestCode, url, this)).start();
        }
    }

    public final
    @Nullable
    BluetoothPrinter createPrinter(int mode2) {
        // Modes 1, 2, 3 and 5 each create a printer for the current activity. Any other value, 4
        // included, sets printer to null, so callers must handle a null return.
        switch (mode2) {
            case 1: {
                printer = new ZebraZq110Printer(getActivity(), this);
                break;
            }
            case 2: {
                printer = new ZebraZq310Printer(getActivity(), this);
                break;
            }
            case 3: {
                printer = new ZebraPrinter(getActivity(), this);
                break;
            }
            case 5: {
                printer = new BbposPrinter(getActivity(), this);
                break;
            }
            default: {
                printer = null;
                break;
            }
        }

        return printer;
    }

    public @Nullable BluetoothAdapter getBluetoothAdapter() {
        // Fetched again on each call and independent of the printer's own adapter field.
        return BluetoothAdapter.getDefaultAdapter();
    }

    public boolean isBluetoothEnabled() {
        return getBluetoothAdapter() != null && getBluetoothAdapter().isEnabled();
    }

    public boolean isPrinting() {
        // Reflects the handler's printing flag. Every status message resets it, and only the
        // printing statuses set it again.
        return printer != null && printer.handler.printing;
    }

    public boolean isViewActive() {
        return getView() != null && getActivity() != null && !getActivity().isFinishing();
    }

    /**
     * Builds one label per PrinterTypes entry, in order. With an inner printer the first label is
     * replaced, which matches the spinner mapping position 0 to mode 6; for example, labels A, B,
     * C become inner printer, B, C.
     */
    public final void loadPrinterNames() {
        Context ctx = getContext();
        if (ctx != null) {
            ArrayList<CharSequence> printerNames = new ArrayList<>();
            for (Pair<Integer, Integer> pi : PrinterTypes.getTypes()) {
                printerNames.add(getContext().getString(pi.first));
            }
            if (innerPrinter) {
                printerNames.remove(0);
                printerNames.add(0, ctx.getString(R.string.inner_printer));
            }
            if (getView() != null) {
                getView().setPrinterList(printerNames);
            }
        }
    }

    public final void finishWithError() {
        if (getActivity() != null && isViewActive() && getView() != null) {
            // A TaskRunnable is posted to the UI thread only while the view is active.
            getActivity().runOnUiThread(new TaskRunnable(this));
        }
    }

    public void retryConnect() {
        if (printer != null) {
            // Runs all of the printer's startDiscovery checks again. Nothing happens without a
            // printer.
            printer.startDiscovery();
        }
    }

    @Override
    public void onError(int requestCode, Exception reason) {
        // Only signature download failures are reported. They appear as an indefinite Snackbar
        // whose retry action is an ActionClickListener bound to this presenter.
        if (requestCode == 1217 && getContext() != null && isViewActive() && getRootView2() != null) {
            Snackbar snackbar = Snackbar.make(getRootView2(), R.string.error_obtener_firma, Snackbar.LENGTH_INDEFINITE);
            snackbar.setAction(R.string.reintentar, new ActionClickListener(this));
            snackbar.setActionTextColor(getContext().getResources().getColor(R.color.azul_rentetor));
            snackbar.show();
        }
    }

}
