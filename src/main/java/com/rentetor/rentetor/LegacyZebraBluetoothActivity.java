/*
 * Drives printing of a voucher (mode 1) or a date-range summary (mode 2) to a Zebra printer over
 * Bluetooth, taking the JSON payload and options from the launching intent. For vouchers, onCreate
 * first gets a signature, either from bytes in the intent or by a background download, before
 * asking for Bluetooth. requestBluetoothEnable then leads to onActivityResult with code 666, which
 * clears the device list and starts discovery on a worker thread. Worker-thread callbacks are
 * posted onto mainHandler, and the MessageEncoder reports back through messageHandler, which
 * prints the receipt and closes the screen. Printer type and language are stored in the
 * "rentetor_preferences" SharedPreferences.
 */
package com.rentetor.rentetor;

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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rentetor.rentetor.model.web.responses.ResponseFields;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.binding.ToolbarBinding2;
import app.binding.ZebraBluetoothBinding;
import app.callbacks.CrashReporter;
import app.callbacks.DispatchingClickListener;
import app.callbacks.LegacyZebraDiscoveryRunnable;
import app.callbacks.LegacyZebraTaskRunnable;
import app.callbacks.ListItemClickListener;
import app.callbacks.PrinterSettingsMapType;
import app.callbacks.TaskRunnable2;
import app.dialog.ProgressMessageDialog;
import app.dialog.ToastHelper;
import app.network2.ImageLoadTask;
import app.printing.MessageEncoder;
import app.receipt.ReceiptFormatter;
import app.util2.ApiEndpoints;
import adapters.PrinterListAdapter;
import adapters.RecyclerTouchListener;
import logging.Logger2;
import app.bluetooth.SignatureCallback;
import app.bluetooth.SignatureStatus;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

@Deprecated
public class LegacyZebraBluetoothActivity extends AppCompatActivity
        implements SignatureCallback, View.OnClickListener, ImageLoadTask.ImageLoadCallback,
        AdapterView.OnItemSelectedListener {

    public static final int DEFAULT_MODE          = 0x00000000;
    
    /**
     * Shared by messageHandler, which uses it to turn responseFields into a generic map before
     * printing.
     */
    public final Gson               gson                = new Gson();
    /**
     * Printer list shown in the RecyclerView; it is cleared before each discovery run started from
     * onActivityResult.
     */
    public PrinterListAdapter       deviceAdapter;
    public com.zebra.sdk.comm.b_2   printerConnection;
    /**
     * Created in onCreate with messageHandler, so its status messages come back through that
     * handler; it also receives the print call for the receipt.
     */
    public MessageEncoder           printerDiscovery;
    public ResponseFields           responseFields;
    public Context                  appContext;
    public SharedPreferences        preferences;
    /**
     * Opaque copy of the signature on a white background, built by drawSignatureOnWhite; it stays
     * null until a signature is decoded or downloaded.
     */
    public Bitmap signatureBitmap;
    /**
     * Flipped by each long press of Back and read by isPrinterOverride.
     */
    public boolean printerOverride;
    /**
     * Set in onCreateOptionsMenu; onOptionsItemSelected reads the language items from it, so that
     * method needs the menu to exist first.
     */
    public Menu optionsMenu;
    public int cvmType;
    /**
     * Read from the "BP_BT_MODE" extra: 1 means a voucher with a ResponseFields payload, 2 means a
     * summary with row maps.
     */
    public int mode;

    public String summaryDate;
    public String summaryEndDate;
    public List<Object> summaryRows;

    /**
     * Spinner position, kept only at 0 or 1 by onItemSelected and saved as
     * "KEY_ZEBRA_PRINTER_TYPE".
     */
    public int printerType;
    /**
     * 0 for the default item, 1 for the ZPL item, 2 for the CPCL item, matching the option menu
     * checks.
     */
    public int printerLanguage;
    
    /**
     * Set only when the signature download succeeds.
     */
    public boolean signatureReceived = false;

    public ZebraBluetoothBinding binding;
    public ToolbarBinding2 toolbarBinding;
    public ProgressMessageDialog dialogFragment;
    /**
     * Created in onCreate on the main looper; the SignatureCallback methods use it to move work
     * onto the UI thread, so they depend on onCreate having run.
     */
    public Handler mainHandler;

    /**
     * Built while the activity is constructed, so it runs on the thread that created the activity.
     * what=1 with arg1 0 only closes the progress dialog, and arg1 2 also prints and finishes.
     */
    public final Handler messageHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    switch (msg.arg1) {
                        case 0:
                            if (dialogFragment != null) {
                                dialogFragment.dismissAllowingStateLoss();
                                dialogFragment = null;
                            }
                            break;
                        case 2:
                            if (dialogFragment != null) {
                                dialogFragment.dismissAllowingStateLoss();
                                dialogFragment = null;
                            }

                            // Converting to a JSON string and back produces the Map<String,
                            // Object> form that ReceiptFormatter.printReceipt takes, with the type
                            // supplied by PrinterSettingsMapType.
                            Map<String, Object> jsonMap = gson.fromJson(gson.toJson(responseFields),
                                    new PrinterSettingsMapType(LegacyZebraBluetoothActivity.this).getType()
                            );
                            ReceiptFormatter.printReceipt(jsonMap, false, printerDiscovery, signatureBitmap);

                            finishAfterPrint();
                            break;
                    }
                    break;
                // Resets the encoder and the selected-printer label so the user can pick a printer
                // again.
                case 8:
                    printerDiscovery.reset();
                    binding.txtSelectedPrinter.setText(R.string.selecciona_impresora_bt);
                    break;
            }
            return true;
        }
    });

    /**
     * Static entry for helper classes. It resets the label, closes any progress dialog and
     * finishes through finishAfterPrint, which also shows the "printing done" toast.
     */
    public static void cancelPrinting(LegacyZebraBluetoothActivity activity) {
        activity.binding.txtSelectedPrinter.setText(R.string.selecciona_impresora_bt);

        if (activity.dialogFragment != null) {
            activity.dialogFragment.dismissAllowingStateLoss();
            activity.dialogFragment = null;
        }

        activity.finishAfterPrint();
    }

    /**
     * Does the same steps as cancelPrinting: label reset, dialog dismissal, then finishAfterPrint.
     */
    public static void abandonPrinting(LegacyZebraBluetoothActivity activity) {
        activity.binding.txtSelectedPrinter.setText(R.string.selecciona_impresora_bt);

        if (activity.dialogFragment != null) {
            activity.dialogFragment.dismissAllowingStateLoss();
            activity.dialogFragment = null;
        }

        activity.finishAfterPrint();
    }

    /**
     * Closes a printer connection and, if close throws, logs and reports the exception without
     * passing it on; a null connection is ignored.
     */
    public static void closeConnection(com.zebra.sdk.comm.b_2 connection) {
        if (connection != null) {
            try {
                connection.close();

            } catch (Exception e) {
                Logger2.instance.error("Error! %s", e.getMessage());
                CrashReporter.logException(e);
            }
        }
    }

    /**
     * Each guard is checked before cancelDiscovery, so a device with no adapter, with Bluetooth
     * off or with no scan running needs no extra handling.
     */
    public static void cancelBluetoothDiscovery() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter != null && adapter.isEnabled() && adapter.isDiscovering()) {
            adapter.cancelDiscovery();
        }
    }

    @Override
    public void onLoaded(int loaderId, Bitmap image) {
        // 777 is the loader id that downloadSignature passes to ImageLoadTask, so other loads are
        // ignored here.
        if (loaderId == 777) {
            signatureReceived = true;
            // Discovery starts whether or not the activity is finishing; only the bitmap
            // conversion is skipped when it is.
            requestBluetoothEnable();
            
            if (!isFinishing()) {
                drawSignatureOnWhite(image);
            }
        }
    }

    /**
     * A null input leaves signatureBitmap as it was, so callers can pass a failed decode.
     */
    public final void drawSignatureOnWhite(Bitmap bitmapImage) {
        if (null != bitmapImage) {
            Paint paint = null;
            Canvas canvas = null;

            // RGB_565 has no alpha channel, so the result is fully opaque and matches the source
            // size.
            signatureBitmap = Bitmap.createBitmap(
                    bitmapImage.getWidth(),
                    bitmapImage.getHeight(),
                    Bitmap.Config.RGB_565
            );

            canvas = new Canvas();
            canvas.setBitmap(signatureBitmap);
            canvas.drawColor(Color.WHITE);
            paint = new Paint();
            // SRC_ATOP over the opaque white fill draws the signature where it is opaque and lets
            // white show through its transparent pixels, giving black-on-white output.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
            canvas.drawBitmap(bitmapImage, 0, 0, paint);
        }
    }

    /**
     * The URL is the signature base URL followed directly by the transaction value from
     * getTranUrl(), with no separator added.
     */
    public final void downloadSignature() {
        String tranId = responseFields.getTranUrl();

        StringBuilder url = new StringBuilder();
        url.append(ApiEndpoints.signatureBaseUrl);
        url.append(tranId);

        // Runs on a plain thread; the result comes back through onLoaded or onError, both checked
        // against id 777.
        Thread thread = new Thread(new ImageLoadTask(appContext, 777, url.toString(), this));
        thread.start();
    }

    @Override
    public void onConnectionError(String message) {
        // May be called off the UI thread, so the LegacyZebraTaskRunnable is posted to mainHandler
        // rather than run here.
        mainHandler.post(new LegacyZebraTaskRunnable(
                this, 1));
    }

    @Override
    public void onSignatureRequested() {
        mainHandler.post(new LegacyZebraDiscoveryRunnable(this, 1));
    }

    @Override
    public void onSignatureStatus(SignatureStatus status) {
        // Forwards the status to TaskRunnable2 on the main thread.
        mainHandler.post(new TaskRunnable2(this, status));
    }

    @Override
    public void onError(int loaderId, Exception o) {
        if (loaderId == 777) {
            // Discovery still goes ahead after a failed download, so printing can continue without
            // a signature. The indefinite snackbar offers a retry.
            requestBluetoothEnable();

            Snackbar snackbar = Snackbar.make(binding.rootLayout, R.string.error_obtener_firma, Snackbar.LENGTH_INDEFINITE);
            // DispatchingClickListener receives this activity and handles the retry action.
            snackbar.setAction(R.string.reintentar, new DispatchingClickListener(this));
            snackbar.setActionTextColor(getResources().getColor(R.color.azul_rentetor));
            snackbar.show();
        }
    }
    
    /**
     * Every print path that succeeds or is cancelled ends here, so the user always sees the toast
     * before the screen closes.
     */
    public final void finishAfterPrint() {
        Toast.makeText(appContext, R.string.printing_done, Toast.LENGTH_LONG).show();
        finish();
    }

    /**
     * If Bluetooth is already on, the system dialog is skipped and onActivityResult is called
     * directly with the same code 666 and RESULT_OK, so both paths start discovery the same way.
     */
    public final void requestBluetoothEnable() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (!adapter.isEnabled()) {
            startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), 666);
        } else {
            onActivityResult(666, RESULT_OK, null);
        }
    }

    // True for devices known to need the printer override, or when it was toggled by a long back press.
    public final boolean isPrinterOverride() {
        // The key is "MODEL|MANUFACTURER" upper-cased with Locale.US; for example, model "exia"
        // and manufacturer "alps" become "EXIA|ALPS", which matches the only listed key.
        List<String> keys = new ArrayList<>(1);
        keys.add("EXIA|ALPS");
        StringBuilder hashBuilder = new StringBuilder();
        hashBuilder.append(String.format("%s|%s", Build.MODEL, Build.MANUFACTURER));
        return keys.contains(hashBuilder.toString().toUpperCase(Locale.US)) || printerOverride;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        boolean keydown = event.getAction() == KeyEvent.ACTION_DOWN;
        
        switch (keyCode) {
            // The Menu key is sent straight to onKeyDown or onKeyUp and skips
            // super.dispatchKeyEvent; all other keys use the normal dispatch.
            case KeyEvent.KEYCODE_MENU: return keydown ? onKeyDown(keyCode, event) : onKeyUp(keyCode, event);
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        
        // 666 is the request code used by requestBluetoothEnable for both the real and the direct
        // call.
        if (requestCode == 666) {
            if (resultCode == RESULT_OK) {
                // Clearing first stops printers from an earlier scan staying in the list next to
                // the new results.
                deviceAdapter.clear();
                // Mode 0 of LegacyZebraDiscoveryRunnable runs the discovery off the UI thread.
                new Thread(new LegacyZebraDiscoveryRunnable(this, 0)).start();
            } else {
                ToastHelper.showToast(LegacyZebraBluetoothActivity.this, R.string.error_bluetooth_required, Toast.LENGTH_LONG);
                finish();
            }
        }
    }

    /**
     * The reload button is disabled and shows a progress bar until discovery code elsewhere
     * changes it back.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == binding.btnReload.getId()) {
            binding.btnReload.setEnabled(false);
            binding.btnReload.setText(R.string.buscando_bt);
            binding.progressBar.setVisibility(View.VISIBLE);
            requestBluetoothEnable();
        }
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        Intent intent = this.getIntent();

        // On large layouts, landscape is forced only when the "xpLandscape" extra is present and
        // the API level is not 26 or 27; small layouts are always locked to portrait.
        if (getResources().getBoolean(R.bool.large_layout)) {
            if (intent.hasExtra("xpLandscape")) {
                int apiVersion = Build.VERSION.SDK_INT;
                if (apiVersion != Build.VERSION_CODES.O && apiVersion != Build.VERSION_CODES.O_MR1) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                }
            }
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // appContext is assigned inside the condition, so it is set even when the device has no
        // Bluetooth and the activity finishes.
        if (!(appContext = getApplicationContext()).getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH)) {
            ToastHelper.showToastText(getApplicationContext(), appContext.getString(R.string.bluetooth_not_available), Toast.LENGTH_LONG);
            finish();

        } else {
            cvmType = intent.getIntExtra("cvm", 0);
            binding = ZebraBluetoothBinding.inflate(getLayoutInflater());
            toolbarBinding = ToolbarBinding2.bind(binding.toolbar.getRoot());
            setContentView(binding.getRoot());

        preferences = appContext.getSharedPreferences("rentetor_preferences", Context.MODE_PRIVATE);
        printerType = preferences.getInt("KEY_ZEBRA_PRINTER_TYPE", 0);
        printerLanguage = preferences.getInt("KEY_ZEBRA_PRINTER_LANG", 0);
        // Any stored value other than 1 or 2 falls back to 0; for example, a stored 5 becomes 0.
        printerLanguage = printerLanguage == 2 ? 2 :
                printerLanguage == 1 ? 1 :
                0;
        printerDiscovery = new MessageEncoder(appContext, messageHandler, null);
        
        Bundle params = intent.getExtras();
        setSupportActionBar(toolbarBinding.btnAction);

        ActionBar actionBar = getSupportActionBar();

        setTitle(R.string.zebra_activity_title);

        if (actionBar != null && !getResources().getBoolean(R.bool.large_layout)) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }
        
        cancelBluetoothDiscovery();

        // Assumes the intent has extras; the JSON is parsed according to the mode.
        String jsonString = params.getString("BP_BT_JSON");
        mode = params.getInt("BP_BT_MODE");
        
        try {
            if (mode == 1) { //regular vouchers

            // An optional signature sent with the intent avoids the download later, because
            // signatureBitmap will be non-null.
            if (params.containsKey("BP_BT_SIGNATURE_BYTES")) {
                byte[] bytes = params.getByteArray("BP_BT_SIGNATURE_BYTES");
                
                if (bytes != null) {
                    Bitmap image = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                    drawSignatureOnWhite(image);
                }
            }
            
                // Parsing errors land in the catch below, which reports the error, shows a toast
                // and finishes.
                responseFields = new Gson().fromJson(jsonString, ResponseFields.class);
            } else if (mode == 2) { //summary
                // The summary needs a start date; the end date is read as given and may be null.
                if (params.containsKey("BP_BT_SUMMARY_DATE")) {
                    summaryDate = params.getString("BP_BT_SUMMARY_DATE");
                    summaryEndDate = params.getString("BP_BT_SUMMARY_END_DATE");
                    Gson gson = new Gson();
                    Type type = new TypeToken<List<Map<String, Object>>>(){}.getType();
                    summaryRows = gson.fromJson(jsonString, type);

                    setTitle(R.string.print_report_title);
                } else {
                    finish();
                }
            }
        
        } catch (Exception e) {
            Logger2.instance.error("Error! %s", e.getMessage());
            CrashReporter.logException(e);
            ToastHelper.showToast(LegacyZebraBluetoothActivity.this, R.string.error_printing_json, Toast.LENGTH_LONG);
            finish();
        }
        
        deviceAdapter = new PrinterListAdapter(getApplicationContext());
        mainHandler = new Handler(Looper.getMainLooper());

        binding.recyclerView.setAdapter(deviceAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        binding.recyclerView.setLayoutManager(linearLayoutManager);
        // Taps on printer rows go to ListItemClickListener, which holds this activity.
        binding.recyclerView.addOnItemTouchListener(new RecyclerTouchListener(this, new ListItemClickListener(this)));

        binding.btnReload.setOnClickListener(this);

        // Passing false avoids the selection animation; the listener is attached after the saved
        // type is restored.
        binding.printerTypeSpinner.setSelection(printerType, false);
        binding.printerTypeSpinner.setOnItemSelectedListener(this);

            if (mode == 1) {
                if (responseFields == null) {
                    finish();
                    return;
                }
                // A return (getTranDevolucion() == 1) does not need a signature; a null value
                // counts as not a return.
                boolean devolucion = responseFields.getTranDevolucion() != null && responseFields.getTranDevolucion() == 1;

                // A download is needed only when no signature came with the intent and the voucher
                // is not a return; in every other case discovery starts at once.
                if (signatureBitmap == null && !devolucion) {
                    downloadSignature();
                } else {
                    requestBluetoothEnable();
                }
            } else {
                requestBluetoothEnable();
            }
        }
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        } else {
            // The three language items act as one exclusive group. Picking an unchecked item
            // checks it, unchecks the other two, and updates and saves printerLanguage.
            Menu menu = optionsMenu;
            MenuItem defaultItem = menu.findItem(R.id.action_zebra_default);
            MenuItem zplItem     = menu.findItem(R.id.action_zebra_use_zpl);
            MenuItem cpclItem    = menu.findItem(R.id.action_zebra_use_cpcl);

            if (item.getItemId() == R.id.action_zebra_default) {
                if (!item.isChecked()) {
                    item.setChecked(true);
                    printerLanguage = 0;
                    zplItem.setChecked(false);
                    cpclItem.setChecked(false);
                    preferences.edit().putInt("KEY_ZEBRA_PRINTER_LANG", 0).apply();
                }
            } else if (item.getItemId() == R.id.action_zebra_use_cpcl) {
                if (!item.isChecked()) {
                    item.setChecked(true);
                    printerLanguage = 2;
                    zplItem.setChecked(false);
                    defaultItem.setChecked(false);
                    preferences.edit().putInt("KEY_ZEBRA_PRINTER_LANG", 2).apply();
                }
            } else if (item.getItemId() == R.id.action_zebra_use_zpl) {
                if (!item.isChecked()) {
                    item.setChecked(true);
                    printerLanguage = 1;
                    cpclItem.setChecked(false);
                    defaultItem.setChecked(false);
                    preferences.edit().putInt("KEY_ZEBRA_PRINTER_LANG", 1).apply();
                }
            }

            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_zebra, menu);
        optionsMenu = menu;

        MenuItem zplItem = optionsMenu.findItem(R.id.action_zebra_use_zpl);
        MenuItem cpclItem = optionsMenu.findItem(R.id.action_zebra_use_cpcl);

        // Replays the saved language through onOptionsItemSelected so the checks match it; for 0
        // the menu is left as inflated.
        if (printerLanguage == 2) {
            onOptionsItemSelected(cpclItem);
        } else if (printerLanguage == 1) {
            onOptionsItemSelected(zplItem);
        }

        return true;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int pos, long rowId) {
        // Only positions 0 and 1 are accepted, so a spinner with more entries cannot save a type
        // outside that range.
        if (pos < 0 || pos > 1) return;

        printerType = pos;
        appContext.getSharedPreferences("rentetor_preferences", Context.MODE_PRIVATE).edit().putInt("KEY_ZEBRA_PRINTER_TYPE", printerType).apply();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
    
    @Override
    public boolean onKeyLongPress(int keyCode, KeyEvent event) {
        // A long press on Back logs the device key to the crash reporter, then toggles the
        // override.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ToastHelper.showToast(LegacyZebraBluetoothActivity.this, R.string.zebra_imz_exception_add, Toast.LENGTH_LONG);

            try {
                StringBuilder hashBuilder = new StringBuilder();
                hashBuilder.append(String.format("%s|%s", Build.MODEL, Build.MANUFACTURER));

                CrashReporter.logMessage("Printer Override: " + hashBuilder.toString().toUpperCase(Locale.US));
            } catch (Exception e) {
                Logger2.instance.error("Error! %s", e.getMessage());
                CrashReporter.logException(e);
            }

            // Each long press flips the flag, so a second long press turns the override off again.
            printerOverride = !printerOverride;

            return true;
        }
        return super.onKeyLongPress(keyCode, event);
    }

    @Override
    public void onDestroy() {
        // Stops any scan that is still running so it does not outlive the screen.
        LegacyZebraBluetoothActivity.cancelBluetoothDiscovery();
        super.onDestroy();
    }

}
