/*
 * Lets the user pick a start and end date-time, asks the server for a transaction summary over
 * that range, then shows the totals and offers to print, email or download the report as a PDF.
 * Clicks go through onClick, which either opens the date picker or builds a RequestTask under one
 * of three request ids (665 create, 666 send, 667 download). The ItemCallbacks methods branch on
 * those same ids to show progress, report errors and handle responses. The range, ticket count and
 * summary ticket are kept in fields, so sending, downloading and printing reuse what the last
 * submit produced. A connectivity receiver is registered in onResume and removed in onPause or
 * onStop, and a snackbar warns while the network is down.
 */
package com.rentetor.rentetor.fragments;

import android.Manifest;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rentetor.rentetor.R;
import com.rentetor.rentetor.model.web.requests.SendTrxReportRequest;
import com.rentetor.rentetor.model.web.responses.TrxDownloadReportResponse;
import com.rentetor.rentetor.model.web.responses.TrxReportResponse;
import com.rentetor.rentetor.model.web.responses.TrxSummaryReportModel;
import com.rentetor.rentetor.model.web.responses.TrxSummaryTicketModel;
import com.rentetor.rentetor.net.InternetConnectionReceiver;
import com.rentetor.rentetor.printers.PrinterActivity;
import com.rentetor.rentetor.utils.RenteTorPreferences;
import com.rentetor.rentetor.views.BPSendMailSMSView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;

import callbacks.ItemCallbacks;

import app.network2.NetworkStateCallback;

import app.binding.TrxReportBinding;

import datetimepicker.AnimRes;
import datetimepicker.DateTimePickerDialog;
import datetimepicker.StringRes;

import app.dialog.MessageDialog;
import app.dialog.ProgressMessageDialog;
import app.dialog.ToastHelper;

import app.util2.ApiEndpoints;
import app.util2.BindingFragment;
import app.util2.DialogUtils;
import app.util2.FragmentNavigator;
import app.util2.PermissionDialog;
import app.util2.SessionUtils;

import logging.Logger;

import api.ApiResponse;

import app.callbacks.AnalyticsLogger;
import app.callbacks.DispatchingClickListener;
import app.callbacks.StatusListener;
import app.callbacks.TextFieldUtils;

import app.network.RequestTask;

import app.view.input.TextValidator;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class TrxReportFragment extends BindingFragment implements View.OnClickListener, DateTimePickerDialog.Listener, BPSendMailSMSView.Listener, ItemCallbacks, InternetConnectionReceiver.ConnectivityListener {

    /**
     * Ticket count used when a create response has no summary or comes back as no-content; any
     * count below one is treated as having nothing to show.
     */
    public static final int DEFAULT_VALUE = 0;

    /**
     * Format shown in both date fields, on a 12-hour clock with an AM/PM marker.
     */
    public final DateFormat displayDateFormat = new SimpleDateFormat("MMM dd, yyyy hh:mm a", Locale.getDefault());
    /**
     * Format with milliseconds and a numeric zone offset, used both for the API date parameters
     * and for the end bound kept in preferences, so parsing in onViewCreated depends on this exact
     * pattern.
     */
    public final DateFormat isoDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.getDefault());
    /**
     * Compact day/month/year format passed to the printer screen for the summary range.
     */
    public final DateFormat shortDateFormat = new SimpleDateFormat("dd/MM/yy HH:mm", Locale.getDefault());
    /**
     * Format for the downloaded file name: two-digit year, month and day, an underscore, then hour
     * and minute, which gives six digits, an underscore and four digits.
     */
    public final DateFormat fileDateFormat = new SimpleDateFormat("yyMMdd_HHmm", Locale.getDefault());

    /**
     * Set only from state restored in onViewCreated; while null, each request uses
     * SessionUtils.getDeviceToken instead.
     */
    public String deviceId;
    public String savedEmail = "";
    /**
     * User token and device token joined by a colon, built in onViewCreated and sent in the
     * X-BP-Bearer header of all three requests.
     */
    public String bearerToken;
    /**
     * Formatted bounds of the last submitted range; send and download reuse them, so they follow
     * the last submit rather than the current field values.
     */
    public String startDate;
    public String endDateString;
    /**
     * Current picker values; the submit button is enabled only while both are non-null.
     */
    public Date initDate;
    public Date endDate;
    /**
     * Transactions found by the last report; refreshResults and printReport both treat any value
     * below one as an empty report.
     */
    public int ticketCount;
    public Snackbar snackbar;
    public Activity activity;
    public Context appContext;
    /**
     * The date field that opened the picker, so onDateSelected knows which bound the picked date
     * belongs to.
     */
    public EditText dateInput;
    public InternetConnectionReceiver connectivityReceiver;
    public ConnectivityManager.NetworkCallback networkCallback;
    /**
     * Guards registration so the receiver is added once per resume and removed at most once,
     * however many of onPause and onStop run.
     */
    public boolean isReceiverRegistered;

    public TrxReportBinding binding;
    /**
     * Summary from the last successful create response, turned into JSON when printing.
     */
    public TrxSummaryTicketModel summaryTicket;


    /**
     * Keeps the application context for preferences, toasts and system services, and the host
     * activity for toasts and for starting the printer screen.
     */
    @Override public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        // Hosts that implement StatusListener get setVolume(6) here; onDetach may later hand them
        // a different value taken from the arguments.
        if (context instanceof StatusListener) {
            ((StatusListener) context).setVolume(6);
        }

        appContext = context.getApplicationContext();
        activity = getActivity();

    }


    /**
     * Inflates the layout and builds the binding by hand. Each required child is looked up in
     * turn, and missingId is moved forward before each lookup, so when a view is absent the
     * exception names the first missing one rather than a later view.
     */
    @Override public ViewBinding createBinding() {
        View view = getLayoutInflater().inflate(R.layout.fragment_trx_report, null, false);

        int missingId = R.id.btn_download_report;
        MaterialButton btnDownloadReport = ViewBindings.findChildViewById(view, R.id.btn_download_report);

        if (btnDownloadReport != null) {
            missingId = R.id.btn_print_report;
            MaterialButton btnPrintReport = ViewBindings.findChildViewById(view, R.id.btn_print_report);

            if (btnPrintReport != null) {
                missingId = R.id.btn_send_email;
                MaterialButton btnSendEmail = ViewBindings.findChildViewById(view, R.id.btn_send_email);

                if (btnSendEmail != null) {
                    missingId = R.id.btn_submit_report;
                    MaterialButton btnSubmitReport = ViewBindings.findChildViewById(view, R.id.btn_submit_report);

                    if (btnSubmitReport != null) {
                        missingId = R.id.card_total_amount;
                        MaterialCardView cardTotalAmount = ViewBindings.findChildViewById(view, R.id.card_total_amount);

                        if (cardTotalAmount != null) {
                            missingId = R.id.edt_email;
                            TextInputEditText edtEmail = ViewBindings.findChildViewById(view, R.id.edt_email);

                            if (edtEmail != null) {
                                missingId = R.id.edt_end_date;
                                TextInputEditText edtEndDate = ViewBindings.findChildViewById(view, R.id.edt_end_date);

                                if (edtEndDate != null) {
                                    missingId = R.id.edt_init_date;
                                    TextInputEditText edtInitDate = ViewBindings.findChildViewById(view, R.id.edt_init_date);

                                    if (edtInitDate != null) {
                                        missingId = R.id.ll_report_action_buttons;
                                        LinearLayout llReportActionButtons = ViewBindings.findChildViewById(view, R.id.ll_report_action_buttons);

                                        if (llReportActionButtons != null) {
                                            missingId = R.id.ll_report_input_dates;
                                            LinearLayout llReportInputDates = ViewBindings.findChildViewById(view, R.id.ll_report_input_dates);

                                            if (llReportInputDates != null) {
                                                missingId = R.id.ll_report_results;
                                                LinearLayout llReportResults = ViewBindings.findChildViewById(view, R.id.ll_report_results);

                                                if (llReportResults != null) {
                                                    missingId = R.id.til_email;
                                                    TextInputLayout tilEmail = ViewBindings.findChildViewById(view, R.id.til_email);

                                                    if (tilEmail != null) {
                                                        missingId = R.id.txt_amount;
                                                        TextView txtAmount = ViewBindings.findChildViewById(view, R.id.txt_amount);

                                                        if (txtAmount != null) {
                                                            missingId = R.id.txt_tip;
                                                            TextView txtTip = ViewBindings.findChildViewById(view, R.id.txt_tip);

                                                            if (txtTip != null) {
                                                                missingId = R.id.txt_title_reports;
                                                                TextView txtTitleReports = ViewBindings.findChildViewById(view, R.id.txt_title_reports);

                                                                if (txtTitleReports != null) {
                                                                    missingId = R.id.txt_total;
                                                                    TextView txtTotal = ViewBindings.findChildViewById(view, R.id.txt_total);

                                                                    if (txtTotal != null) {
                                                                        // The root is cast to ScrollView, so the layout root
                                                                        // must be one; the binding is also kept in the field
                                                                        // that every other method reads views from.
                                                                        binding = new TrxReportBinding((ScrollView) view, btnDownloadReport,
                                                                                btnPrintReport, btnSendEmail, btnSubmitReport, cardTotalAmount,
                                                                                edtEmail, edtEndDate, edtInitDate, llReportActionButtons,
                                                                                llReportInputDates, llReportResults, tilEmail, txtAmount,
                                                                                txtTip, txtTitleReports, txtTotal);
                                                                        return binding;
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
                }
            }
        }

        // Reached only when a lookup returned null, with missingId still holding that view's id.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Wires the click and text listeners, restores the device id, pre-fills the start date from
     * the saved end bound, sets the end to now, loads the stored email and builds the bearer
     * token.
     */
    @Override public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Long click is turned off on both date fields, leaving the click that opens the picker as
        // the way to change them.
        binding.edtInitDate.setOnClickListener(this);
        binding.edtInitDate.setLongClickable(false);

        binding.edtEndDate.setOnClickListener(this);
        binding.edtEndDate.setLongClickable(false);

        binding.btnSubmitReport.setOnClickListener(this);
        binding.btnPrintReport.setOnClickListener(this);
        binding.btnSendEmail.setOnClickListener(this);
        binding.btnDownloadReport.setOnClickListener(this);

        // The send button follows the email field: it is enabled only while the trimmed text
        // passes isValidEmail, and the end icon switches between a check and an error mark to
        // match.
        binding.edtEmail.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) { /* Empty */ }

            @Override public void onTextChanged(CharSequence s, int start, int before, int count) { /* Empty */ }

            @Override public void afterTextChanged(Editable s) {
                boolean valid = TrxReportFragment.this.isValidEmail(binding.edtEmail.getText().toString().trim());
                binding.btnSendEmail.setEnabled(valid);

                if (valid) {
                    binding.tilEmail.setEndIconDrawable(R.drawable.ic_baseline_check_circle_black_24);
                }
                else {
                    binding.tilEmail.setEndIconDrawable(R.drawable.ic_baseline_error_black_24);
                }
            }
        });

        setHasOptionsMenu(true);

        // The only source of deviceId is the value written by onSaveInstanceState.
        if (savedInstanceState != null) {
            deviceId = savedInstanceState.getString("sessionDeviceID");
        }


        // The end bound saved by the last submit becomes the new start minus one day; for example,
        // a saved end at 14:30 on some day gives a start of 14:30 on the day before. With nothing
        // saved, initDate stays null and submit stays disabled until a start is picked.
        String apiStartDate = appContext.getSharedPreferences("rentetor_preferences", Context.MODE_PRIVATE)
                .getString("key_trxn_report_end_date", null);

        if (apiStartDate != null) {

            try {
                Date pickedDate = isoDateFormat.parse(apiStartDate);
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(pickedDate);
                calendar.add(Calendar.DAY_OF_YEAR, -1);
                this.initDate = calendar.getTime();
                binding.edtInitDate.setText(displayDateFormat.format(initDate));
            }
            catch (Exception e) {
                // A stored value that cannot be parsed is logged and skipped, which leaves the
                // start field empty and initDate null.
                Logger.instance.error("Error! %s", e.getMessage());
            }

        }

        // The end bound always starts at the current moment, whatever was saved before.
        this.endDate = Calendar.getInstance().getTime();
        binding.edtEndDate.setText(displayDateFormat.format(endDate));

        binding.btnSubmitReport.setEnabled(initDate != null && endDate != null);

        String savedEmail;
        Context context = appContext;
        savedEmail = RenteTorPreferences.readEncryptedPref(context, "rentetor_preferences", "KEY_MAIL_SAVED", "KEY_ENCRYPTED_MAIL_SAVED", "");

        if (savedEmail == null || savedEmail.isEmpty() || "null".equals(savedEmail)) {
            savedEmail = RenteTorPreferences.readEncryptedPref(context, "rentetor_preferences", "KEY_MAIL_SAVED", "KEY_ENCRYPTED_MAIL_SAVED", "");

            if (savedEmail != null && !savedEmail.isEmpty() && !"null".equals(savedEmail)) {
                RenteTorPreferences.setMail(context, savedEmail);
            }

        }

        // Kept so the send handler writes the address back to preferences only when the user
        // changed it. Setting the text here also fires the watcher above, so the send button and
        // icon start in the right state for the stored address.
        this.savedEmail = savedEmail;
        binding.edtEmail.setText(savedEmail);

        // Built once per view creation and reused by every request this screen sends.
        bearerToken = RenteTorPreferences.getUserToken(appContext) + ":" + SessionUtils.getDeviceToken(appContext);
    }

    /**
     * Writes the picked date into the field that opened the picker and into the matching bound;
     * any field other than the start field counts as the end. A pick with no remembered field is
     * ignored. Submit becomes enabled once both bounds exist.
     */
    @Override public void onDateSelected(Date selectedDate) {

        if (dateInput != null) {
            dateInput.setText(displayDateFormat.format(selectedDate));

            if (dateInput.getId() == R.id.edt_init_date) {
                this.initDate = selectedDate;
            }
            else {
                this.endDate = selectedDate;
            }

            binding.btnSubmitReport.setEnabled(initDate != null && endDate != null);
        }

    }

    /**
     * Both onPause and onStop unregister, and the registration flag turns the second call into a
     * no-op. The snackbar is dismissed so it does not stay on screen after the fragment leaves the
     * foreground.
     */
    @Override public void onPause() {
        unregisterConnectivityListener();
        if (snackbar != null) {
            snackbar.dismiss();
        }
        super.onPause();
    }

    @Override public void onStop() {
        unregisterConnectivityListener();
        if (snackbar != null) {
            snackbar.dismiss();
        }
        super.onStop();
    }


    /**
     * Dispatches by view id: the four buttons have their own branches, and any other clicked view
     * is treated as one of the two date fields.
     */
    @Override public void onClick(View view) {
        int id = view.getId();

        if (id == R.id.btn_submit_report) {
            final String deviceToken;
            Map<String, String> headers;
            Map<String, String> params;
            Date fromDate = initDate;
            Date toDate = endDate;
            // Both dates must be set, which the enabled state of the submit button ensures. Equal
            // bounds send no request and only re-check the current ticket count through
            // refreshResults.
            int comparison = fromDate.compareTo(toDate);

           if (comparison == 0) {
               refreshResults();
           }
           else {

               // Bounds picked in reverse are swapped, and the ordered pair is written back to the
               // fields that the file name and print header later read.
               if (comparison > 0) {
                   Date tempDate = toDate;
                   toDate = fromDate;
                   fromDate = tempDate;
               }

               this.initDate = fromDate;
               this.endDate = toDate;

               // The day offset is zero, so startDate and endDate here hold the same instants as
               // the ordered bounds.
               int days = 0;
               Calendar calendar = Calendar.getInstance();
               calendar.setTime(fromDate);
               calendar.add(Calendar.DAY_OF_YEAR, days);
               Date startDate = calendar.getTime();

               calendar.setTime(toDate);
               calendar.add(Calendar.DAY_OF_YEAR, days);
               Date endDate = calendar.getTime();

               deviceToken = this.deviceId == null ? SessionUtils.getDeviceToken(appContext) : this.deviceId;
               this.startDate = isoDateFormat.format(startDate);
               this.endDateString = isoDateFormat.format(endDate);

               // The stored end bound is read back in onViewCreated, so it must be written with
               // the same isoDateFormat pattern it is parsed with.
               SharedPreferences settings = appContext.getSharedPreferences("rentetor_preferences", Context.MODE_PRIVATE);
               // Saves this end bound, so the next time this screen opens it offers a range that
               // picks up from here, one day earlier.
               settings.edit().putString("key_trxn_report_end_date", this.endDateString).apply();

               // The range and device go as params, and the reply is parsed into
               // TrxReportResponse; id 665 is the code that onSelectionChanged, onItemRemoved and
               // onItemInserted branch on.
               headers = new HashMap<>();
               headers.put("X-BP-Bearer", bearerToken);

               params = new HashMap<>();
               params.put("device", deviceToken);
               params.put("date_ini", this.startDate);
               params.put("date_fin", this.endDateString);

               RequestTask.Builder builder = new RequestTask.Builder<>();
               builder.httpMethod = 2;
               builder.url = ApiEndpoints.TRX_REPORT_CREATE;
               builder.listener = this;
               builder.requestId = 665;
               builder.headers = headers;
               builder.params = params;
               builder.requestClass = Void.class;
               builder.responseClass = TrxReportResponse.class;
               builder.build().execute(new Void[0]);

               AnalyticsLogger.instance.tracker.logEvent("txreport_create", null);
           }

        }
        else if (id == R.id.btn_send_email) {
            Map<String, String> headers;

            // Reads the trimmed text of the email field; the send button itself is only enabled
            // while this text passes validation.
            final String email = TextFieldUtils.getTrimmedText(binding.edtEmail);


            // Any typed text that differs from the stored address is saved, before it is validated
            // below.
            if (!email.equals(savedEmail)) {
                Context context = appContext;
                RenteTorPreferences.setMail(context, email);
            }

            // An address that fails validation sends nothing and shows no message.
            final String validEmail = isValidEmail(email) ? email : null;

            final String startDate = this.startDate;
            final String endDate = this.endDateString;

            if (validEmail != null) {
                final String deviceToken = this.deviceId == null ? SessionUtils.getDeviceToken(appContext) : this.deviceId;

                headers = new HashMap<>();
                headers.put("X-BP-Bearer", bearerToken);

                // Unlike create and download, this request carries the range, device and address
                // as a SendTrxReportRequest in the request data, and expects no body back.
                SendTrxReportRequest request = new SendTrxReportRequest();
                request.setStartDate(startDate);
                request.setEndDate(endDate);
                request.setDeviceId(deviceToken);
                request.setEmail(validEmail);

                RequestTask.Builder builder = new RequestTask.Builder<>();
                builder.httpMethod = 1;
                builder.url = ApiEndpoints.TRX_REPORT_SEND;
                builder.listener = this;
                builder.requestId = 666;
                builder.headers = headers;
                builder.requestData = request;
                builder.requestClass = SendTrxReportRequest.class;
                builder.responseClass = Void.class;
                builder.build().execute(new Void[0]);

                AnalyticsLogger.instance.tracker.logEvent("txreport_send", null);
            }

        }
        else if (id == R.id.btn_print_report) {
            // Printing needs no request; printReport works from the ticket count and summary kept
            // by the last create response.
            printReport();
        }
        else if (id == R.id.btn_download_report) {

            // Ask for permissions first
            if (new PermissionDialog(
                    904, R.string.permission_action_download_document, null,
                    Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .requestFromFragment(this)) {
                // Permission granted, allowed to download document
                final String startDate = this.startDate;
                // Download reuses the range from the last submit and adds base64 set to "1" to the
                // params; the returned PDF bytes are written out in onItemInserted under id 667.
                final String endDate = this.endDateString;
                final String deviceToken = this.deviceId == null ? SessionUtils.getDeviceToken(appContext) : this.deviceId;

                Map<String, String> headers = new HashMap<>();
                headers.put("X-BP-Bearer", bearerToken);

                Map<String, String> params = new HashMap<>();
                params.put("device", deviceToken);
                params.put("date_ini", startDate);
                params.put("date_fin", endDate);
                params.put("base64", "1");

                RequestTask.Builder builder = new RequestTask.Builder<>();
                builder.httpMethod = 2;
                builder.url = ApiEndpoints.TRX_REPORT_DOWNLOAD;
                builder.listener = this;
                builder.requestId = 667;
                builder.headers = headers;
                builder.params = params;
                builder.requestClass = Void.class;
                builder.responseClass = TrxDownloadReportResponse.class;
                builder.build().execute(new Void[0]);

                AnalyticsLogger.instance.tracker.logEvent("txreport_download", null);
            }

        }
        else {
            // The picker's arguments are built in a fresh bundle each time a date field is
            // clicked.
            Bundle bundle = new Bundle();
            bundle.putInt("com.vmronin.timendroids.THEME_RES", R.style.Rentetor_Material_Dialog_Theme_Light);

            // The start picker opens at midnight of the current day (hour and minute zeroed); the
            // end picker gets no default time.
            if (view.getId() == R.id.edt_init_date) {
                Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.HOUR_OF_DAY, 0);
                calendar.set(Calendar.MINUTE, 0);
                Date defaultTime = calendar.getTime();
                bundle.putSerializable("KEY_DEFAULT_TIME", defaultTime);
            }

            DateTimePickerDialog datePicker = new DateTimePickerDialog();

            // Each title, button text, animation and mode key gets a default only when not already
            // set; since the bundle is new, every default here applies.
            if (!bundle.containsKey("com.vmronin.timendroids.TITLE_DATE_TEXT")) {
                bundle.putInt("com.vmronin.timendroids.TITLE_DATE_TEXT", StringRes.timendroids_title_date);
            }

            if (!bundle.containsKey("com.vmronin.timendroids.TITLE_TIME_TEXT")) {
                bundle.putInt("com.vmronin.timendroids.TITLE_TIME_TEXT", StringRes.timendroids_title_time);
            }

            if (!bundle.containsKey("com.vmronin.timendroids.NEXT_TEXT")) {
                bundle.putInt("com.vmronin.timendroids.NEXT_TEXT", StringRes.timendroids_next);
            }

            if (!bundle.containsKey("com.vmronin.timendroids.DONE_TEXT")) {
                bundle.putInt("com.vmronin.timendroids.DONE_TEXT", StringRes.timendroids_done);
            }

            if (!bundle.containsKey("com.vmronin.timendroids.BACK_TEXT")) {
                bundle.putInt("com.vmronin.timendroids.BACK_TEXT", StringRes.timendroids_back);
            }

            if (!bundle.containsKey("com.vmronin.timendroids.CANCEL_TEXT")) {
                bundle.putInt("com.vmronin.timendroids.CANCEL_TEXT", StringRes.timendroids_cancel);
            }

            if (!bundle.containsKey("com.vmronin.timendroids.IN_ANIMATION")) {
                bundle.putInt("com.vmronin.timendroids.IN_ANIMATION", AnimRes.abc_fade_in);
            }

            if (!bundle.containsKey("com.vmronin.timendroids.OUT_ANIMATION")) {
                bundle.putInt("com.vmronin.timendroids.OUT_ANIMATION", AnimRes.abc_fade_out);
            }

            if (!bundle.containsKey("com.vmronin.timendroids.DIALOG_MODE")) {
                bundle.putInt("com.vmronin.timendroids.DIALOG_MODE", 0);
            }

            datePicker.setArguments(bundle);
            // The listener is held through a WeakReference, so the dialog does not keep the
            // fragment reachable.
            datePicker.listenerRef = new WeakReference<>(this);

            DialogUtils.showDialog(getChildFragmentManager(), datePicker, "dialog");

            // Remembered after the dialog is shown and read by onDateSelected when the pick
            // arrives.
            dateInput = (EditText) view;
        }

    }


    @Override public void onCancel() {
        // Do nothing
    }

    /**
     * Contact requests from the send view are ignored; emailing the report goes through the send
     * button instead.
     */
    @Override public void onMailSmsRequested(@Nullable String email, @Nullable String phone) {
        // Do nothing
    }

    /**
     * Shows a progress dialog tagged "progress" with a message matching the request id; any other
     * id shows nothing. The shared tag is what lets onItemChanged and refreshResults close it.
     */
    @Override public void onSelectionChanged(int operation) {
        final ProgressMessageDialog progressDialog;

        if (operation == 665) {
            progressDialog = ProgressMessageDialog.newInstance(R.string.generating_sale_report);
        }
        else if (operation == 666) {
            progressDialog = ProgressMessageDialog.newInstance(R.string.enviando_correo);
        }
        else if (operation == 667) {
            progressDialog = ProgressMessageDialog.newInstance(R.string.text_downloading_report);
        }
        else {
            progressDialog = null;
        }

        if (progressDialog != null) {
            DialogUtils.showDialog(getChildFragmentManager(), progressDialog, "progress");
        }

    }

    /**
     * Closes the progress dialog whatever the operation, so one dialog tag serves all three
     * requests.
     */
    @Override public void onItemChanged(int operation) {
        DialogUtils.dismissDialogByTag(getChildFragmentManager(), "progress");
    }

    /**
     * Shows the error toast for the request id; unknown ids show nothing. onItemInserted also
     * routes unexpected status codes and failed file writes here.
     */
    @Override public void onItemRemoved(int operation) {

        if (operation == 665) {
            ToastHelper.showToast(activity, R.string.error_while_creating_report_check_connection, Toast.LENGTH_LONG);
        }
        else if (operation == 666) {
            ToastHelper.showToast(activity, R.string.something_happened_sending_report_try_again, Toast.LENGTH_LONG);
        }
        else if (operation == 667) {
            ToastHelper.showToast(activity, R.string.error_downloading_report, Toast.LENGTH_LONG);
        }

    }

    /**
     * Forwarded so this callback produces the same per-request error toast.
     */
    @Override public void onItemMoved(int fromPosition) {
        onItemRemoved(fromPosition);
    }

    /**
     * Branches on request id, then on status: 200 is parsed, 204 is treated as an empty result,
     * and any other code counts as an error.
     */
    @Override public void onItemInserted(int operation, ApiResponse<?, ?> response) {
        final int statusCode = response.statusCode;

        if (operation == 665) {

            if (statusCode == HttpURLConnection.HTTP_OK) {
                TrxReportResponse reportResponse = TrxReportResponse.class.cast(response.body);
                TrxSummaryReportModel summaryReport = reportResponse.getSummaryReport();

                // Defaults fill each title with the initial-amount string and keep the count at
                // zero, in case the response has no summary.
                String amount = getString(R.string.title_amount, getString(R.string.initial_amount));
                String tip = getString(R.string.title_tip, getString(R.string.initial_amount));
                String total = getString(R.string.title_total, getString(R.string.initial_amount));

                int totalTransactions = DEFAULT_VALUE;

                if (summaryReport != null) {
                    // Each amount gets a "$" prefix in front of whatever the summary model
                    // returns.
                    amount = getString(R.string.title_amount, "$" + summaryReport.getAmountSubTotal());
                    tip = getString(R.string.title_tip, "$" + summaryReport.getAmountTip());
                    total = getString(R.string.title_total, "$" + summaryReport.getTotalAmount());
                    totalTransactions = summaryReport.getTotalOfTransactions();
                }

                binding.txtAmount.setText(amount);
                binding.txtTip.setText(tip);
                binding.txtTotal.setText(total);

                // A count of exactly one picks the singular labels; zero or, say, five picks the
                // plural ones.
                String textTransactionStatus = totalTransactions == 1
                        ? getString(R.string.text_transaction_label)
                        : getString(R.string.text_transactions_label);
                String textTransactionsWasWere = totalTransactions == 1
                        ? getString(R.string.text_was_found_label)
                        : getString(R.string.text_were_found_label);
                binding.txtTitleReports.setText(getString(R.string.text_transactions_were_found,
                        textTransactionsWasWere, totalTransactions, textTransactionStatus));

                // The count is set before refreshResults, which reads it to choose between the
                // results panel and the date inputs; the summary ticket is stored right after,
                // before printing can be requested.
                this.ticketCount = totalTransactions;
                refreshResults();

                this.summaryTicket = reportResponse.getSummaryTicket();
            }
            else if (statusCode == HttpURLConnection.HTTP_NO_CONTENT) {
                // A no-content reply sets the count to zero, so refreshResults shows the
                // no-tickets toast and returns to the date inputs.
                this.ticketCount = DEFAULT_VALUE;
                refreshResults();
            }
            else {
                onItemRemoved(operation);
            }

        }
        else if (operation == 666) {

            if (statusCode == HttpURLConnection.HTTP_OK) {
                // The success dialog uses the "dialog" tag, separate from the progress tag, so
                // closing the progress dialog does not close it.
                MessageDialog messageDialog = MessageDialog.createMessage(R.string.text_trx_report_sent, R.style.Rentetor_Material_Dialog_Theme_Light);
                DialogUtils.showDialog(getChildFragmentManager(), messageDialog, "dialog");
            }
            else {
                onItemRemoved(operation);
            }

        }
        else if (operation == 667) {

            if (statusCode == HttpURLConnection.HTTP_OK) {
                TrxDownloadReportResponse reportResponse = TrxDownloadReportResponse.class.cast(response.body);

                // A missing body or missing bytes counts as a failed download.
                final byte[] encoded = reportResponse != null ? reportResponse.getEncodedPdf() : null;

                if (encoded != null) {
                    // The report goes into a named folder under the public Downloads directory,
                    // created on first use.
                    String downloadDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString();
                    File reportDirectory = new File(downloadDir, getString(R.string.text_bp_report_folder));

                    // A failed mkdir only shows a toast; the write below still runs, and an
                    // IOException from it is printed and shown to the user as a download error.
                    if (!reportDirectory.exists()) {
                        boolean directoryCreated = reportDirectory.mkdir();

                        if (!directoryCreated) {
                            String message = getResources().getString(R.string.error_bp_report_folder, getString(R.string.text_bp_report_folder));
                            ToastHelper.showToastText(appContext, message, Toast.LENGTH_LONG);
                        }

                    }

                    // The name is built from both bounds in fileDateFormat, so downloading the
                    // same range again gives the same name and FileOutputStream overwrites the
                    // earlier file.
                    String filename = "BP_Reporte_" + fileDateFormat.format(this.initDate) + "_-_" + fileDateFormat.format(this.endDate) + ".pdf";
                    File file = new File(reportDirectory, filename);

                    // Try-with-resources closes the stream whether the write succeeds or throws.
                    try (FileOutputStream outputStream = new FileOutputStream(file)) {
                        outputStream.write(encoded);
                        outputStream.flush();

                        DownloadManager manager = (DownloadManager) appContext.getSystemService(Context.DOWNLOAD_SERVICE);

                        if (manager != null) {
                            // addCompletedDownload lists the file in the system downloads with the
                            // PDF type and shows a notification; the media-scanner flag is false.
                            manager.addCompletedDownload(file.getName(), file.getName(), false, "application/pdf", file.getAbsolutePath(), file.length(), true);
                        }

                        ToastHelper.showToast(appContext, R.string.text_report_downloaded_successfully, Toast.LENGTH_LONG);
                    }
                    catch (IOException e) {
                        e.printStackTrace();
                        onItemRemoved(operation);
                    }

                }
                else {
                    onItemRemoved(operation);
                }

            }
            else if (statusCode == HttpURLConnection.HTTP_NO_CONTENT) {
                // A no-content reply means the range had no data, so a specific message is shown
                // instead of the generic download error.
                ToastHelper.showToast(activity, R.string.error_no_data_report, Toast.LENGTH_LONG);
            }
            else {
                onItemRemoved(operation);
            }

        }

    }


    /**
     * Local part: letter-and-digit runs joined by single dots, underscores, pluses or hyphens;
     * domain: runs joined by dots or hyphens, ending in a dot and at least two letters. matches
     * requires the whole string to fit, so two dots in a row or a final label of one letter fail.
     */
    @Override public boolean isValidEmail(String email) {
        String EMAIL_REGEX = "([a-zA-Z0-9]+(?:[._+-][a-zA-Z0-9]+)*)@([a-zA-Z0-9]+(?:[.-][a-zA-Z0-9]+)*[.][a-zA-Z]{2,})";
        return email.matches(EMAIL_REGEX);
    }

    /**
     * Accepts exactly ten ASCII digits; spaces, dashes or a leading plus make it fail.
     */
    @Override public boolean isValidPhone(String phone) {
        return phone.matches("[0-9]{10}");
    }


    /**
     * Refuses to print without tickets or a summary, showing a toast and returning to the date
     * inputs. Otherwise it starts PrinterActivity with mode 3, both bounds in shortDateFormat and
     * the summary ticket as JSON, under request code 5.
     */
    @Override public void printReport() {

        if (ticketCount < 1 || summaryTicket == null) {
            ToastHelper.showToast(appContext, R.string.sale_report_try_again, Toast.LENGTH_LONG);
            setResultsVisible(false);
        }
        else {
            Intent printIntent = new Intent(appContext, PrinterActivity.class);
            printIntent.putExtra("BP_BT_MODE", 3);
            printIntent.putExtra("BP_BT_SUMMARY_DATE", shortDateFormat.format(this.initDate));
            printIntent.putExtra("BP_BT_SUMMARY_END_DATE", shortDateFormat.format(this.endDate));
            printIntent.putExtra("BP_BT_JSON", new Gson().toJson(summaryTicket));
            FragmentNavigator.startActivityForResult(activity, 5, printIntent, Activity.RESULT_OK, false);

            // Log analytics event
            AnalyticsLogger.instance.tracker.logEvent("txreport_print", null);
        }

    }


    /**
     * Closes the progress dialog first, since this runs both after a response and after an
     * equal-bounds submit, then shows results only when at least one ticket was found.
     */
    public final void refreshResults() {
        DialogUtils.dismissDialogByTag(getChildFragmentManager(), "progress");

        if (ticketCount < 1) {
            ToastHelper.showToast(appContext, R.string.no_tickets_found_on_period, Toast.LENGTH_LONG);
            setResultsVisible(false);
        }
        else {
            setResultsVisible(true);
        }

    }

    /**
     * Swaps between the date-input panel with its submit button and the results panel with its
     * action buttons. Each branch acts only when the current state is the opposite, so repeated
     * calls change nothing; hiding also resets the title to the date prompt.
     */
    public final void setResultsVisible(boolean visible) {

        if (visible) {

            if (binding.llReportResults.getVisibility() == View.GONE) {
                binding.llReportInputDates.setVisibility(View.GONE);
                binding.btnSubmitReport.setVisibility(View.GONE);

                binding.llReportResults.setVisibility(View.VISIBLE);
                binding.llReportActionButtons.setVisibility(View.VISIBLE);
            }

        }
        else {

            if (binding.llReportResults.getVisibility() == View.VISIBLE) {
                binding.llReportResults.setVisibility(View.GONE);
                binding.llReportActionButtons.setVisibility(View.GONE);
                binding.txtTitleReports.setText(R.string.text_set_date_report);

                binding.llReportInputDates.setVisibility(View.VISIBLE);
                binding.btnSubmitReport.setVisibility(View.VISIBLE);
            }

        }

    }


    /**
     * Keeps the device id across recreation; onViewCreated reads it back under the same key.
     */
    @Override public void onSaveInstanceState(@NonNull Bundle outState) {
        outState.putString("sessionDeviceID", this.deviceId);
        super.onSaveInstanceState(outState);
    }


    /**
     * Undoes whichever registration onResume made: the callback pair on Lollipop and later, the
     * plain broadcast receiver before that.
     */
    public final void unregisterConnectivityListener() {

        if (isReceiverRegistered) {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                InternetConnectionReceiver.unregisterWithCallback(appContext, connectivityReceiver, networkCallback);
            }
            else {
                appContext.unregisterReceiver(connectivityReceiver);
            }

            isReceiverRegistered = false;
        }

    }


    /**
     * When the network drops, a visible fragment shows an indefinite snackbar with a settings
     * action, and a hidden one falls back to a toast. When it returns, any snackbar still showing
     * is dismissed.
     */
    @Override public void onConnectivityChanged(boolean networkAvailable, int type) {

        if (!networkAvailable) {
            if (isVisible()) {
                snackbar = Snackbar.make(binding.rootView, R.string.connectivity_noconnection, Snackbar.LENGTH_INDEFINITE);
                snackbar.setAction(R.string.ajustes, new DispatchingClickListener(this));
                snackbar.setActionTextColor(appContext.getResources().getColor(R.color.azul_rentetor_light));
                snackbar.show();
            }
            else {
                ToastHelper.showToast(activity, R.string.connectivity_noconnection, Toast.LENGTH_LONG);
            }
        }
        else if (snackbar != null) {
            snackbar.dismiss();
        }

    }

    @Override public void onResume() {
        super.onResume();

        // A new receiver is created on every resume, while registration is skipped whenever the
        // flag says one is already active.
        connectivityReceiver = new InternetConnectionReceiver(this);

        if (!isReceiverRegistered) {

            // Lollipop and later register together with a NetworkStateCallback, which is kept so
            // unregisterConnectivityListener can remove the same pair.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                NetworkStateCallback callback = new NetworkStateCallback(appContext);
                networkCallback = callback;
                InternetConnectionReceiver.registerWithCallback(appContext, connectivityReceiver, callback);
            }
            else {
                InternetConnectionReceiver.registerConnectivityReceiver(appContext, connectivityReceiver);
            }

            isReceiverRegistered = true;
        }

    }


    /**
     * When the arguments hold a positive value under the previous-section key, a StatusListener
     * host gets it back through setVolume and is then reset; zero or missing arguments leave the
     * host as it is.
     */
    @Override public void onDetach() {
        Bundle arguments = getArguments();

        if (arguments != null) {
            int volumeOnReturn = arguments.getInt("com.rentetor.rentetor.PREVIOUS_SECTION", 0);

            if (volumeOnReturn > 0) {

                if (this.activity instanceof StatusListener) {
                    ((StatusListener) this.activity).setVolume(volumeOnReturn);
                    ((StatusListener) this.activity).reset();
                }

            }

        }

        super.onDetach();
    }

}
