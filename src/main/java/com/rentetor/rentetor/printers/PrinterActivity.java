/*
 * Lets the user pick a printer and print either a sale receipt or a transaction report, through
 * Bluetooth printers driven by PrintPresenter and BluetoothPrinter, or through the built-in
 * printer reached via SunmiPrinter. The presenter calls back into this activity through the
 * PrintView methods to add discovered or paired devices, switch between searching, error and ready
 * states, and ask for another copy. Discovered devices live in the devices list, which is the same
 * list the RecyclerView adapter shows, so every change is followed by an adapter notify call. For
 * the built-in printer, the confirm button lays out the ticket line by line with TicketPrinter.
 * The print language chosen in the options menu is saved in SharedPreferences and passed to
 * onTicketPrinted. onStart binds the built-in printer service and onDestroy unbinds it, so the two
 * must stay paired.
 */
package com.rentetor.rentetor.printers;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import app.printing.PrintRequest;
import app.printing.TicketPrinter;

import app.printer.BluetoothPrinter;
import app.printer.PrintPresenter;
import app.printer.PrintView;
import app.printer.InnerPrinterCheck;

import com.rentetor.rentetor.R;
import com.rentetor.rentetor.model.ReceiptData;
import com.rentetor.rentetor.model.web.responses.ResponseFields;
import com.rentetor.rentetor.model.web.responses.TrxSummaryTicketCardIssuerEntry;
import com.rentetor.rentetor.model.web.responses.TrxSummaryTicketModel;
import com.rentetor.rentetor.model.web.responses.TrxSummaryTicketPaymentTypeEntry;
import com.rentetor.rentetor.model.web.responses.UserInfo;
import com.rentetor.rentetor.utils.RenteTorPreferences;
import com.google.android.material.button.MaterialButton;
import com.sunmi.peripheral.printer.InnerPrinterException;
import com.sunmi.peripheral.printer.b_2;

import app.binding.ToolbarBinding2;
import app.binding.ListSpinnerBinding;

import app.dialog.BaseDialogFragment;
import app.dialog.ToastHelper;
import app.dialog.MessageDialog2;
import app.dialog.DialogResultListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import format.StringFormatter;

import app.util2.StringUtils;
import app.util2.DialogUtils;

import app.callbacks.PrinterSelectionCallback;

import logging.Logger;

import app.sunmi.SunmiPrinter;

import app.util.LengthUtil;

public class PrinterActivity extends AppCompatActivity implements PrintView, View.OnClickListener, DialogResultListener {

    /**
     * Created at the end of onCreate, only after every view was found. Most callbacks still check
     * it for null before using it.
     */
    public PrintPresenter printerPresenter;
    /**
     * The list behind the RecyclerView adapter set in onStart. addDevice, addPairedDevice and
     * clearDeviceList change it and then notify the adapter so the rows stay in step with it.
     */
    public ArrayList<BluetoothDevice> devices;
    public SharedPreferences preferences;
    /**
     * Print language code from 0 to 3: 0 is the default item, 1 is ZPL, 2 is CPCL and 3 is the
     * mini printer. It is read from and written to the KEY_ZEBRA_PRINTER_LANG preference.
     */
    public int printerLanguage;

    public ListSpinnerBinding binding;
    public ToolbarBinding2 toolbarBinding;

    /**
     * The four language items behave like a radio group: onOptionsItemSelected unchecks all of
     * them and checks only the chosen one.
     */
    public MenuItem zebraDefaultItem;
    public MenuItem zebraZplItem;
    public MenuItem zebraCpclItem;
    public MenuItem miniPrinterItem;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The same launch intent is handed to PrintPresenter further down, so extras such as
        // xpLandscape are seen by both.
        Intent intent = getIntent();
        // Landscape is used only when the caller asked for it and the device has the large layout.
        // In every other case the screen is locked to portrait.
        if (intent.hasExtra("xpLandscape") &&
                getResources().getBoolean(R.bool.large_layout)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        View view = getLayoutInflater().inflate(R.layout.activity_printer, null, false);
        // Resolve every required view; the id of the first missing one is reported below
        int missingId = R.id.btnDiscovery;
        MaterialButton discoveryButton = (MaterialButton) ViewBindings.findChildViewById(view, R.id.btnDiscovery);
        if (discoveryButton != null) {
            missingId = R.id.btnPrint;
            MaterialButton printButton = (MaterialButton) ViewBindings.findChildViewById(view, R.id.btnPrint);
            if (printButton != null) {
                missingId = R.id.guideButtons;
                Guideline guideButtons = (Guideline) ViewBindings.findChildViewById(view, R.id.guideButtons);
                if (guideButtons != null) {
                    missingId = R.id.guideDevices;
                    Guideline guideDevices = (Guideline) ViewBindings.findChildViewById(view, R.id.guideDevices);
                    if (guideDevices != null) {
                        missingId = R.id.guideEnd;
                        Guideline guideEnd = (Guideline) ViewBindings.findChildViewById(view, R.id.guideEnd);
                        if (guideEnd != null) {
                            missingId = R.id.guideStart;
                            Guideline guideStart = (Guideline) ViewBindings.findChildViewById(view, R.id.guideStart);
                            if (guideStart != null) {
                                missingId = R.id.guideTitleSelector;
                                Guideline guideTitleSelector = (Guideline) ViewBindings.findChildViewById(view,
                                        R.id.guideTitleSelector);
                                if (guideTitleSelector != null) {
                                    missingId = R.id.imgStatusPrinter;
                                    ImageView statusImage = (ImageView) ViewBindings.findChildViewById(view,
                                            R.id.imgStatusPrinter);
                                    if (statusImage != null) {
                                        missingId = R.id.progressPrinters;
                                        ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(view,
                                                R.id.progressPrinters);
                                        if (progressBar != null) {
                                            missingId = R.id.recyclerDevices;
                                            RecyclerView devicesList = (RecyclerView) ViewBindings.findChildViewById(view,
                                                    R.id.recyclerDevices);
                                            if (devicesList != null) {
                                                missingId = R.id.spinnerPrinters;
                                                AppCompatSpinner spinner = (AppCompatSpinner) ViewBindings.findChildViewById(view,
                                                        R.id.spinnerPrinters);
                                                if (spinner != null) {
                                                    missingId = R.id.toolbar;
                                                    View toolbarView = ViewBindings.findChildViewById(view, R.id.toolbar);
                                                    if (toolbarView != null) {
                                                        // The toolbar child is bound as its own binding,
                                                        // because the ListSpinnerBinding constructor takes a
                                                        // ToolbarBinding2 rather than a plain view.
                                                        ToolbarBinding2 toolbar = ToolbarBinding2.bind(toolbarView);
                                                        TextView keepPrinterOnText = (TextView) ViewBindings.findChildViewById(view,
                                                                R.id.txtKeepPrinterOn);
                                                        if (keepPrinterOnText != null) {
                                                            TextView statusText = (TextView) ViewBindings.findChildViewById(view,
                                                                    R.id.txtStatusDevices);
                                                            if (statusText != null) {
                                                                binding = new ListSpinnerBinding((ConstraintLayout) view,
                                                                        discoveryButton, printButton, guideButtons,
                                                                        guideDevices, guideEnd, guideStart,
                                                                        guideTitleSelector, statusImage, progressBar,
                                                                        devicesList, spinner, toolbar,
                                                                        keepPrinterOnText, statusText);
                                                                // toolbarBinding is the binding that onStart reads
                                                                // to install the support action bar.
                                                                toolbarBinding = ToolbarBinding2.bind(toolbar.rootView);
                                                                setContentView(binding.rootView);
                                                                // The presenter is created only after
                                                                // setContentView, so it is built with an activity
                                                                // that already shows its views.
                                                                printerPresenter = new PrintPresenter(this, this, intent);
                                                                preferences = getSharedPreferences("rentetor_preferences",
                                                                        Context.MODE_PRIVATE);
                                                                // The last chosen language is restored here, before
                                                                // onCreateOptionsMenu, because that method uses it
                                                                // to check the matching item.
                                                                printerLanguage = preferences.getInt("KEY_ZEBRA_PRINTER_LANG", 0);
                                                                devices = new ArrayList<>();
                                                                // Returning here skips the throw below; that throw
                                                                // is reached only when some required view is
                                                                // missing.
                                                                return;
                                                            }
                                                            // For these last two text views, missingId is set
                                                            // after the failed lookup instead of before it. It
                                                            // still names the view that was not found.
                                                            missingId = R.id.txtStatusDevices;
                                                        } else {
                                                            missingId = R.id.txtKeepPrinterOn;
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        // Fails fast with the resource name, for example the name of txtStatusDevices, so a layout
        // that lacks a view crashes at once and clearly.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_zebra, menu);
        zebraDefaultItem = menu.findItem(R.id.action_zebra_default);
        zebraZplItem = menu.findItem(R.id.action_zebra_use_zpl);
        zebraCpclItem = menu.findItem(R.id.action_zebra_use_cpcl);
        miniPrinterItem = menu.findItem(R.id.action_mini_printer);

        // Replays the saved language through onOptionsItemSelected, so the check marks and the
        // saved preference agree. Any value outside 1 to 3 falls back to the default item.
        if (printerLanguage == 1) {
            onOptionsItemSelected(zebraZplItem);
        } else if (printerLanguage == 2) {
            onOptionsItemSelected(zebraCpclItem);
        } else if (printerLanguage == 3) {
            onOptionsItemSelected(miniPrinterItem);
        } else {
            onOptionsItemSelected(zebraDefaultItem);
        }
        return true;
    }

    @Override
    public void onDestroy() {
        // Stops any Bluetooth discovery that is still running, so it does not outlive the
        // activity.
        if (printerPresenter != null) {
            BluetoothPrinter printer = printerPresenter.printer;
            if (printer != null && printer.discovering) {
                printer.stopDiscovery();
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                SunmiPrinter helper = SunmiPrinter.INSTANCE;
                Context context = printerPresenter.getContext();
                try {
                    // Callbacks queued in onStart while the service was not yet connected are
                    // dropped, so they cannot fire after the activity is gone.
                    helper.callbacks.clear();
                    // Unbinds only when a service is held, and then clears the reference so the
                    // next onStart starts from an unbound state. A missing context or connection
                    // raises InnerPrinterException, which is only logged.
                    if (helper.service != null) {
                        com.sunmi.peripheral.printer.a_2 connection = helper.connection;
                        if (context == null || connection == null) {
                            throw new InnerPrinterException("parameter must be not null!");
                        }
                        context.getApplicationContext().unbindService(connection);
                        helper.service = null;
                    }
                } catch (InnerPrinterException e) {
                    Logger.INSTANCE.error(e);
                }
            }
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow acts like Back, which routes through the printing guard in onBackPressed.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        // Picking the item that is already checked changes nothing and writes nothing. Any other
        // item unchecks all four, checks itself and saves its code.
        if (!item.isChecked()) {
            zebraDefaultItem.setChecked(false);
            zebraZplItem.setChecked(false);
            zebraCpclItem.setChecked(false);
            miniPrinterItem.setChecked(false);
            item.setChecked(true);
            switch (item.getItemId()) {
                case R.id.action_zebra_use_zpl:
                    printerLanguage = 1;
                    break;
                case R.id.action_zebra_use_cpcl:
                    printerLanguage = 2;
                    break;
                case R.id.action_mini_printer:
                    printerLanguage = 3;
                    break;
                default:
                    printerLanguage = 0;
                    break;
            }
            // apply() writes the preference in the background, so the value is kept for the next
            // launch without blocking the menu.
            preferences.edit().putInt("KEY_ZEBRA_PRINTER_LANG", printerLanguage).apply();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (printerPresenter != null) {
            // The presenter gets the request code with RESULT_OK for every permission callback.
            // The grant results are not looked at in this method.
            printerPresenter.handleRequestResult(requestCode, RESULT_OK);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (printerPresenter != null) {
            // Results of activities started by the presenter, such as a request to turn on
            // Bluetooth, are passed on with their real result code.
            printerPresenter.handleRequestResult(requestCode, resultCode);
        }
    }

    @Override
    public void onBackPressed() {
        // While a presenter exists, Back never runs the default handling. During a print it only
        // shows a toast; otherwise it leaves the next step to cancelPrint. The default Back
        // behaviour runs only when no presenter was created.
        if (printerPresenter != null) {
            if (printerPresenter.isPrinting()) {
                ToastHelper.showToastText(this, getString(R.string.printing_in_progress), Toast.LENGTH_LONG);
            } else {
                printerPresenter.cancelPrint();
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        setSupportActionBar(toolbarBinding.btnAction);
        ActionBar actionBar = getSupportActionBar();
        // The up arrow is shown only on small layouts, where the screen is opened as a separate
        // page.
        if (actionBar != null && !getResources().getBoolean(R.bool.large_layout)) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }
        
        binding.btnCancel.setOnClickListener(this);
        binding.btnConfirm.setOnClickListener(this);
        
        binding.lstController.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // The adapter wraps the devices list itself, not a copy of it, so the notify calls made
        // after changing the list update the rows.
        binding.lstController.setAdapter(new PrinterDeviceAdapter(devices, new PrinterSelectionCallback(this)));
        if (printerPresenter != null && printerPresenter.getContext() != null) {
            // Printer names are loaded on every start. The presenter hands them back through
            // setPrinterList.
            printerPresenter.loadPrinterNames();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                SunmiPrinter helper = SunmiPrinter.INSTANCE;
                // If the service is already connected, the check runs at once. Otherwise it is
                // queued in callbacks, to run once the connection arrives, or to be dropped in
                // onDestroy.
                InnerPrinterCheck callback = new InnerPrinterCheck(printerPresenter);
                b_2 service = helper.service;
                if (service != null) {
                    callback.onServiceConnected(service);
                } else {
                    helper.callbacks.add(callback);
                }
                SunmiPrinter bindHelper = SunmiPrinter.INSTANCE;
                Context context = printerPresenter.getContext();
                try {
                    com.sunmi.peripheral.printer.a_2 connection = bindHelper.connection;
                    if (context == null || connection == null) {
                        throw new InnerPrinterException("parameter must be not null!");
                    }
                    // The intent names a fixed package and action for the built-in printer
                    // service. BIND_AUTO_CREATE starts that service if it is not running. The
                    // binding is made on the application context, the same context onDestroy later
                    // unbinds.
                    Intent serviceIntent = new Intent();
                    serviceIntent.setPackage("woyou.aidlservice.jiuiv5");
                    serviceIntent.setAction("woyou.aidlservice.jiuiv5.IWoyouService");
                    context.getApplicationContext().bindService(serviceIntent, connection, Context.BIND_AUTO_CREATE);
                } catch (InnerPrinterException e) {
                    Logger.INSTANCE.error(e);
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        // This button either starts a new search or retries. The list is cleared first so old rows
        // do not stay next to the new results.
        if (view.getId() == binding.btnCancel.getId()) {
            clearDeviceList();
            if (binding.btnCancel.isEnabled()) {
                if (printerPresenter != null) {
                    // A retry after an error reconnects straight to the printer address already
                    // chosen, if there is one. Every other case starts the connection over with
                    // retryConnect.
                    if (printerPresenter.retryable) {
                        if (printerPresenter.printerAddress != null) {
                            printerPresenter.selectPrinter(printerPresenter.printerAddress);
                        } else {
                            printerPresenter.retryConnect();
                        }
                    } else {
                        printerPresenter.retryConnect();
                    }
                }
            }
        } else if (view.getId() == binding.btnConfirm.getId()) {
            PrintPresenter presenter = printerPresenter;
            // On versions below KitKat the built-in path is skipped and code 505 is shown. On
            // newer versions the printer status must be exactly 1 and the presenter must be set
            // for the built-in printer; any other status is shown as a message.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                int status = SunmiPrinter.INSTANCE.getPrinterStatus();
                if (presenter.innerPrinter && status == 1) {
                    Context context = presenter.getContext();
                    TicketPrinter ticket = new TicketPrinter(context);
                    PrintRequest request = presenter.ticketData;
                    int mode = presenter.mode;
                    // Mode 1 prints a sale ticket. It is built from the web response fields when
                    // they are present, and from the stored receipt otherwise.
                    if (mode == 1) {
                        Logger.debug("", "Printing sale ticket");
                        ResponseFields fields = request.response;
                        String streetNumber = "";
                        if (fields != null) {
                            ticket.printHeader(TicketPrinter.sanitize(fields.getUsuaNombreComercial()), 24.0F, true, 1);
                            ticket.printCentered(fields.getUsuaRfc());
                            String street = fields.getUsuaCalle();
                            String municipality = fields.getUsuaMunicipio();
                            String state = fields.getUsuaEstado();
                            String exteriorNumber = fields.getUsuaNumeroExterior();
                            String interiorNumber = fields.getUsuaNumeroInterior();
                            // The exterior number is used only when it has text other than spaces.
                            // Otherwise streetNumber stays empty and the address line ends with
                            // one space.
                            if (exteriorNumber != null && exteriorNumber.trim().length() != 0) {
                                streetNumber = exteriorNumber;
                            }
                            // The address line must fit in 30 characters
                            if (LengthUtil.sumLengths(streetNumber, street.length(), 1) <= 30) {
                                // The interior number is added as " -" plus the number only when
                                // the longer line still passes the 30 limit. For example, with
                                // exterior 12 and interior 4, streetNumber becomes "12 -4".
                                if (interiorNumber != null) {
                                    int length = street.length();
                                    if (LengthUtil.sumLengths(interiorNumber, streetNumber.length() + length, 3) <= 30) {
                                        streetNumber = streetNumber + " -" + interiorNumber;
                                    }
                                }
                            } else {
                                // A street that is too long is cut to 28 minus the street number's
                                // length, so the line fits with its space. For example,
                                // streetNumber "123" cuts the street to 25 characters, and 25 + 1
                                // + 3 gives a 29-character line.
                                street = street.substring(0, 28 - streetNumber.length());
                            }
                            String addressLine = street + " " + streetNumber;
                            String cityLine = municipality + ", " + state;
                            ticket.printCentered(addressLine);
                            ticket.printCentered(cityLine);
                            ticket.printCentered(fields.getDispEtiqueta());
                            ticket.printSeparator(true);
                            String trackData = fields.getTranT2m();
                            // position of the '=' separator in the track data
                            int separatorIndex = trackData.indexOf(61);
                            String captureMode = fields.getTranCaptura().toLowerCase();
                            String maskedPan;
                            boolean useTc;
                            // With no separator there are no digits to show, so the card is
                            // printed as four asterisks only.
                            if (separatorIndex < 0) {
                                maskedPan = StringUtils.repeat("*", 4);
                                useTc = false;
                            } else if (separatorIndex != 16) {
                                // The hash is compared first and then equals() checks the exact
                                // literal, so only "icc", "msc" or "emvf" pick a capture index;
                                // any other value gives -1. captureMode was lowercased above, so
                                // the match ignores case.
                                int hashCode = captureMode.hashCode();
                                int captureIndex;
                                if (hashCode != 104073) {
                                    if (hashCode != 108413) {
                                        if (hashCode == 3117400 && captureMode.equals("emvf")) {
                                            captureIndex = 2;
                                        } else {
                                            captureIndex = -1;
                                        }
                                    } else if (captureMode.equals("msc")) {
                                        captureIndex = 1;
                                    } else {
                                        captureIndex = -1;
                                    }
                                } else if (captureMode.equals("icc")) {
                                    captureIndex = 0;
                                } else {
                                    captureIndex = -1;
                                }
                                String captureLabel;
                                // Index 0 and index 2 both print "Chip", index 1 prints "Banda",
                                // and an unknown mode prints an empty label.
                                if (captureIndex != 0) {
                                    if (captureIndex == 1) {
                                        captureLabel = "Banda";
                                    } else if (captureIndex != 2) {
                                        captureLabel = "";
                                    } else {
                                        captureLabel = "Chip";
                                    }
                                } else {
                                    captureLabel = "Chip";
                                }
                                // Shows only the four characters right before the separator. For
                                // example, a separator at index 15 prints four asterisks followed
                                // by characters 11 to 14, then the capture label.
                                StringBuilder builder = new StringBuilder().append(StringUtils.repeat("*", 4))
                                        .append(trackData.substring(separatorIndex - 4, separatorIndex));
                                // Only this branch sets useTc, so the cryptogram line below prints
                                // the TC label here and the ARQC label in the other two cases.
                                maskedPan = StringFormatter.format("%s %s", new Object[]{}, builder, captureLabel);
                                useTc = true;
                            } else {
                                // A separator at index 16 gives the same four trailing digits, but
                                // with no capture label and with the ARQC label.
                                maskedPan = StringUtils.repeat("*", 4) + trackData.substring(separatorIndex - 4, separatorIndex);
                                useTc = false;
                            }
                            ticket.printLine(fields.getTranAppLabel() + " " + maskedPan);
                            ticket.printAuthorization(fields.getRespAutorizacion());
                            ticket.printTransactionId(fields.getTranIdTransaccion());
                            String arqc = fields.getTranArqc();
                            // An empty or null cryptogram is printed as the not-available text, so
                            // the label never stands alone.
                            String arqcText = TextUtils.isEmpty(arqc) ? context.getString(R.string.text_example_n_a)
                                    : arqc;
                            ticket.printLine(context.getString(useTc ? R.string.tc_ticket_print : R.string.arqc_ticket_print) + " "
                                    + arqcText);
                            ticket.printAid(fields.getTranAppId());
                            ticket.printSeparator(true);
                            long timestamp = fields.getTranFechaHora();
                            Date date = new Date(timestamp);
                            // Formats with the US locale and a fixed pattern, so digits and
                            // separators do not change with the device language.
                            ticket.printDate(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(date));
                            // A refund flag of exactly 1 prints the refunded status. A null flag
                            // or any other value prints approved.
                            ticket.printStatus(context.getString(fields.getTranDevolucion() != null && fields.getTranDevolucion() == 1 ? R.string.estatus_devuelta
                                    : R.string.estatus_aprobada));
                            ticket.printAmounts(fields.getTranMonto(), fields.getTranPropina());
                            ticket.printInstallments(fields.getTranQ6());
                            ticket.printSeparator(true);
                            int cvm;
                            try {
                                // A CVM that is missing or not a number falls back to 0.
                                // Integer.parseInt throws NumberFormatException for null as well,
                                // and that exception is caught here.
                                cvm = Integer.parseInt(fields.getCvm());
                            } catch (NumberFormatException e) {
                                Logger.INSTANCE.error(e);
                                cvm = 0;
                            }
                            ticket.printVerification(fields.getTranCaptura(), cvm,
                                    fields.getTranExisteFirma() != null && fields.getTranExisteFirma().intValue() == 1);
                            // The same flag, equal to 1, decides both the verification text above
                            // and whether the signature bitmap is printed.
                            boolean hasSignature = fields.getTranExisteFirma() != null && fields.getTranExisteFirma().intValue() == 1;
                            Bitmap signature = request.signature;
                            if (hasSignature) {
                                // The alignment is set before the bitmap, so it affects the
                                // signature image only when one is printed.
                                SunmiPrinter.INSTANCE.setAlignment(1);
                                SunmiPrinter.INSTANCE.printBitmap(signature);
                            }
                            ticket.printSeparator(true);
                            ticket.printFooter(fields.getFiidPrefix(), fields.getUsuaNombreComercial());
                            ticket.printAffiliation(fields.getRespAfiliacion());
                            ticket.printCentered(ticket.context.getString(R.string.copy_cardholder_ticket_print));
                            // Feeds paper once the whole ticket is laid out, so the printed copy
                            // clears the tear edge.
                            SunmiPrinter.INSTANCE.feedPaper();
                        } else {
                            ReceiptData receipt = request.receipt;
                            // A sale that has neither response fields nor a stored receipt cannot
                            // be printed, and stops here with an exception.
                            if (receipt == null) {
                                throw new IllegalArgumentException("Sale has no data to print");
                            }
                            ticket.printHeader(TicketPrinter.sanitize(receipt.getUser().getMerchantName()), 24.0F, true, 1);
                            ticket.printCentered(receipt.getUser().getRfc());
                            UserInfo user = receipt.getUser();
                            String street = user.getStreet();
                            String city = user.getCity();
                            String state = user.getState();
                            String addressExtNo = user.getAddressExtNo();
                            String addressIntNo = user.getAddressIntNo();
                            // Uses the same address rules as the response branch: the exterior
                            // number counts only when it is not blank, the interior number is
                            // added within 30, and the street is cut to 28 minus the number
                            // length.
                            if (addressExtNo != null && addressExtNo.trim().length() != 0) {
                                streetNumber = addressExtNo;
                            }
                            // The address line must fit in 30 characters
                            if (LengthUtil.sumLengths(streetNumber, street.length(), 1) <= 30) {
                                if (addressIntNo != null) {
                                    int length = street.length();
                                    if (LengthUtil.sumLengths(addressIntNo, streetNumber.length() + length, 3) <= 30) {
                                        streetNumber = streetNumber + " -" + addressIntNo;
                                    }
                                }
                            } else {
                                street = street.substring(0, 28 - streetNumber.length());
                            }
                            String addressLine = street + " " + streetNumber;
                            String cityLine = city + ", " + state;
                            ticket.printCentered(addressLine);
                            ticket.printCentered(cityLine);
                            ticket.printCentered(receipt.getDevice().getLabel());
                            ticket.printSeparator(true);
                            // The card line uses the application label, or the card issuer when
                            // that label is empty, followed by the PAN masked by
                            // StringUtils.maskCardNumber.
                            ticket.printLine((!TextUtils.isEmpty(receipt.getTransaction().getAppLabel())
                                    ? receipt.getTransaction().getAppLabel() : receipt.getTransaction().getCardIssuer()) + " "
                                    + StringUtils.maskCardNumber(receipt.getTransaction().getMaskedPAN()));
                            ticket.printAuthorization(receipt.getTransaction().getAuthorization());
                            ticket.printTransactionId(String.valueOf(receipt.getTransaction().getId()));
                            String arqc = receipt.getTransaction().getArqc();
                            String arqcText = TextUtils.isEmpty(arqc) ? context.getString(R.string.text_example_n_a) : arqc;
                            // In this branch the TC label is chosen only when the card issuer
                            // equals this literal, ignoring case. It does not depend on the track
                            // separator as the response branch does.
                            ticket.printLine(context.getString("american express"
                                    .equalsIgnoreCase(receipt.getTransaction().getCardIssuer()) ? R.string.tc_ticket_print
                                    : R.string.arqc_ticket_print) + " " + arqcText);
                            ticket.printAid(receipt.getTransaction().getAppID());
                            ticket.printSeparator(true);
                            long timestamp = receipt.getTransaction().getTimestamp();
                            Date date = new Date(timestamp);
                            ticket.printDate(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(date));
                            ticket.printStatus(context.getString(receipt.getTransaction().isRefund() ? R.string.estatus_devuelta
                                    : R.string.estatus_aprobada));
                            ticket.printAmounts(receipt.getTransaction().getAmount(), receipt.getTransaction().getTip());
                            ticket.printInstallments(receipt.getTransaction().getQ6Plan());
                            ticket.printSeparator(true);
                            ticket.printVerification(receipt.getTransaction().getCaptureMode(), receipt.getTransaction().getCvm(),
                                    receipt.getTransaction().isWithSignature());
                            boolean withSignature = receipt.getTransaction().isWithSignature();
                            Bitmap signature = request.signature;
                            // The signature prints only when the transaction says it was signed.
                            // The bitmap comes from the print request, the same as in the response
                            // branch.
                            if (withSignature) {
                                SunmiPrinter.INSTANCE.setAlignment(1);
                                SunmiPrinter.INSTANCE.printBitmap(signature);
                            }
                            ticket.printSeparator(true);
                            ticket.printFooter(receipt.getTransaction().getFiidPrefix(), receipt.getUser().getMerchantName());
                            ticket.printAffiliation(receipt.getTransaction().getFiid());
                            ticket.printCentered(context.getString(R.string.copy_cardholder_ticket_print));
                            SunmiPrinter.INSTANCE.feedPaper();
                        }
                    } else {
                        // Besides sale mode 1, only mode 3 with a summary is printed. Every other
                        // combination throws, including mode 3 with a null summary.
                        if (mode != 3 || request.summary == null) {
                            throw new IllegalArgumentException("Only SALE and REPORT are supported ticket modes");
                        }
                        Logger.debug("", "Printing report ticket");
                        TrxSummaryTicketModel report = request.summary;
                        ticket.printHeader(context.getString(R.string.header_transaction_report), 28.0F, true, 0);
                        ticket.printSubtitle(report.getDeviceName());
                        ticket.printLine(report.getCommerceName());
                        ticket.printLine(request.deviceSerial);
                        ticket.printLine(request.merchantId);
                        int totalOfTransactions = report.getTotalOfTransactions();
                        int totalOfRefunds = report.getTotalOfRefunds();
                        StringBuilder builder = new StringBuilder();
                        builder.append(totalOfTransactions);
                        builder.append(" ");
                        // Only a count of exactly 1 uses the singular string. For example, 3
                        // transactions and 1 refund use the plural transaction word and the
                        // singular refund word, while 0 uses the plural.
                        if (totalOfTransactions == 1) {
                            builder.append(context.getString(R.string.transaction_transaction_report));
                        } else {
                            builder.append(context.getString(R.string.transactions_transaction_report));
                        }
                        builder.append(", ");
                        builder.append(totalOfRefunds);
                        builder.append(" ");
                        if (totalOfRefunds == 1) {
                            builder.append(context.getString(R.string.refund_transaction_report));
                        } else {
                            builder.append(context.getString(R.string.refunds_transaction_report));
                        }
                        ticket.printLine(builder.toString());
                        ticket.printSeparator(true);
                        ticket.printSubtitle(context.getString(R.string.title_ticket_total_caps));
                        ticket.printColumns(false, context.getString(R.string.title_ticket_subtotal),
                                context.getString(R.string.title_ticket_tip),
                                context.getString(R.string.title_ticket_total));
                        ticket.printSeparator(false);
                        // Amounts are turned into text by appending them to an empty builder, so
                        // whatever type the report getters return prints as its string form.
                        ticket.printColumns(false, new StringBuilder("").append(report.getAmountSubTotal()).toString(),
                                new StringBuilder("").append(report.getAmountTip()).toString(),
                                new StringBuilder("").append(report.getTotalAmount()).toString());
                        SunmiPrinter.INSTANCE.lineFeed();
                        ticket.printSeparator(true);
                        ticket.printSubtitle(context.getString(R.string.report_by_issuer_transaction_report));
                        ticket.printColumns(false, context.getString(R.string.title_ticket_card_issuer),
                                context.getString(R.string.title_ticket_transactions),
                                context.getString(R.string.title_ticket_total));
                        ticket.printSeparator(false);
                        // One row for each card issuer entry, in the order the report gives them.
                        // An empty list prints only the headers and the total row.
                        for (TrxSummaryTicketCardIssuerEntry entry : report.getCardIssuer()) {
                            ticket.printColumns(false, entry.getCardIssuer(), String.valueOf(entry.getTotalOfTransactions()),
                                    String.valueOf(entry.getTotalAmount()));
                        }
                        ticket.printSeparator(false);
                        // The true flag marks this as the total row. It prints the report's
                        // overall totals, not a sum of the issuer rows above it.
                        ticket.printColumns(true, ticket.context.getString(R.string.title_ticket_total),
                                String.valueOf(report.getTotalOfTransactions()), report.getTotalAmount());
                        SunmiPrinter.INSTANCE.lineFeed();
                        ticket.printSeparator(true);
                        ticket.printSubtitle(ticket.context.getString(R.string.report_by_type_transaction_report));
                        ticket.printColumns(false, ticket.context.getString(R.string.title_ticket_payment_type),
                                ticket.context.getString(R.string.title_ticket_transactions),
                                ticket.context.getString(R.string.title_ticket_total));
                        ticket.printSeparator(false);
                        // Payment type rows work like the issuer rows, and the same overall totals
                        // close the section.
                        for (TrxSummaryTicketPaymentTypeEntry entry : report.getPaymentType()) {
                            ticket.printColumns(false, entry.getPaymentType(), String.valueOf(entry.getTotalOfTransactions()),
                                    entry.getTotalAmount());
                        }
                        ticket.printSeparator(false);
                        ticket.printColumns(true, ticket.context.getString(R.string.title_ticket_total),
                                String.valueOf(report.getTotalOfTransactions()), report.getTotalAmount());
                        SunmiPrinter.INSTANCE.feedPaper();
                    }
                } else if (presenter.getView() != null) {
                    // Any status other than 1 becomes a message through showPrintedCopies, which
                    // maps the known codes to specific errors.
                    presenter.getView().showPrintedCopies(status);
                }
            } else if (presenter.getView() != null) {
                presenter.getView().showPrintedCopies(505);
            }
        }
    }

    @Override
    public void addDevice(@NonNull BluetoothDevice device) {
        // Duplicate devices and devices with no name are skipped. When that happens while the list
        // is still empty, the status, image and progress views are shown again.
        if (!devices.contains(device) && device.getName() != null) {
            binding.btnCancel.setVisibility(View.GONE);
            // Devices whose names start with SIMPLYP and end with LE are never listed. The search
            // button is still hidden for them.
            boolean isSimplyPrinter =
                    device.getName().startsWith("SIMPLYP") &&
                    device.getName().endsWith("LE");
            if (!isSimplyPrinter) {
                // Once a device is listed, only the list stays visible and the status, image and
                // progress views are hidden.
                setControlsEnabled(false, false, true, false);
                devices.add(device);
                // The device was appended, so its index is the new size minus one.
                binding.lstController.getAdapter().notifyItemInserted(devices.size() - 1);
            }
        } else if (devices.isEmpty()) {
            setControlsEnabled(true, true, false, true);
        }
    }

    @Override
    public void addPairedDevice(@NonNull BluetoothDevice device) {
        if (!devices.contains(device) && device.getName() != null) {
            // A paired device shows the search button as well, so the user can look for other
            // printers next to the remembered one.
            binding.btnCancel.setVisibility(View.VISIBLE);
            binding.btnCancel.setEnabled(true);
            binding.btnCancel.setText(R.string.buscar_bt);
            devices.add(device);
            binding.lstController.getAdapter().notifyItemInserted(devices.size() - 1);
        }
    }

    public final void clearDeviceList() {
        if (!devices.isEmpty() && binding.lstController.getAdapter() != null) {
            // The count is taken before clear(), because after it the size is 0 and the adapter
            // could not be told how many rows were removed.
            int itemCount = devices.size();
            devices.clear();
            binding.lstController.getAdapter().notifyItemRangeRemoved(0, itemCount);
            binding.lstController.getAdapter().notifyItemRangeChanged(0, itemCount);
        }
    }

    @Override
    public void selectPrintMode(int printMode) {
        // Mode 6 is the built-in printer: the device list, icon and note are hidden and only the
        // confirm button stays. Every other mode goes through the Bluetooth flow.
        if (printMode == 6) {
            binding.icon.setVisibility(View.GONE);
            binding.txtNoteLabel.setVisibility(View.GONE);
            binding.lstController.setVisibility(View.GONE);
            binding.btnConfirm.setVisibility(View.VISIBLE);
        } else {
            binding.icon.setVisibility(View.VISIBLE);
            binding.txtNoteLabel.setVisibility(View.VISIBLE);
            binding.lstController.setVisibility(View.VISIBLE);
            binding.btnConfirm.setVisibility(View.GONE);
            // Mode 99 disables the search button.
            binding.btnCancel.setEnabled(printMode != 99);
            binding.btnCancel.setText(R.string.buscar_bt);
            PrintPresenter presenter = printerPresenter;
            if (presenter != null) {
                // The chosen address is cleared so a later retry cannot reconnect to a printer
                // from the previous mode.
                presenter.printerAddress = null;
                // Nothing more happens unless Bluetooth exists and is on. Any running discovery is
                // stopped before a printer is created for the new mode.
                if (presenter.getBluetoothAdapter() != null && presenter.isBluetoothEnabled()) {
                    BluetoothPrinter printer = presenter.printer;
                    if (printer != null && printer.discovering) {
                        printer.stopDiscovery();
                    }
                    presenter.createPrinter(printMode);
                    if (presenter.getContext() != null) {
                        presenter.printerName = presenter.getContext().getSharedPreferences("rentetor_preferences", Context.MODE_PRIVATE)
                                .getString("LAST_CONNECTED_PRINTER_NAME", null);
                    }
                    String lastPrinterName = presenter.printerName;
                    // Only mode 5 with a remembered SIMPLYP printer takes the reuse path. Every
                    // other case starts the connection over.
                    if (lastPrinterName != null && lastPrinterName.startsWith("SIMPLYP") && printMode == 5) {
                        // Reuse the last paired printer instead of starting a new discovery
                        BluetoothPrinter lastPrinter = presenter.printer;
                        if (lastPrinter != null && lastPrinter.getContext() != null && lastPrinter.getView() != null) {
                            // Without location permission, the permissions are requested with code
                            // 1109; the answer returns through onRequestPermissionsResult. With
                            // Bluetooth off, it asks to turn it on instead.
                            if (lastPrinter.hasLocationPermission()) {
                                if (lastPrinter.isBluetoothEnabled()) {
                                    if (lastPrinter.getView() != null && lastPrinter.getContext() != null) {
                                        String address = RenteTorPreferences.getLastConnectedPrinterAddress(lastPrinter.getContext());
                                        // A remembered address that is no longer paired leads to
                                        // no action in this branch, so no list and no search start
                                        // from here.
                                        if (lastPrinter.isPaired(address)) {
                                            BluetoothDevice device = lastPrinter.getRemoteDevice(address);
                                            lastPrinter.getView().setControlsEnabled(false, false, true, false);
                                            lastPrinter.getView().addPairedDevice(device);
                                            lastPrinter.getView().hideSearching();
                                        }
                                    }
                                } else {
                                    lastPrinter.requestEnableBluetooth();
                                }
                            } else if (lastPrinter.getActivity() != null) {
                                ActivityCompat.requestPermissions(lastPrinter.getActivity(), lastPrinter.REQUIRED_PERMISSIONS, 1109);
                            }
                        }
                    } else {
                        presenter.retryConnect();
                    }
                }
            }
        }
    }

    @Override
    public void hideSearching() {
        // The error icon and the no-device text appear only when nothing was found. Found devices
        // keep the list as it is.
        if (devices.isEmpty()) {
            binding.icon.setImageResource(R.drawable.ic_error);
            binding.txtNoteLabel.setText(R.string.no_device_found);
        }
        binding.loading.setVisibility(View.GONE);
        binding.btnCancel.setVisibility(View.VISIBLE);
        binding.btnCancel.setEnabled(true);
        binding.btnCancel.setText(R.string.buscar_bt);
        binding.txtAmountLabel.setVisibility(View.GONE);
    }

    @Override
    public void showSearching() {
        binding.icon.setImageResource(R.drawable.ic_printing);
        binding.txtNoteLabel.setText(getString(R.string.text_searching_printers));
        binding.txtAmountLabel.setVisibility(View.VISIBLE);
        binding.btnCancel.setVisibility(View.GONE);
        // Starting a search clears any earlier results so they do not mix with the new ones.
        clearDeviceList();
    }

    @Override
    public void showReady() {
        if (printerPresenter != null) printerPresenter.cancelPrint();
    }

    @Override
    public void showPrinting() {
        BaseDialogFragment dialog = MessageDialog2.newTitledInstance(R.string.text_print_ticket_copy,
                R.string.title_print_ticket_copy, this, R.string.continuar_caps,
                R.string.cancelar_caps, R.style.Rentetor_Material_Dialog_Theme_Light);
        dialog.setDialogTag(1000);
        DialogUtils.showDialog(getSupportFragmentManager(), dialog, "dialog");
    }

    @Override
    public void showDisconnected() {
        // Both refresh and showDisconnected close the activity.
        finish();
    }

    @Override
    public void updateState() {
        showReady();
    }

    @Override
    public void refresh() {
        showDisconnected();
    }

    @Override
    public void startDiscovery() {
        // Shows the status and the image without the list or the progress bar. The message is
        // marked retryable, so the button invites the user to try again.
        setControlsEnabled(true, true, false, false);
        showPrinterStatus(getString(R.string.error_bluetooth_required), true);
    }

    @Override
    public void showErrorMessage(@NonNull String message) {
        showMessage(message);
    }

    @Override
    public void showMessage(@NonNull String message) {
        ToastHelper.showToastText(this, message, Toast.LENGTH_LONG);
    }

    @Override
    public void showTitle(@StringRes int resId) {
        setTitle(resId);
    }

    @Override
    public void setControlsEnabled(boolean showStatus, boolean showImage,
                                   boolean showList, boolean showProgress) {

        int statusVisibility = showStatus ? View.VISIBLE : View.GONE;
        int imageVisibility = showImage ? View.VISIBLE : View.GONE;
        int listVisibility = showList ? View.VISIBLE : View.GONE;
        int progressVisibility = showProgress ? View.VISIBLE : View.GONE;

        // Visibility is changed only when it differs, which avoids layout passes for calls that
        // change nothing. showStatus controls both the note label and the amount label.
        if (binding.txtNoteLabel.getVisibility() != statusVisibility) {
            binding.txtNoteLabel.setVisibility(statusVisibility);
        }
        if (binding.txtAmountLabel.getVisibility() != statusVisibility) {
            binding.txtAmountLabel.setVisibility(statusVisibility);
        }
        if (binding.icon.getVisibility() != imageVisibility) {
            binding.icon.setVisibility(imageVisibility);
        }
        // With the built-in printer set and spinner position 0 selected, the device list stays
        // hidden whatever showList asks for.
        if (printerPresenter != null &&  printerPresenter.innerPrinter &&
                binding.spnChooser.getSelectedItemPosition() == 0) {
            binding.lstController.setVisibility(View.GONE); // InnerPrinter
        } else {
            if (binding.lstController.getVisibility() != listVisibility) {
                binding.lstController.setVisibility(listVisibility);
            }
        }
        if (binding.loading.getVisibility() != progressVisibility) {
            binding.loading.setVisibility(progressVisibility);
        }
    }

    @Override
    public void onDialogResult(BaseDialogFragment dialog, Object tag) {
        if (printerPresenter != null) {
            BluetoothPrinter printer = printerPresenter.printer;
            if (printer != null) {
                // Choosing continue in the copy dialog prints the ticket again with the current
                // language and mode. After that, ready is set to false.
                printer.onTicketPrinted(printerPresenter.ticketData, printerLanguage, printerPresenter.mode);
            }
        }
        printerPresenter.ready = false;
    }

    @Override
    public void onDialogCancel(BaseDialogFragment dialog, Object tag) {
        // Cancelling the copy dialog ends the print through the presenter and sets ready to true.
        if (printerPresenter != null) printerPresenter.cancelPrint();
        printerPresenter.ready = true;
    }

    @Override
    public void showConnected() {
        if (printerPresenter != null) {
            BluetoothPrinter printer = printerPresenter.printer;
            if (printer != null) {
                // Once connected, the ticket is sent at once with the language chosen in the menu.
                printer.onTicketPrinted(printerPresenter.ticketData, printerLanguage, printerPresenter.mode);
            }
        }
    }

    @Override
    public void showPrinterStatus(@NonNull String status, boolean retryable) {
        // Updates are ignored while the activity is finishing, so a late status cannot touch views
        // that are being torn down.
        if (printerPresenter == null || isFinishing()) return;
        binding.txtNoteLabel.setText(status);
        binding.btnCancel.setEnabled(retryable);
        binding.spnChooser.setEnabled(retryable);
        binding.btnCancel.setVisibility(retryable ? View.VISIBLE : View.GONE);
        // The presenter keeps this flag, and onClick reads it to choose between reconnecting to
        // the known address and starting over.
        printerPresenter.retryable = retryable;
        if (retryable) {
            binding.txtAmountLabel.setVisibility(View.GONE);
            binding.icon.setImageResource(R.drawable.ic_error);
            // A print already in progress is stopped once. printStarted is cleared before the
            // abort, so another error status cannot abort it a second time.
            if (printerPresenter.printer != null && printerPresenter.printStarted) {
                printerPresenter.printStarted = false;
                printerPresenter.printer.abortPrint();
            }
            if (printerPresenter.retryable) {
                binding.btnCancel.setText(R.string.reintentar);
            }
        } else {
            binding.txtAmountLabel.setVisibility(View.VISIBLE);
            // For non-retryable states the icon shows, in order of priority: connected, then
            // printing, then searching.
            boolean isConnected = printerPresenter.printer != null && printerPresenter.printer.handler.connected;
            if (isConnected) {
                binding.icon.setImageResource(R.drawable.ic_bluetooth_connected);
            } else if (printerPresenter.isPrinting()) {
                binding.icon.setImageResource(R.drawable.ic_printing);
            } else {
                binding.icon.setImageResource(R.drawable.ic_bluetooth_searching);
            }
        }
    }

    @Override
    public void setPrinterList(ArrayList<CharSequence> entries) {
        ArrayAdapter<CharSequence> adapter =
                new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, entries);
        binding.spnChooser.setAdapter(adapter);
        if (printerPresenter != null) {
            // The presenter's listener reacts to printer choices. If the built-in printer is set,
            // the screen switches straight to its confirm-only layout.
            binding.spnChooser.setOnItemSelectedListener(printerPresenter.spinnerListener);
            if (printerPresenter.innerPrinter) selectPrintMode(6);
        }
    }

    @Override
    public void showPrintedCopies(int printerState) {
        @StringRes int resId;
        // Codes 2 to 6 come from the printer status read in onClick, and 505 is used when the SDK
        // is below KitKat. Any other code shows the default error.
        switch (printerState) {
            case 2: resId = R.string.inner_printer_error_loading; break;
            case 3: resId = R.string.inner_printer_error_abnormal_hardware; break;
            case 4: resId = R.string.inner_printer_error_out_of_paper; break;
            case 5: resId = R.string.inner_printer_error_overheating; break;
            case 6: resId = R.string.inner_printer_error_cover_opened; break;
            case 505: resId = R.string.inner_printer_error_not_found; break;
            default: resId = R.string.inner_printer_error_default; break;
        }
        Toast.makeText(this, resId, Toast.LENGTH_LONG).show();
    }
}
