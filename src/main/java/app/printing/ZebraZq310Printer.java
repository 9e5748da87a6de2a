package app.printing;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.callbacks.CrashReporter;
import app.callbacks.TaskRunnable2;
import app.imaging.BitmapImage;
import logging.Logger2;
import app.printer.BluetoothPrinter;
import app.printer.PrintPresenter;
import app.receipt.ReceiptFormatter;
import app.receipt.ReceiptFormatter2;
import com.rentetor.rentetor.R;
import com.rentetor.rentetor.utils.RenteTorPreferences;
import com.zebra.sdk.comm.ConnectionException;

import java.io.IOException;
import java.util.Map;
import java.util.TimerTask;

public class ZebraZq310Printer extends BluetoothPrinter {
    public com.zebra.sdk.comm.b_2 connection;
    public ZebraZq310ReportTask reportTask;

    /**
     * Instantiates a new instance of this printer class.
     * @param activity Contextual activity
     * @param listener Event listener
     */
    public ZebraZq310Printer(@NonNull Activity activity, @Nullable PrintPresenter listener) {
        super(activity, listener);
    }

    /**
     * Persists the reference of an existing printer to the device's memory.
     * @param printer_name Printer's assigned name.
     */
    @Override
    public void saveLastPrinter(@Nullable String printer_name) {
        handler.printerName = getDeviceName(printer_name);
        sendStatus(1, 2);
        super.saveLastPrinter(printer_name);

        // Check the printer support.
        if (isValidPrinter(printer_name)) {
            // Print shortly after the printer reference was saved
            handler.postDelayed(new TaskRunnable2(this, printer_name), 200);
        } else {
            // Show error screen.
            sendStatus(7, 0);
        }
    }

    // Stop some background tasks that are still working
    @Override
    public void purgeTimer() {
        super.purgeTimer();

        // Cancel report tasks
        if (reportTask != null) {
            try {
                reportTask.cancel();
            } catch (Exception e) {
            }

            reportTask = null;
        }

        if (connection != null) {
            try {
                connection.close();
                connection = null;
            } catch (Exception e) {
            }
        }
    }


    /**
     * Schedules the background print task for a request.
     * @param request Transaction request data.
     * @param deviceType Device type code
     * @param mode Printing mode
     */
    @Override
    public void onTicketPrinted(@NonNull PrintRequest request, int deviceType, int mode) {
        super.onTicketPrinted(request, deviceType, mode);
        reportTask = new ZebraZq310ReportTask(request, deviceType, mode);
        scheduleTask(reportTask);
    }

    /**
     * Retrieves the printer name
     * @return Name of the printer
     */
    @Override
    public String getPrinterName() {
        return "ZebraZQ310";
    }

    /**
     * Handles the printing process in background.
     */
    public class ZebraZq310ReportTask extends TimerTask {
        public PrintRequest job;
        public int deviceType;
        public int mode;

        public ZebraZq310ReportTask(@NonNull PrintRequest request, int deviceType, int mode) {
            this.job = request;
            this.deviceType = deviceType;
            this.mode = mode;
        }

        /**
         * Sends a rendered receipt to the printer, inserting the profile image
         * and the signature between its parts.
         */
        public final void printReceiptText(@NonNull com.zebra.sdk.printer.internal.f_2 printer,
                @NonNull com.zebra.sdk.comm.b_2 conn, @NonNull String receiptText)
                throws IOException, ConnectionException {
            String delimiter = "/-BPCOMPONENTSEPARATOR-/";
            String[] split = (job.addColon
                    ? receiptText.replace("realizada a traves de", "realizada a traves de:")
                    : receiptText)
                    .split(delimiter);
            /* Get the image corresponding to the user's profile image.
             * In case it is the default image, get the default image
             */
            BitmapImage bitmap = null;
            if (getContext() != null) {
                if (RenteTorPreferences
                        .getProfileImage(getContext()).trim().length() == 0) {
                    Bitmap default_profile = BitmapFactory
                            .decodeResource(getContext().getResources(),
                                    R.drawable.default_profile);
                    bitmap = new BitmapImage(default_profile);
                } else {
                    Bitmap profile_photo = BitmapFactory
                            .decodeFile(RenteTorPreferences
                                    .getProfileImage(getContext()));
                    bitmap = new BitmapImage(profile_photo);
                }
            }

            // Send LOGO
            conn.write(split[0].getBytes());
            if (bitmap != null) {
                printer.a(bitmap,
                        0, 0, 100, 100, true);
            }
            conn.write(split[1].getBytes());

            Bitmap signature = job.signature;
            if (signature != null) {
                printer.a(new BitmapImage(signature),0, 650, 250, 150, true);
            } else {
                conn.write(split[2].getBytes());
            }

            conn.write(split[3].getBytes());
        }

        @Override
        public void run() {
            if (mode == 1) {
                // Print transaction ticket
                try {
                    if (connection != null && connection.isConnected()) {
                        // Connection OK
                        com.zebra.sdk.printer.internal.f_2 printer =
                                com.zebra.sdk.printer.internal.h_2.a(2, connection);

                        if (job.response != null) {
                            com.zebra.sdk.comm.b_2 conn = connection;

                            Map<String, Object> responseMap = gson.fromJson(
                                    gson.toJson(job.response),
                                    new MapTypeToken(this).getType()
                            );

                            boolean qrCode = true;
                            String receiptText = ReceiptFormatter.buildCardReceipt(responseMap, qrCode);

                            if (receiptText != null) {
                                printReceiptText(printer, conn, receiptText);
                            } else {
                                // Impossible to render the receipt

                                // Show error screen
                                sendStatus(6, 0);
                                return;
                            }

                        } else if (job.receipt != null) {
                            com.zebra.sdk.comm.b_2 conn = connection;

                            String receiptText = ReceiptFormatter2.formatTextReceipt(job.receipt, true);

                            if (receiptText != null) {
                                printReceiptText(printer, conn, receiptText);
                            } else {
                                // Show error screen
                                sendStatus(6, 0);
                                return;
                            }
                        } else {
                            // Nothing to print: show error screen
                            sendStatus(6, 0);
                            return;
                        }

                        sendStatus(8, 0);


                    } else {
                        // Show error screen
                        sendStatus(6, 0);
                    }
                } catch (Exception e) {
                    Logger2.instance.error("Error! %s", e.getMessage());
                    CrashReporter.logException(e);
                    // Show error screen
                    sendStatus(6, 0);
                }
            } else if(mode == 3 && job.summary != null) {
                // Print summary report
                if (deviceType == 2) {
                    try {
                        if (connection != null && connection.isConnected()) {
                            com.zebra.sdk.comm.b_2 conn = connection;
                            String deviceSerial = job.deviceSerial;
                            String merchantId = job.merchantId;

                            String delimiter = "/-BPCOMPONENTSEPARATOR-/";
                            String[] split = ReceiptFormatter2.buildSummaryReport(job.summary,deviceSerial,merchantId)
                                    .split(delimiter);

                            // Send TEXT
                            conn.write(split[0].getBytes());
                            conn.write(split[1].getBytes());

                            // Done
                            sendStatus(8, 0);
                        } else {
                            // Show error screen
                            sendStatus(6, 0);
                        }
                    } catch (Exception e) {
                        Logger2.instance.error("Error! %s", e.getMessage());
                        CrashReporter.logException(e);
                        // Show error screen
                        sendStatus(6, 0);
                    }
                } else {
                    // Only device type 2 is supported.
                    showError(R.string.print_lang_not_supported);
                }
            } else {
               // Something went wrong and we cannot continue

               // Show error screen
               sendStatus(7, 0);

               // Show error message
               if (getActivity() != null)
                   showMessage(String.format(getActivity().getString(R.string.print_reports_error),
                        getActivity().getString(R.string.printer_zebra_310)));
            }
        }
    }
}
