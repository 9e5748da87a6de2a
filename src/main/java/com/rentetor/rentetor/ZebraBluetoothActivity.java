/*
 * Lets the user pick a nearby Bluetooth printer and print either a transaction receipt (print mode
 * 1) or a summary report (mode 2) passed in as JSON extras. onCreate parses the extras and
 * restores the stored printer type and language. It then either loads the receipt's signature
 * image from the server or goes straight to requestBluetoothEnable, which ends in onActivityResult
 * starting discovery on a worker thread. Tapping a list row starts a print task on another thread.
 * Results come back through printHandler and the signature callbacks, whose work is posted to
 * mainHandler so UI changes run on the main thread. Printer type and language live in shared
 * fields and are persisted to shared preferences.
 */
package com.rentetor.rentetor;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rentetor.rentetor.model.ReceiptData;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import adapters.PrinterListAdapter;
import adapters.RecyclerTouchListener;
import app.binding.ToolbarBinding2;
import app.binding.ZebraBluetoothBinding;
import app.bluetooth.SignatureStatus;
import app.bluetooth.SignatureCallback;
import app.bluetooth.SignatureStatus;
import app.callbacks.CrashReporter;
import app.callbacks.TaskRunnable2;
import app.callbacks.ZebraBluetoothTaskRunnable;
import app.callbacks.ZebraDiscoveryRunnable;
import app.callbacks.ZebraPrintTask;
import app.callbacks.ZebraTaskRunnable;
import app.dialog.ProgressMessageDialog;
import app.dialog.ToastHelper;
import logging.Logger2;
import app.network2.ImageLoadTask;
import app.printing.MessageEncoder;
import app.receipt.ReceiptFormatter2;
import app.util2.ApiEndpoints;
import app.util2.DialogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

@Deprecated
@SuppressWarnings("deprecation")
public class ZebraBluetoothActivity extends AppCompatActivity implements View.OnClickListener,
        ImageLoadTask.ImageLoadCallback, SignatureCallback, AdapterView.OnItemSelectedListener {

    /**
     * Bound to the toolbar view inside binding; its btnAction view becomes the support action bar
     * in onCreate.
     */
    public ToolbarBinding2 toolbarBinding;
    /**
     * Views of the activity layout; stays null when onCreate stops early because the device lacks
     * the Bluetooth feature.
     */
    public ZebraBluetoothBinding binding;

    /**
     * Rows of discovered printers; emptied before each discovery run and read by position in the
     * row click handler, where each item is cast to SignatureStatus.
     */
    public PrinterListAdapter printerAdapter;
    /**
     * Opened from "rentetor_preferences" in onCreate; holds the persisted printer type and
     * language keys.
     */
    public SharedPreferences preferences;
    public Context appContext;

    /**
     * Handler bound to the main looper.
     */
    public Handler mainHandler;

    /**
     * Progress dialog shown while a print job runs; each path here that dismisses it also sets it
     * back to null, so null means no dialog is pending.
     */
    public ProgressMessageDialog printingDialog;

    public com.zebra.sdk.comm.b_2 printerConnection;

    /**
     * Printer type chosen in the spinner, 0 or 1; stored under KEY_ZEBRA_PRINTER_TYPE and used by
     * the row click handler to pick the print task code.
     */
    public int printerType;

    /**
     * Printer language: 0 default, 1 ZPL, 2 CPCL, matching the options menu items; only these
     * three values are ever assigned.
     */
    public int printerLanguage;

    public static final int DEFAULT_INDEX;
    static {
        DEFAULT_INDEX = 0;
    }

    /**
     * Opaque copy of the signature to print on receipts, built by prepareSignatureBitmap; stays
     * null when no signature was supplied or loaded.
     */
    public Bitmap signatureBitmap;
    /**
     * Set when the signature load for request 777 completes, even when the returned image is null.
     */
    public boolean signatureReceived;

    // Toggled by a long press on the back key to force the language selection
    public boolean printerOverride;

    /**
     * Kept from onCreateOptionsMenu so onOptionsItemSelected can uncheck the sibling language
     * items; null until the menu is created.
     */
    public Menu optionsMenu;

    /**
     * Value of the "cvm" intent extra, 0 when absent.
     */
    public int cvmValue;

    /**
     * Created in onCreate with printHandler as its handler, so its messages arrive there; also
     * passed to ReceiptFormatter2 for printing.
     */
    public MessageEncoder printerManager;

    /**
     * Parsed receipt in print mode 1; null in other modes or when parsing failed.
     */
    public ReceiptData receiptData;
    /**
     * Summary rows parsed as a list of string-keyed maps in print mode 2.
     */
    public List<Object> reportRows;
    public String summaryDate;
    public String summaryEndDate;
    /**
     * Value of the BP_BT_MODE extra: 1 for a receipt, 2 for a summary report; other values lead to
     * no print job.
     */
    public int printMode;

    /**
     * Handles the messages sent back by the printer manager.
     */
    public final Handler printHandler = new Handler(new Handler.Callback() {
        // Built without an explicit looper, so it runs on the looper of the thread that constructs
        // the activity. Message what 8 cancels the manager and resets the printer label; what 1
        // with arg1 2 closes the progress dialog, prints the customer's copy of the receipt and
        // finishes; what 1 with arg1 0 only closes the dialog. Every message is reported as
        // handled.
        @Override
        public boolean handleMessage(Message message) {
            switch(message.what){
                case 8:
                    MessageEncoder connMgr = printerManager;
                    connMgr.cancel();
                    binding.txtSelectedPrinter.setText(R.string.selecciona_impresora_bt);
                    break;
                case 1:
                    switch (message.arg1) {
                        case 2:
                            final DialogFragment dialog = printingDialog;
                            if (dialog != null) {
                                dialog.dismissAllowingStateLoss();
                                printingDialog = null;
                            }

                            // Print customer's receipt
                            ReceiptFormatter2.printReceipt(receiptData, false, printerManager, signatureBitmap);
                            // Ends the activity right after the customer copy is sent, so no
                            // further print follows in this screen.
                            finishAfterPrinting();
                            break;
                        case 0:
                            final DialogFragment d2 = printingDialog;
                            if (d2 != null) {
                                d2.dismissAllowingStateLoss();
                                printingDialog = null;
                            }
                    }
                    break;
                default:
                    break;
            }
            return true;
        }
    });

    /**
     * Loads the receipt image.
     * @param requestCode The request code associated with the network task.
     * @param image       The loaded receipt image.
     */
    @Override
    public void onLoaded(int requestCode, Bitmap image) {

        // Only request 777, the signature load started by fetchSignatureImage, is handled; other
        // codes are ignored.
        switch (requestCode) {
            case 777:

                // Bluetooth setup starts before the finishing check, so a null image or a closing
                // activity still moves on to printer selection without a signature.
                signatureReceived = true;
                requestBluetoothEnable();

                // Don't re-save image if activity is about to be destroyed
                if (isFinishing()) return;

                prepareSignatureBitmap(image);
                break;
        }
    }

    /**
     * Copies the image onto a same-sized RGB_565 bitmap filled white; that format has no alpha, so
     * transparent parts of the signature end up white for printing. A null image leaves
     * signatureBitmap unchanged. For a 300x100 image the result is a 300x100 white bitmap with the
     * signature drawn from the top-left corner.
     */
    public final void prepareSignatureBitmap(Bitmap image) {

        if (image != null) {

            // Save bitmap to activity for printing signature on receipts
            signatureBitmap = Bitmap.createBitmap(image.getWidth(),
                    image.getHeight(), Bitmap.Config.RGB_565);

            Canvas signCanvas = new Canvas();
            signCanvas.setBitmap(signatureBitmap);

            signCanvas.drawColor(Color.WHITE);

            Paint paint = new Paint();
            // SRC_ATOP draws the source only where the destination is opaque; the white fill makes
            // that the whole canvas, so the signature is composited over white.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
            signCanvas.drawBitmap(image, 0, 0, paint);
        }
    }

    /**
     * Builds the image URL from ApiEndpoints.baseUrl plus the transaction's URL hash and loads it
     * on a new thread under request code 777; the result comes back through onLoaded or onError.
     * Needs receiptData to be set, so it is only reached in print mode 1.
     */
    public final void fetchSignatureImage() {

        // Load signature image from server
        final String urlHash = receiptData.getTransaction().getUrlHash();
        final String imageUrl = ApiEndpoints.baseUrl+urlHash;
        Thread t = new Thread(new ImageLoadTask(appContext, 777,
                imageUrl, this));
        t.start();

    }

    /**
     * Handles errors during image loading.
     * @param requestCode The request code associated with the network task.
     * @param exception   The exception that was thrown, if any.
     */
    @Override
    public void onError(int requestCode, Exception exception) {

        // A failed signature load still proceeds to Bluetooth setup, so printing can go on without
        // the signature while the snackbar offers a retry.
        switch(requestCode) {
            case 777:

                requestBluetoothEnable();

                Snackbar snackbar = Snackbar
                        .make(binding.rootLayout, R.string.error_obtener_firma, Snackbar.LENGTH_INDEFINITE);

                // Retry stops any running discovery and empties the list before loading the image
                // again, because a successful reload calls requestBluetoothEnable and restarts
                // discovery.
                snackbar.setAction(R.string.reintentar, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cancelBluetoothDiscovery();
                        printerAdapter.clear();
                        fetchSignatureImage();
                    }
                });
                snackbar.setActionTextColor(getResources().getColor(R.color.azul_rentetor));
                snackbar.show();
                break;
        }
    }

    /**
     * Shows the printing-done toast and closes the activity; used after the customer receipt in
     * printHandler and by both static print-state helpers.
     */
    public final void finishAfterPrinting() {
        Toast.makeText(appContext, R.string.printing_done, Toast.LENGTH_LONG).show();
        finish();
    }

    /**
     * Static helper for code holding the activity: resets the printer label, dismisses and clears
     * any progress dialog, then finishes through finishAfterPrinting. It touches views, so it has
     * to run on the main thread.
     */
    public static void resetPrintState(final ZebraBluetoothActivity connMgr) {

        connMgr.binding.txtSelectedPrinter.setText(R.string.selecciona_impresora_bt);

        final DialogFragment dialog2 = connMgr.printingDialog;
        if (dialog2 != null) {
            dialog2.dismissAllowingStateLoss();
            connMgr.printingDialog = null;
        }

        connMgr.finishAfterPrinting();
    }

    /**
     * Takes the same steps as resetPrintState: label reset, dialog dismissal with the field
     * cleared, then finishAfterPrinting.
     */
    public static void clearPrintState(final ZebraBluetoothActivity connMgr) {

        connMgr.binding.txtSelectedPrinter.setText(R.string.selecciona_impresora_bt);

        final DialogFragment dialog = connMgr.printingDialog;
        if (dialog != null) {
            dialog.dismissAllowingStateLoss();
            connMgr.printingDialog = null;
        }

        connMgr.finishAfterPrinting();
    }

    /**
     * Closes the given connection if present; a failure is logged and reported to CrashReporter
     * rather than thrown, so callers need no try block.
     */
    public static void closePrinterConnection(com.zebra.sdk.comm.b_2 connection) {
        if (connection != null) {
            try {
                connection.close();
            } catch (Exception e) {

                final String error = e.getMessage();
                Logger2.instance.error("Error! %s", error);
                CrashReporter.logException(e);
            }
        }
    }

    /**
     * Cancels a running bluetooth discovery, if any.
     */
    public static void cancelBluetoothDiscovery() {

        // Default bluetooth adapter
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();

        // No adapter, or Bluetooth switched off, means there is no discovery to cancel.
        if (adapter != null) if (adapter.isEnabled()) {

            if (adapter.isDiscovering()) adapter.cancelDiscovery();
        }
    }

    /**
     * Starts the path to printer discovery. If Bluetooth is off, the system enable dialog opens
     * under request 666; if it is on, onActivityResult is called directly with RESULT_OK, so both
     * cases reach the same discovery code.
     */
    public final void requestBluetoothEnable() {

        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();

        if (!adapter.isEnabled()) {
            // Ask the user to turn on bluetooth; onActivityResult is called afterwards
            Intent turnBTon = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(turnBTon, 666);

        } else {
            // Proceed by mocking up ActivityResult after enabling bluetooth
            onActivityResult(666, Activity.RESULT_OK, null);
        }
    }

    /**
     * Returns true when the device's model and manufacturer match the listed pair or when
     * printerOverride was toggled on by a long back press. The key is MODEL|MANUFACTURER
     * upper-cased with Locale.US, so a model "Ab1" from maker "xy" yields "AB1|XY", which must
     * match exactly.
     */
    public final boolean isOverriddenPrinter() {

        boolean displayLangSel = false;

        ArrayList<String> overriddenPrinters = new ArrayList<>(1);
        overriddenPrinters.add("EXIA|ALPS");
        String deviceSpecs = String.format("%s|%s", Build.MODEL, Build.MANUFACTURER);
        if (overriddenPrinters.contains(deviceSpecs.toUpperCase(Locale.US))) {
            displayLangSel = true;
        }

        if (printerOverride) displayLangSel = true;

        return displayLangSel;
    }

    /*
      Route the menu key to onKeyDown / onKeyUp.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        int keyCode = event.getKeyCode();
        final boolean keyDownEvent = event.getAction() == KeyEvent.ACTION_DOWN;

        // Check for menu key; that's our magic key
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            // Menu key events go straight to onKeyDown or onKeyUp and skip the default dispatch;
            // every other key takes the normal path.
            if (keyDownEvent) {
                return onKeyDown(keyCode, event);
            } else {
                return onKeyUp(keyCode, event);
            }
        }

        return super.dispatchKeyEvent(event);
    }

    /* Handles the result of the bluetooth enable request.
    */
    @SuppressWarnings("deprecation")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Reached both from the system enable dialog and from requestBluetoothEnable's direct
        // call; only request 666 is handled here.
        if(requestCode == 666) {
            switch (resultCode) {
                case Activity.RESULT_OK:
                    // Update the list of targets in the UI
                    PrinterListAdapter pra = printerAdapter;
                    // The list is emptied before a new discovery thread starts so rows from an
                    // earlier run are not kept.
                    pra.clear();
                    new Thread(new ZebraDiscoveryRunnable(this, 0)).start();
                    break;
                case Activity.RESULT_CANCELED:
                default:
                    // Any result other than OK, including a user refusal, ends the activity, since
                    // printing needs Bluetooth.
                    ToastHelper.showToast(this, R.string.error_bluetooth_required, Toast.LENGTH_LONG);
                    finish();
                    break;
            }
        }
    }

    @Override
    public void onClick(View view) {
        // The reload button is disabled and shows the searching state before discovery restarts,
        // so a second tap cannot start another run meanwhile.
        if (view.getId() == binding.btnReload.getId()) {
            binding.btnReload.setEnabled(false);
            binding.btnReload.setText(R.string.buscando_bt);
            binding.progressBar.setVisibility(View.VISIBLE);
            requestBluetoothEnable();
        }
    }

    /**
     * Sets up the screen in order: orientation, hardware check, stored printer settings, message
     * handler, parsed print data, printer list and listeners, and finally either the signature
     * load or Bluetooth enabling. Reads the BP_BT_JSON and BP_BT_MODE extras.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();

        //set orientation
        if (getResources().getBoolean(R.bool.large_layout)) {
            // Landscape is only requested on large layouts when the caller passes xpLandscape;
            // smaller layouts are always locked to portrait.
            if (intent.hasExtra("xpLandscape")) {
                // Android 8.0 / 8.1 do not allow this request here
                if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O
                        && Build.VERSION.SDK_INT != Build.VERSION_CODES.O_MR1) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                }
            }
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        appContext = getApplicationContext();

        // Test the existence of bluetooth hardware
        final boolean hasBluetooth = appContext.getPackageManager()
                .hasSystemFeature(PackageManager.FEATURE_BLUETOOTH);

        // Without the Bluetooth feature the activity closes before any views or fields are set up.
        if (!hasBluetooth) {
            ToastHelper.showToastText(getApplicationContext(),
                    appContext.getString(R.string.bluetooth_not_available),
                    Toast.LENGTH_LONG);
            finish();
            return;
        }

        cvmValue = intent.getIntExtra("cvm", 0);

        binding = ZebraBluetoothBinding.inflate(getLayoutInflater());

        toolbarBinding = ToolbarBinding2.bind(binding.toolbar.getRoot());

        setContentView(binding.getRoot());

        // Restore preferences
        preferences = appContext.getSharedPreferences("rentetor_preferences", MODE_PRIVATE);
        printerType = preferences.getInt("KEY_ZEBRA_PRINTER_TYPE", 0);
        // For example, a stored value of 7 reaches the default branch below and is used as 0.
        int printerLang = preferences.getInt("KEY_ZEBRA_PRINTER_LANG", 0);
        // Unknown stored values fall back to the default language
        switch (printerLang) {
            case 1:
                printerLang = 1;
                break;
            case 2:
                printerLang = 2;
                break;
            case 0:
            default:
                printerLang = 0;
                break;
        }

        printerLanguage = printerLang;

        // Initialize the msg handler used to delegate work to the printerManager service
        printerManager = new MessageEncoder(appContext, printHandler, null);

        final Bundle extras = getIntent().getExtras();

        // The toolbar's btnAction view becomes the action bar, so the options menu and home button
        // belong to it.
        setSupportActionBar(toolbarBinding.btnAction);
        final ActionBar actionBar = getSupportActionBar();

        setTitle(R.string.zebra_activity_title);

        if (actionBar != null) {
            if (!getResources().getBoolean(R.bool.large_layout)) {
                // on tablets, hide the back icon in the top bar layout.
                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.setHomeButtonEnabled(true);
            }
        }

        // Any discovery already running is stopped before this screen starts its own.
        cancelBluetoothDiscovery();

        String receiptJson = extras.getString("BP_BT_JSON");
        printMode = extras.getInt("BP_BT_MODE");

        // Load JSON data, transform to class object
        try {
            // Only modes 1 and 2 parse data; any other mode parses nothing, and later row taps
            // dismiss the dialog without printing.
            switch (printMode) {
                case 1:
                    // Receipt: load and format signature image
                    if (extras.containsKey("BP_BT_SIGNATURE_BYTES")) {
                         // The signature bytes are handled before the JSON, so when they decode,
                         // the server load later in onCreate is skipped.
                         final byte[] imageData = extras.getByteArray("BP_BT_SIGNATURE_BYTES");
                         if (imageData != null) {
                             Bitmap signatureBitmap = BitmapFactory.decodeByteArray(imageData, 0,
                                     imageData.length);
                             prepareSignatureBitmap(signatureBitmap);
                         }
                    }
                    Gson gson = new Gson();
                    receiptData = gson.fromJson(receiptJson, ReceiptData.class);
                    // Gson returns null for a null or empty JSON string; throwing here sends that
                    // case to the catch block, which shows an error toast and finishes.
                    if (receiptData == null) throw new IllegalArgumentException("BP_BT_JSON");
                    break;
                case 2:
                    // Summary report
                    if (extras.containsKey("BP_BT_SUMMARY_DATE")) {
                        // Without a start date the screen just closes; the end date may be absent
                        // and is then null.
                        summaryDate = extras.getString("BP_BT_SUMMARY_DATE");
                        summaryEndDate = extras.getString("BP_BT_SUMMARY_END_DATE");
                        Gson gson2 = new Gson();
                        // The TypeToken keeps the generic type, so each row becomes a map keyed by
                        // strings with Gson's default value types.
                        reportRows = gson2.fromJson(receiptJson, new TypeToken<List<Map<String,Object>>>(){}.getType());
                        setTitle(R.string.print_report_title);
                    } else {
                        finish();
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastHelper.showToast(this, R.string.error_printing_json, Toast.LENGTH_LONG);
            // finish() does not stop onCreate, so the list setup below still runs; the receipt
            // branch at the end returns early when receiptData is null.
            finish();
        }

        // Set the adapter with the printer list
        printerAdapter = new PrinterListAdapter(this.getApplicationContext());

        // Callbacks post their runnables here so view changes happen on the main thread.
        mainHandler = new Handler(Looper.getMainLooper());
        binding.recyclerView.setAdapter(printerAdapter);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(RecyclerView.VERTICAL);
        binding.recyclerView.setLayoutManager(mLayoutManager);
        // Row taps start printing to the chosen printer; this runs on the main thread and hands
        // the connection work to a ZebraPrintTask thread.
        binding.recyclerView.addOnItemTouchListener(new RecyclerTouchListener(this,
                new RecyclerTouchListener.ItemClickListener() {
                    @Override
                    public void onItemClick(View child, int position) {

                        // Negative positions are ignored.
                        if (position >= 0) {

                            // Discovery is stopped before connecting to the chosen printer.
                            cancelBluetoothDiscovery();

                            /*
                             * On overridden devices with the default language and printer type,
                             * the user has to choose a printer language from the options menu first.
                             */
                            if (isOverriddenPrinter()) {
                                // Both values at 0 mean the default language and the first printer
                                // type, so the user is sent to the menu instead of printing.
                                if (printerLanguage == 0
                                        && printerType == 0) {
                                    ToastHelper.showToast(ZebraBluetoothActivity.this,
                                            R.string.zebra_imz_choose_lang,
                                            Toast.LENGTH_LONG);

                                    /*
                                     * Forcibly open options menu to see items.
                                     */
                                    try {
                                        // Injects a menu key press through the input shell command
                                        // to open the options menu, then after 500 ms posts
                                        // ZebraBluetoothTaskRunnable with code 0 on the main
                                        // looper. A failing command is logged and reported, and
                                        // the tap still ends without printing.
                                        Runtime.getRuntime().exec( "input keyevent " +
                                                KeyEvent.KEYCODE_MENU);
                                        Handler handler = new Handler(Looper.getMainLooper());
                                        final Runnable r = new ZebraBluetoothTaskRunnable(ZebraBluetoothActivity.this, 0);
                                        handler.postDelayed(r, 500);

                                    } catch (Exception e) {

                                        final String error = e.getMessage();
                                        Logger2.instance.error("Error! %s", error);
                                        CrashReporter.logException(e);
                                    }
                                    return;
                                }
                            }

                            // Rows are expected to hold SignatureStatus items carrying the printer
                            // name and address.
                            SignatureStatus printer = (SignatureStatus) printerAdapter.getItem(position);

                            if (printer != null) {
                                // A missing name is shown as N/A.
                                final String printerName = printer.name == null ? "N/A" : printer.name;
                                binding.txtSelectedPrinter.setText(getString(R.string.now_printing_format,
                                        printerName));

                                // Show progress
                                printingDialog = ProgressMessageDialog.newInstance(R.string.printing);

                                // The task code passed to ZebraPrintTask depends on mode and type:
                                // a report with type 0 uses 0, a receipt with type 0 uses 1, and a
                                // receipt with type 1 uses 2. A report on type 1 only shows a
                                // toast, and the dialog created above is never shown.
                                switch(printMode) {
                                    case 2:
                                        switch (printerType) {
                                            case 0:
                                                DialogUtils.showDialog(getSupportFragmentManager(),
                                                        printingDialog, "dialog");

                                                String address = printer.address;
                                                Thread t = new Thread(new ZebraPrintTask(ZebraBluetoothActivity.this, address, 0));
                                                t.start();
                                                break;
                                            case 1:
                                                ToastHelper.showToast(appContext,
                                                        R.string.print_reports_not_supported_zq,
                                                        Toast.LENGTH_LONG);
                                                break;
                                        }
                                        break;
                                    case 1:
                                        DialogUtils.showDialog(getSupportFragmentManager(),
                                                printingDialog, "dialog");
                                        switch (printerType) {
                                            case 0:
                                                String address = printer.address;
                                                Thread t = new Thread(new ZebraPrintTask(ZebraBluetoothActivity.this, address, 1));
                                                t.start();
                                                break;
                                            case 1:

                                                String macAddress = printer.address;
                                                Thread t2 = new Thread(new ZebraPrintTask(ZebraBluetoothActivity.this, macAddress, 2));
                                                t2.start();
                                                break;
                                        }
                                        break;
                                    default:
                                        // Unknown print modes dismiss the dialog created above.
                                        DialogUtils.dismissDialog(printingDialog);
                                        break;
                                }
                            }

                        }

                    }
                })); //addOnItemTouchListener

        // The activity handles the reload click itself through onClick.
        binding.btnReload.setOnClickListener(this);
        // The stored type is selected without animation before the listener is attached.
        binding.printerTypeSpinner.setSelection(printerType, false);
        binding.printerTypeSpinner.setOnItemSelectedListener(this);

        // In receipt mode a missing signature is fetched first unless the receipt is a refund, and
        // the fetch callbacks then call requestBluetoothEnable; refunds and reports go straight to
        // Bluetooth.
        if (printMode == 1) {

            // The activity is already finishing when the receipt could not be read
            if (receiptData == null) return;

            // Determine whether receipt is a refund
            boolean isRefund = receiptData.getTransaction().isRefund();

            if (signatureBitmap == null && !isRefund) {
                fetchSignatureImage();
            } else {
                requestBluetoothEnable();
            }
        } else {
            requestBluetoothEnable();
        }
    }

    /**
     * A long back press shows a toast, reports the device's MODEL|MANUFACTURER to CrashReporter
     * and flips printerOverride, which isOverriddenPrinter reads on the next row tap; a second
     * long press turns it off again. Other keys get the default handling.
     */
    @Override
    public boolean onKeyLongPress(final int keyCode, final KeyEvent event) {

        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:

                ToastHelper.showToast(this, R.string.zebra_imz_exception_add, Toast.LENGTH_LONG);

                // Report the device that is being overridden
                try {
                    // A failure while reporting is logged and does not stop the toggle.
                    CrashReporter.logMessage("Printer Override: ".concat(String.format("%s|%s",
                            Build.MODEL, Build.MANUFACTURER).toUpperCase(Locale.US)));
                } catch (Exception e) {

                    final String error = e.getMessage();
                    Logger2.instance.error("Error! %s", error);
                    CrashReporter.logException(e);
                }

                // Toggle language selector override
                this.printerOverride = !printerOverride;

                return true;
        }

        return super.onKeyLongPress(keyCode, event);
    }

    /**
     * Restores the checked language item by routing the stored language through
     * onOptionsItemSelected, which unchecks the others and writes the same preference value again.
     * Language 0 leaves the menu's initial check state unchanged.
     */
    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {

        getMenuInflater().inflate(R.menu.menu_zebra, menu);

        optionsMenu = menu;

        // Set up initial options menu selections
        final MenuItem itemZPL = optionsMenu.findItem(R.id.action_zebra_use_zpl);
        final MenuItem itemCPCL = optionsMenu.findItem(R.id.action_zebra_use_cpcl);

        switch (printerLanguage) {
            case 2:
                onOptionsItemSelected(itemCPCL);
                break;
            case 1:
                onOptionsItemSelected(itemZPL);
                break;
        }

        return true;
    }

    /**
     * A language item that is not already checked becomes checked, unchecks the other two, updates
     * printerLanguage and stores 0, 1 or 2 under KEY_ZEBRA_PRINTER_LANG; picking the checked item
     * again changes nothing. Relies on optionsMenu having been set by onCreateOptionsMenu.
     */
    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {

        final int itemId = item.getItemId();

        // The top bar back arrow is handled before the menu items are looked up.
        if (itemId == android.R.id.home) {
            // Close this activity on top bar "back arrow".
            onBackPressed();
            return true;
        }

        final MenuItem itemDefault = optionsMenu.findItem(R.id.action_zebra_default);
        final MenuItem itemZPL = optionsMenu.findItem(R.id.action_zebra_use_zpl);
        final MenuItem itemCPCL = optionsMenu.findItem(R.id.action_zebra_use_cpcl);

        // The language items behave like a radio group; the choice is persisted
         if (itemId == R.id.action_zebra_default) {

             if (!item.isChecked()) {
                 item.setChecked(true);

                 printerLanguage = 0;
                 itemZPL.setChecked(false);
                 itemCPCL.setChecked(false);

                 preferences.edit().putInt("KEY_ZEBRA_PRINTER_LANG", 0).apply();
             }
        } else if (itemId == R.id.action_zebra_use_cpcl) {

             if (!item.isChecked()) {
                 item.setChecked(true);

                 printerLanguage = 2;
                 itemZPL.setChecked(false);
                 itemDefault.setChecked(false);

                 preferences.edit().putInt("KEY_ZEBRA_PRINTER_LANG", 2).apply();
             }
        } else if (itemId == R.id.action_zebra_use_zpl) {

             if (!item.isChecked()) {
                 item.setChecked(true);

                 printerLanguage = 1;
                 itemCPCL.setChecked(false);
                 itemDefault.setChecked(false);

                 preferences.edit().putInt("KEY_ZEBRA_PRINTER_LANG", 1).apply();
             }
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Only spinner positions 0 and 1 are accepted; each accepted choice is stored right away so it
     * carries over to the next launch.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        if (position >= 0 && position <= 1) {
            printerType = position;
            SharedPreferences prefs = appContext.getSharedPreferences("rentetor_preferences", MODE_PRIVATE);
            prefs.edit().putInt("KEY_ZEBRA_PRINTER_TYPE", printerType).apply();
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    /**
     * Discovery is cancelled before the superclass teardown so no scan keeps running after the
     * screen is gone.
     */
    @Override
    public void onDestroy() {
        /*
         * Cancel Bluetooth discovery.
         */
        cancelBluetoothDiscovery();
        super.onDestroy();
    }

    /**
     * Each signature callback posts its work to mainHandler so it runs on the main thread; a
     * connection error posts ZebraBluetoothTaskRunnable with code 2, and the error text is not
     * used here.
     */
    @Override
    public void onConnectionError(final String error) {

        mainHandler.post(new ZebraBluetoothTaskRunnable(this, 2));
    }

    /**
     * A signature request posts ZebraTaskRunnable with code 0.
     */
    @Override
    public void onSignatureRequested() {
        mainHandler.post(new ZebraTaskRunnable(this, 0));
    }

    /**
     * The status object is passed on unchanged to TaskRunnable2.
     */
    @Override
    public void onSignatureStatus(SignatureStatus status) {
        mainHandler.post(new TaskRunnable2(this, status));
    }

}
