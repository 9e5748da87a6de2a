/*
 * Drives a Zebra printer over Bluetooth for one of three modes. Mode 0 prints a summary from the
 * activity's report rows and dates. Mode 1 prints a receipt with a profile image and an optional
 * signature. Any other mode only passes the address to the activity's printer manager. Both print
 * modes store a new connection on the activity and settle the printer language, checking status
 * unless the printer is overridden. They then write the formatted segments. On success, on a
 * caught exception and on any other throwable, they close the connection and post a follow-up
 * runnable to the activity's main handler.
 */
package app.callbacks;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.rentetor.rentetor.R;
import com.rentetor.rentetor.ZebraBluetoothActivity;
import com.rentetor.rentetor.utils.RenteTorPreferences;
import com.zebra.sdk.comm.ConnectionException;

import i.f_2;
import app.dialog.MessageDialog;
import app.receipt.ReceiptFormatter;
import app.receipt.ReceiptFormatter2;
import app.util2.AppConfig;
import app.util2.DialogUtils;
import app.imaging.BitmapImage;
import logging.Logger2;

public final class ZebraPrintTask implements Runnable {
	public final int mode;
	public final ZebraBluetoothActivity activity;
	/**
	 * Used to build the connection in the print modes and passed to selectPrinter otherwise.
	 */
	public final String address;

	public ZebraPrintTask(final ZebraBluetoothActivity activity, final String address,
	                      final int mode) {
		this.mode = mode;
		this.activity = activity;
		this.address = address;
	}

	@Override
	public final void run() {
		switch (this.mode) {
			case 0: {
				final ZebraBluetoothActivity activity = this.activity;
				final String address = this.address;
				// The connection is stored on the activity before opening, so every
				// closePrinterConnection call below receives this same object.
				final com.zebra.sdk.comm.a_2 connection = new com.zebra.sdk.comm.a_2(address);
				activity.printerConnection = connection;

				// There are three exits. A normal end closes the connection and posts
				// ZebraTaskRunnable(2). A caught Exception breaks here, closes and posts
				// ZebraBluetoothTaskRunnable(3). Anything escaping the inner catch closes, posts
				// ZebraTaskRunnable(3) and rethrows.
				printFailed:
				{
					try {
						try {
							connection.open();
							String testLabel;
							Logger2.log("Printer connected: %b", activity.printerConnection.isConnected());
							// A nonzero printerLanguage on the activity is passed along with the
							// connection. For zero, only the connection is passed, and the
							// language is taken from c() below.
							com.zebra.sdk.printer.internal.f_2 printerInstance = activity.printerLanguage != 0
									? com.zebra.sdk.printer.internal.h_2.a(activity.printerLanguage, activity.printerConnection)
									: com.zebra.sdk.printer.d_2.a(activity.printerConnection);
							int printerCommands = activity.printerLanguage;
							// The language obtained here is used for this job only and is not
							// written back to the activity, so each job repeats the lookup.
							if (printerCommands == 0) {
								try {
									printerCommands = printerInstance.c();
								} catch (Exception languageError) {
									// An IllegalArgumentException is rethrown to the job-wide
									// catch, which in this mode shows the generic connection
									// error. Other failures default the language to 1.
									if (languageError instanceof IllegalArgumentException) {
										throw languageError;
									}
									Logger2.tree.error("Error! %s", languageError.getMessage());
									CrashReporter.logException(languageError);
									// Falls back to language 1 when the printer can't report it
									printerCommands = 1;
								}
							}
							// When the printer is not overridden, a ConnectionException during the
							// status check is only logged and printing goes on. If status.g is
							// false, the lines from t() are joined into an IllegalStateException.
							// The job-wide catch then shows the generic dialog, so the joined text
							// reaches only the log and crash report.
							if (!activity.isOverriddenPrinter()) {
								try {
									com.zebra.sdk.printer.b_2 status = printerInstance.b();
									String errorMsg = "";
									if (!status.g) {
										final String[] messages = (new f_2(status)).t();

										// Each message is followed by a newline, so messages "A"
										// and "B" give "A\nB\n".
										for (int i = 0; i < messages.length; ++i) {
											errorMsg = errorMsg + messages[i] + "\n";
										}

										throw new IllegalStateException("Impresión Cancelada: " + errorMsg);
									}
								} catch (ConnectionException statusError) {
									Logger2.tree.error("Error! %s", statusError.getMessage());
									CrashReporter.logException(statusError);
								}
							}

							// Language 1 uses buildSummaryLabel with an extra 350 argument, and
							// language 2 uses buildSummary. Any other value throws
							// IllegalStateException, which the user sees as the generic connection
							// error.
							switch (printerCommands) {
								case 1: {
									testLabel = ReceiptFormatter.buildSummaryLabel(activity.reportRows, activity.summaryDate,
											activity.summaryEndDate, 350);
									break;
								}
								case 2: {
									testLabel = ReceiptFormatter.buildSummary(activity.reportRows, activity.summaryDate,
											activity.summaryEndDate);
									break;
								}
								default: {
									throw new IllegalStateException(
											"Lenguaje de impresión no soportado\nContacta a Soporte"
									);
								}
							}

							// Only the first two segments are written, in order; later ones are
							// ignored. Text without the separator splits into one element, so
							// commands[1] throws ArrayIndexOutOfBoundsException, which is handled
							// as a print failure.
							String[] commands = testLabel.split("/-BPCOMPONENTSEPARATOR-/");
							Logger2.log("ZPL = %s", testLabel);
							activity.printerConnection.write(commands[0].getBytes(AppConfig.utf8Charset));
							activity.printerConnection.write(commands[1].getBytes(AppConfig.utf8Charset));
						} catch (Exception printError) {
							Logger2.tree.error("Error! %s", printError.getMessage());
							CrashReporter.logException(printError);
							// A failure posts ZebraDiscoveryRunnable(3) here, then leaves the
							// block, where ZebraBluetoothTaskRunnable(3) is posted as well.
							activity.mainHandler.post(new ZebraDiscoveryRunnable(activity, 3));
							DialogUtils.showDialog(activity.getSupportFragmentManager(),
									MessageDialog.createMessage(R.string.error_bluetooth_connection,
											R.style.Rentetor_Material_Dialog_Theme_Light), "dialog");
							break printFailed;
						}
					} catch (Throwable fatal) {
						ZebraBluetoothActivity.closePrinterConnection(activity.printerConnection);
						activity.mainHandler.post(new ZebraTaskRunnable(activity, 3));
						throw fatal;
					}

					ZebraBluetoothActivity.closePrinterConnection(activity.printerConnection);
					activity.mainHandler.post(new ZebraTaskRunnable(activity, 2));
					return;
				}

				// Reached only through break printFailed after a caught Exception.
				ZebraBluetoothActivity.closePrinterConnection(activity.printerConnection);
				activity.mainHandler.post(new ZebraBluetoothTaskRunnable(activity, 3));
				return;
			}

			case 1: {
				final ZebraBluetoothActivity activity = this.activity;
				final String address = this.address;
				final com.zebra.sdk.comm.a_2 connection = new com.zebra.sdk.comm.a_2(address);
				activity.printerConnection = connection;

				printFailed:
				{
					try {
						try {
							// Unlike mode 0, open() is skipped when the new connection's g flag is
							// already true.
							if (!connection.g) {
								connection.open();
							}

							Logger2.log("Printer connected: %b", activity.printerConnection.isConnected());
							com.zebra.sdk.printer.internal.f_2 printerInstance = activity.printerLanguage != 0
									? com.zebra.sdk.printer.internal.h_2.a(activity.printerLanguage, activity.printerConnection)
									: com.zebra.sdk.printer.d_2.a(activity.printerConnection);
							int printerCommands = activity.printerLanguage;
							if (printerCommands == 0) {
								try {
									printerCommands = printerInstance.c();
								} catch (Exception languageError) {
									if (languageError instanceof IllegalArgumentException) {
										throw languageError;
									}
									Logger2.tree.error("Error! %s", languageError.getMessage());
									CrashReporter.logException(languageError);
									// Falls back to language 1 when the printer can't report it
									printerCommands = 1;
								}
							}
							if (!activity.isOverriddenPrinter()) {
								try {
									com.zebra.sdk.printer.b_2 status = printerInstance.b();
									String errorMsg = "";
									if (!status.g) {
										final String[] messages = (new f_2(status)).t();

										for (int i = 0; i < messages.length; ++i) {
											errorMsg = errorMsg + messages[i] + "\n";
										}

										throw new IllegalStateException("Impresión Cancelada: " + errorMsg);
									}
								} catch (ConnectionException statusError) {
									Logger2.tree.error("Error! %s", statusError.getMessage());
									CrashReporter.logException(statusError);
								}
							}

							// Each language case replaces every "realizada a traves de" with the
							// same text plus a colon when a signature was received.
							switch (printerCommands) {
								case 1: {
									final String signature;
									String commands = ReceiptFormatter2.formatZplReceipt(activity.receiptData, true, 350);
									if (activity.signatureReceived) {
										signature = commands.replace("realizada a traves de", "realizada a traves de:");
									} else {
										signature = commands;
									}

									// At least four segments are needed. The order is segment 0,
									// the profile image, segment 1, then segment 2 or the
									// signature image, then segment 3. Fewer segments throw
									// ArrayIndexOutOfBoundsException, which shows the generic
									// error.
									String[] commandsOld = signature.split("/-BPCOMPONENTSEPARATOR-/");
									final BitmapImage image;
									// A blank or whitespace-only stored path uses the
									// default_profile drawable. Otherwise the file is decoded, and
									// BitmapFactory.decodeFile returns null for a missing or
									// undecodable file.
									if (RenteTorPreferences.getProfileImage(activity).trim().length() == 0) {
										final Bitmap profileImage = BitmapFactory.decodeResource(activity.getResources(),
												R.drawable.default_profile);
										image = new BitmapImage(profileImage);
									} else {
										final Bitmap profileImage = BitmapFactory.decodeFile(
												RenteTorPreferences.getProfileImage(activity));
										image = new BitmapImage(profileImage);
									}

									activity.printerConnection.write(commandsOld[0].getBytes(AppConfig.utf8Charset));
									printerInstance.a(image, 140, 20, 100, 100, true);
									activity.printerConnection.write(commandsOld[1].getBytes(AppConfig.utf8Charset));

									// With cvmValue 1, segment 2 is always written as text, even
									// when a signature bitmap exists. Otherwise the bitmap
									// replaces segment 2 when present.
									if (activity.cvmValue == 1) {
										activity.printerConnection.write(commandsOld[2].getBytes(AppConfig.utf8Charset));
									} else {
										final Bitmap signatureBitmap = activity.signatureBitmap;
										if (signatureBitmap != null) {
											final BitmapImage b = new BitmapImage(signatureBitmap);
											printerInstance.a(b, 70, 110, 250, 150, true);
										} else {
											activity.printerConnection.write(commandsOld[2].getBytes(AppConfig.utf8Charset));
										}
									}

									activity.printerConnection.write(commandsOld[3].getBytes(AppConfig.utf8Charset));
									break;
								}

								// Follows the same segment order as language 1, but has no
								// cvmValue check: a present signature bitmap always replaces
								// segment 2. The image arguments differ.
								case 2: {
									String commands;
									final String signature;
									commands = ReceiptFormatter2.formatTextReceipt(activity.receiptData, true);

									if (activity.signatureReceived) {
										signature = commands.replace("realizada a traves de", "realizada a traves de:");
									} else {
										signature = commands;
									}

									final String[] commandsOld = signature.split("/-BPCOMPONENTSEPARATOR-/");
									BitmapImage image;
									if (RenteTorPreferences.getProfileImage(activity).trim().length() == 0) {
										final Bitmap profileImage = BitmapFactory.decodeResource(activity.getResources(),
												R.drawable.default_profile);
										image = new BitmapImage(profileImage);
									} else {
										final Bitmap profileImage = BitmapFactory.decodeFile(
												RenteTorPreferences.getProfileImage(activity));
										image = new BitmapImage(profileImage);
									}

									activity.printerConnection.write(commandsOld[0].getBytes(AppConfig.utf8Charset));
									printerInstance.a(image, 0, 0, 100, 100, true);
									activity.printerConnection.write(commandsOld[1].getBytes(AppConfig.utf8Charset));

									final Bitmap signatureBitmap = activity.signatureBitmap;
									if (signatureBitmap != null) {
										final BitmapImage b = new BitmapImage(signatureBitmap);
										printerInstance.a(b, 0, 650, 250, 150, true);
									} else {
										activity.printerConnection.write(commandsOld[2].getBytes(AppConfig.utf8Charset));
									}

									activity.printerConnection.write(commandsOld[3].getBytes(AppConfig.utf8Charset));
									break;
								}

								default: {
									// This IllegalArgumentException's message is shown to the user
									// as-is by the catch below.
									throw new IllegalArgumentException("No se puede determinar tu tipo de impresora.");
								}
							}
						} catch (Exception printError) {
							Logger2.tree.error("Error! %s", printError.getMessage());
							CrashReporter.logException(printError);
							// Posts ZebraBluetoothTaskRunnable(1) now and ZebraTaskRunnable(1)
							// after the block closes the connection. Both runnable choices and
							// modes differ from mode 0.
							activity.mainHandler.post(new ZebraBluetoothTaskRunnable(activity, 1));
							MessageDialog errorDialog;
							// Only IllegalArgumentException messages are shown as text: an
							// unsupported language or one rethrown from c(). Everything else,
							// including the status IllegalStateException, shows the generic
							// Bluetooth error.
							if (printError instanceof IllegalArgumentException) {
								errorDialog = MessageDialog.createTextMessage(printError.getMessage(),
										R.style.Rentetor_Material_Dialog_Theme_Light);
							} else {
								errorDialog = MessageDialog.createMessage(R.string.error_bluetooth_connection,
										R.style.Rentetor_Material_Dialog_Theme_Light );
							}

							DialogUtils.showDialog(activity.getSupportFragmentManager(), errorDialog, "dialog");
							break printFailed;
						}
					} catch (Throwable fatal) {
						// For Errors or failures while reporting, this closes the connection,
						// posts ZebraDiscoveryRunnable(2) and rethrows.
						ZebraBluetoothActivity.closePrinterConnection(activity.printerConnection);
						activity.mainHandler.post(new ZebraDiscoveryRunnable(activity, 2));
						throw fatal;
					}

					// On success this closes the connection and posts ZebraDiscoveryRunnable(1).
					ZebraBluetoothActivity.closePrinterConnection(activity.printerConnection);
					activity.mainHandler.post(new ZebraDiscoveryRunnable(activity, 1));
					return;
				}

				ZebraBluetoothActivity.closePrinterConnection(activity.printerConnection);
				activity.mainHandler.post(new ZebraTaskRunnable(activity, 1));
				return;
			}

			default: {
				final ZebraBluetoothActivity activity = this.activity;
				final String address = this.address;
				// No connection is opened here; the address goes only to
				// printerManager.selectPrinter.
				activity.printerManager.selectPrinter(address);
				return;
			}
		}
	}
}
