/*
 * Runs one printer job for LegacyZebraBluetoothActivity off the main thread, selected by taskType.
 * Task 0 prints a summary from summaryRows and its dates, task 1 prints a receipt from
 * responseFields with a profile picture and optional signature, and any other value only calls
 * printerDiscovery.connect(address). Both print paths create the connection from address, store it
 * in activity.printerConnection, choose a printer helper, resolve the print language, check
 * printer status unless the override is on, format text with ReceiptFormatter, split it into parts
 * and write them in order. The connection is then closed, and runnables posted to
 * activity.mainHandler report the outcome to the screen.
 */
package app.callbacks;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.rentetor.rentetor.LegacyZebraBluetoothActivity;
import com.rentetor.rentetor.R;
import com.rentetor.rentetor.utils.RenteTorPreferences;
import com.zebra.sdk.comm.ConnectionException;

import java.util.Map;

import app.dialog.MessageDialog;
import app.receipt.ReceiptFormatter;
import app.util2.AppConfig;
import app.util2.DialogUtils;

public final class PrinterTaskRunnable implements Runnable {
    public final LegacyZebraBluetoothActivity activity;
    public final String address;
    /**
     * 0 is summary, 1 is receipt and anything else is a discovery connect; ListItemClickListener
     * picks it from the screen's mode and printerType.
     */
    public final int taskType;

    public PrinterTaskRunnable(LegacyZebraBluetoothActivity activity, String address, int type) {
        this.taskType = type;
        this.activity = activity;
        this.address = address;
    }

    @Override
    public void run() {
        switch (taskType) {
            default:
                // The default label comes first, but it still runs only for values other than 0
                // and 1.
                activity.printerDiscovery.connect(address);
                break;
            case 0: /* Print Summary */ {
                com.zebra.sdk.comm.a_2 connection = new com.zebra.sdk.comm.a_2(address);
                // Stored on the activity so every later write, helper call and the closing code
                // act on this same object.
                activity.printerConnection = connection;
                boolean printed = false;
                try {
                    try {
                        connection.open();
                        timber.log.Timber.i("Printer connected: %b", activity.printerConnection.isConnected());

                        com.zebra.sdk.printer.internal.f_2 printerHelper;
                        // A non-zero printerLanguage builds the helper from that language; 0 lets
                        // d_2.a build it from the connection alone, and getDeviceLanguage then
                        // asks the helper for the language.
                        if (activity.printerLanguage != 0) {
                            printerHelper = com.zebra.sdk.printer.internal.h_2.a(activity.printerLanguage, activity.printerConnection);
                        } else {
                            printerHelper = com.zebra.sdk.printer.d_2.a(activity.printerConnection);
                        }

                        int language = getDeviceLanguage(printerHelper);

                        // With the override on, the status check is skipped and printing goes
                        // ahead whatever the status.
                        if (!activity.isPrinterOverride()) {
                            validatePrinterData(printerHelper);
                        }

                        String printData;
                        // Language 1 gets the label format (passing 350) and 2 the plain summary;
                        // any other value throws IllegalStateException, which the catch turns into
                        // the generic connection-error dialog.
                        switch (language) {
                            case 1:
                                printData = ReceiptFormatter.buildSummaryLabel(activity.summaryRows, activity.summaryDate, activity.summaryEndDate, 350);
                                break;
                            case 2:
                                printData = ReceiptFormatter.buildSummary(activity.summaryRows, activity.summaryDate, activity.summaryEndDate);
                                break;
                            default:
                                throw new IllegalStateException("Lenguaje de impresión no soportado\nContacta a Soporte");
                        }

                        // The summary needs at least two parts: part 0 is written as the body and
                        // part 1 as the footer, and fewer parts throw
                        // ArrayIndexOutOfBoundsException into the catch.
                        String[] bytesToSend = processPrintData(printData);

                        timber.log.Timber.i("ZPL = %s", printData);

                        // Body to send
                        activity.printerConnection.write(bytesToSend[0].getBytes(AppConfig.utf8Charset));
                        // Footer
                        activity.printerConnection.write(bytesToSend[1].getBytes(AppConfig.utf8Charset));

                        printed = true;
                    } catch (Exception e) {
                        // Every Exception ends here with printed still false, so after this post
                        // and the dialog, the code after the try also posts
                        // LegacyZebraActionTask(activity, 2).
                        timber.log.Timber.e("Error! %s", e.getMessage());
                        CrashReporter.logException(e);
                        activity.mainHandler.post(new LegacyZebraTaskRunnable(activity, 3));

                        MessageDialog dialog = MessageDialog.createMessage(R.string.error_bluetooth_connection, R.style.Rentetor_Material_Dialog_Theme_Light);
                        DialogUtils.showDialog(activity.getSupportFragmentManager(), dialog, "dialog");
                    }
                } catch (Throwable error) {
                    // Only a Throwable escaping the inner catch lands here, such as an Error or a
                    // failure while showing the dialog; the connection is still closed and the
                    // screen notified before it is rethrown.
                    LegacyZebraBluetoothActivity.closeConnection(activity.printerConnection);
                    activity.mainHandler.post(new LegacyZebraDiscoveryRunnable(activity, 4));
                    throw error;
                }
                // Reached after success or a handled Exception; the connection is closed in both
                // cases before the outcome is posted.
                LegacyZebraBluetoothActivity.closeConnection(activity.printerConnection);
                if (printed) {
                    // Notify completion
                    activity.mainHandler.post(new LegacyZebraDiscoveryRunnable(activity, 3));
                } else {
                    activity.mainHandler.post(new LegacyZebraActionTask(activity, 2));
                }
                break;
            }
            case 1: /* Print Receipt */ {
                com.zebra.sdk.comm.a_2 connection = new com.zebra.sdk.comm.a_2(address);
                activity.printerConnection = connection;
                boolean printed = false;
                try {
                    try {
                        // Unlike the summary path, open is called only when connection.g is false.
                        if (!connection.g) {
                            connection.open();
                        }
                        timber.log.Timber.i("Printer connected: %b", activity.printerConnection.isConnected());

                        com.zebra.sdk.printer.internal.f_2 printerHelper;
                        if (activity.printerLanguage != 0) {
                            printerHelper = com.zebra.sdk.printer.internal.h_2.a(activity.printerLanguage, activity.printerConnection);
                        } else {
                            printerHelper = com.zebra.sdk.printer.d_2.a(activity.printerConnection);
                        }

                        int language = getDeviceLanguage(printerHelper);

                        if (!activity.isPrinterOverride()) {
                            validatePrinterData(printerHelper);
                        }

                        String[] bytesToSend;
                        String receiptData;
                        String profileImageFilename;
                        app.imaging.BitmapImage profileImage;

                        if (1 == language) {
                            // responseFields goes through a Gson JSON round trip to become a plain
                            // Map<String, Object>; in such a map Gson reads JSON numbers as
                            // Double.
                            receiptData = activity.gson.toJson(activity.responseFields);

                            Map<String, Object> fields = activity.gson.fromJson(receiptData, new PrinterDataMapType(activity).getType());
                            receiptData = ReceiptFormatter.buildLabelReceipt(fields, true, 350);

                            // When signatureReceived is set, every occurrence of the phrase gets a
                            // trailing colon.
                            if (activity.signatureReceived) {
                                receiptData = receiptData.replace("realizada a traves de", "realizada a traves de:");
                            }

                            // The receipt needs at least four parts, written in order with images
                            // between them: part 0, profile image, part 1, then part 2 or the
                            // signature, then part 3; fewer parts throw into the catch.
                            bytesToSend = processPrintData(receiptData);
                            // Get the profile image file name for processing
                            profileImageFilename = RenteTorPreferences.getProfileImage(activity);

                            // Check if it's empty, use default
                            if (profileImageFilename.trim().length() == 0) {
                                // A blank stored file name uses the default_profile drawable;
                                // otherwise the stored path is decoded as a file.
                                Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.default_profile);
                                profileImage = new app.imaging.BitmapImage(bitmap);
                            } else {
                                // Otherwise send the photo file
                                Bitmap bitmap = BitmapFactory.decodeFile(RenteTorPreferences.getProfileImage(activity));
                                profileImage = new app.imaging.BitmapImage(bitmap);
                            }


                            // Get the array of bytes for each part of the data
                            byte[] bodyPart1 = bytesToSend[0].getBytes(AppConfig.utf8Charset);

                            // Send the body
                            activity.printerConnection.write(bodyPart1);
                            // Send the profile picture

                            printerHelper.a(profileImage, 140, 20, 100, 100, true);

                            activity.printerConnection.write(bytesToSend[1].getBytes(AppConfig.utf8Charset));

                            // In the label format, part 2 is written instead of the signature when
                            // cvmType is 1 or no signature bitmap exists; otherwise the signature
                            // image takes part 2's place.
                            if (activity.cvmType == 1 || activity.signatureBitmap == null) {
                                activity.printerConnection.write(bytesToSend[2].getBytes(AppConfig.utf8Charset));
                            } else {
                                // Print signature
                                printerHelper.a(new app.imaging.BitmapImage(activity.signatureBitmap), 70, 110, 250, 150, true);
                            }

                            activity.printerConnection.write(bytesToSend[3].getBytes(AppConfig.utf8Charset));

                        } else if (2 == language) {
                            receiptData = activity.gson.toJson(activity.responseFields);

                            Map<String, Object> fields = activity.gson.fromJson(receiptData, new PrinterDataMapType(activity).getType());
                            receiptData = ReceiptFormatter.buildCardReceipt(fields, true);

                            if (activity.signatureReceived) {
                                receiptData = receiptData.replace("realizada a traves de", "realizada a traves de:");
                            }

                            bytesToSend = processPrintData(receiptData);
                            // Get the profile image file name for processing
                            profileImageFilename = RenteTorPreferences.getProfileImage(activity);

                            // Check if it's empty, use default
                            if (profileImageFilename.trim().length() == 0) {
                                // Same profile-image choice as the label branch: a blank name uses
                                // default_profile, otherwise the stored file.
                                Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.default_profile);
                                profileImage = new app.imaging.BitmapImage(bitmap);
                            } else {
                                // Otherwise send the photo file
                                Bitmap bitmap = BitmapFactory.decodeFile(RenteTorPreferences.getProfileImage(activity));
                                profileImage = new app.imaging.BitmapImage(bitmap);
                            }


                            // Get the array of bytes for each part of the data
                            byte[] bodyPart1 = bytesToSend[0].getBytes(AppConfig.utf8Charset);

                            // Send the body
                            activity.printerConnection.write(bodyPart1);
                            // Send the profile picture

                            printerHelper.a(profileImage, 0, 0, 100, 100, true);

                            activity.printerConnection.write(bytesToSend[1].getBytes(AppConfig.utf8Charset));

                            // Here only a missing signature bitmap selects part 2, and cvmType is
                            // not checked; the image coordinates also differ from the label format
                            // (0,0 for the profile, 0,650 for the signature).
                            if (activity.signatureBitmap == null) {
                                activity.printerConnection.write(bytesToSend[2].getBytes(AppConfig.utf8Charset));
                            } else {
                                // Print signature
                                printerHelper.a(new app.imaging.BitmapImage(activity.signatureBitmap), 0, 650, 250, 150, true);
                            }

                            activity.printerConnection.write(bytesToSend[3].getBytes(AppConfig.utf8Charset));
                        } else {
                            // Thrown as IllegalArgumentException so that the catch shows this
                            // message itself rather than the generic one.
                            throw new IllegalArgumentException("No se puede determinar tu tipo de impresora.");
                        }

                        printed = true;
                    } catch (Exception e) {
                        timber.log.Timber.e("Error! %s", e.getMessage());
                        CrashReporter.logException(e);
                        activity.mainHandler.post(new LegacyZebraDiscoveryRunnable(activity, 2));

                        MessageDialog dialog;
                        // An IllegalArgumentException, from here or from getDeviceLanguage, shows
                        // its own message; any other Exception, including the
                        // IllegalStateException from validatePrinterData, shows
                        // error_bluetooth_connection.
                        if (e instanceof IllegalArgumentException) {
                            dialog = MessageDialog.createTextMessage(e.getMessage(), R.style.Rentetor_Material_Dialog_Theme_Light);
                        } else {
                            dialog = MessageDialog.createMessage(R.string.error_bluetooth_connection, R.style.Rentetor_Material_Dialog_Theme_Light);
                        }
                        DialogUtils.showDialog(activity.getSupportFragmentManager(), dialog, "dialog");

                    }
                } catch (Throwable error) {
                    // As in the summary path, the connection is closed and the screen notified
                    // before anything that escaped the inner catch is rethrown.
                    LegacyZebraBluetoothActivity.closeConnection(activity.printerConnection);
                    activity.mainHandler.post(new LegacyZebraActionTask(activity, 1));
                    throw error;
                }
                LegacyZebraBluetoothActivity.closeConnection(activity.printerConnection);
                // Success posts LegacyZebraActionTask(activity, 0); failure posts
                // LegacyZebraTaskRunnable(activity, 2) on top of the post already made in the
                // catch.
                if (printed) {
                    // Notify completion
                    activity.mainHandler.post(new LegacyZebraActionTask(activity, 0));
                } else {
                    activity.mainHandler.post(new LegacyZebraTaskRunnable(activity, 2));
                }
                break;
            }
        }
    }

    /**
     * Returns activity.printerLanguage unchanged when it is non-zero. For 0 it asks the helper
     * instead; an IllegalArgumentException propagates to the caller, and any other Exception
     * yields 1. Example: printerLanguage 0 and c() throwing any other exception gives 1, so the
     * label formats are used.
     */
    private int getDeviceLanguage(com.zebra.sdk.printer.internal.f_2 printerHelper) {
        int deviceLang = activity.printerLanguage;

        // if the language should be obtained automatically
        if (activity.printerLanguage == 0) {
            try {
                // read the language from the device
                deviceLang = printerHelper.c();
            } catch (Exception ex) {
                if (ex instanceof IllegalArgumentException)
                    throw ex;
                // the language couldn't be read, fall back to language 1
                deviceLang = 1;
            }
        }

        return deviceLang;
    }

    /**
     * String.split treats the separator as a regex, but it has no special characters, so it
     * matches literally, and trailing empty parts are dropped. Example: A/-BPCOMPONENTSEPARATOR-/B
     * gives [A, B], and text without the separator gives one part.
     */
    private String[] processPrintData(String printData) {
        return printData.split("/-BPCOMPONENTSEPARATOR-/");
    }

    /**
     * Throws IllegalStateException when printerStatus.g is false. The message puts the strings
     * from i.f_2(printerStatus).t() one per line after Impresión Cancelada:, so [x, y] gives
     * Impresión Cancelada: x\ny\n. A ConnectionException while reading status is only logged and
     * reported, and printing continues.
     */
    private void validatePrinterData(com.zebra.sdk.printer.internal.f_2 printerHelper) {
        try {
            com.zebra.sdk.printer.b_2 printerStatus = printerHelper.b();

            if (!printerStatus.g) {
                String[] errors = new i.f_2(printerStatus).t();

                StringBuilder builder = new StringBuilder();
                for (String error : errors) {
                    builder.append(error).append("\n");
                }

                throw new IllegalStateException("Impresi\u00f3n Cancelada: " + builder);
            }
        } catch (ConnectionException e) {
            timber.log.Timber.e("Error! %s", e.getMessage());
            CrashReporter.logException(e);
        }
    }
}
