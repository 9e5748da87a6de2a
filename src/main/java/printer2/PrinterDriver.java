/*
 * Drives a receipt printer over Bluetooth or USB and turns its replies and link events into
 * listener callbacks. In SIMPLYPRINTPRO mode, print writes the ticket straight to RawPrinter on a
 * worker thread and reads back a reply. In the other mode it sends a framed ExtendedCommand
 * through the static Connection queue (sendPacket), and handleResponse later parses the reply by
 * opcode, sending further chunks or posting result tasks. Broadcast receivers turn link events
 * into message codes that commandHandler handles. The fields state, connection and mode are shared
 * without locks by callers, the worker thread, receivers and handlers, and results reach the user
 * as runnables posted to mainHandler.
 */
package printer2;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbDevice;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import com.rentetor.rentetor.R;

import debug.UsbHelper;
import hex.HexDump;
import id.RawPrinter;
import app.printing.BbposPrinter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Hashtable;

public class PrinterDriver {
    public static PrinterDriver instance;

    /**
     * The newest instance replaces the static protocol, transport and PrinterHolder.instance, so
     * calls made through them reach the last driver constructed.
     */
    public PrinterDriver(Context app, PrinterListener mainListener) {
        int logging = Logger2.loggingEnabled;
        context = app;
        listener = mainListener;
        // Every file directly inside this folder is deleted on each construction. File.listFiles
        // returns null when the folder is missing, and the resulting NullPointerException is
        // swallowed by the catch below.
        final File cacheDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/com.bbpos.bluetootprinter/");
        try {
            for (File f : cacheDir.listFiles()) {
                f.delete();
            }
        } catch (Exception ignored) {}

        // The holder is set before the StatusHandler and Connection are built, and both of them
        // receive this driver.
        PrinterHolder.instance = this;
        protocol = new StatusHandler(this);

        transport = new Connection(app, this);
        // A fresh driver starts idle with no link. Nothing can be printed until connection is set
        // to a Bluetooth or USB type.
        state = DriverState.IDLE;
        connection = ConnectionType.NONE;
    }

    public enum Justification {
        LEFT,
        CENTER,
        RIGHT,
        LEFT_WITH_PADDING
    }

    public enum UnderlineMode {
        
        NONE,
        
        ABOVE,
        
        BELOW,
        
        ABOVE_AND_BELOW
    }

    public enum DriverState {
        
        IDLE,
        
        BUSY
    }

    public enum CutMode {
        
        FULL_CUT,
        
        PARTIAL_CUT,
        
        FEED_AND_FULL_CUT,
        
        FEED_AND_PARTIAL_CUT
    }

    public enum ErrorCode {
        
        UNKNOWN,
        
        CMD_NOT_AVAILABLE,
        
        TIMEOUT,
        
        DEVICE_BUSY,
        
        INPUT_OUT_OF_RANGE,
        
        INPUT_INVALID,
        
        FAIL_TO_START_BT,
        
        COMM_LINK_UNINITIALIZED,
        
        INVALID_FUNCTION_IN_CURRENT_MODE,
        
        COMM_ERROR,
        
        HARDWARE_NOT_SUPPORTED,
        
        USB_NOT_SUPPORTED,
        
        FAIL_TO_START_USB,
        
        USB_DEVICE_PERMISSION_DENIED,
        
        USB_DEVICE_NOT_FOUND,
        
        BLUETOOTH_PERMISSION_DENIED,
        
        BLUETOOTH_LOCATION_PERMISSION_DENIED
    }

    public enum BatteryLevel {
        
        LOW,
        
        CRITICALLY_LOW
    }

    public enum ErrorCorrection {
        
        L,
        
        M,
        
        Q,
        
        H
    }

    public enum PrinterMode {
        
        SIMPLYPRINT,
        
        SIMPLYPRINTPRO
    }

    public enum PrintStatus {
        
        SUCCESS,
        
        NO_PAPER_OR_COVER_OPENED,
        
        WRONG_CMD,
        
        OVERHEAT
    }

    public enum ErrorNotification {
        
        NotifyOnBTv2Disconnected,
        
        NotifyOnError
    }

    public enum ConnectionType {
        
        NONE,
        
        BLUETOOTH_2,
        
        BLUETOOTH_4,
        
        USB
    }

    public interface PrinterListener {}

    /**
     * handleResponse compares a reply's opcode against these values to choose its parser. Any
     * other opcode is ignored apart from the transport.stop check.
     */
    private static final byte opcodeInitialize = (byte) 9, opcodeNoAck = (byte) 91, opcodeQueryPrinter = (byte) 101, opcodePrintData = (byte) 95;
    private static final byte opcodeReset = (byte) 89;
    private static final byte opcodeHandshake = (byte) 99;

    /**
     * Holds the last ticket accepted by the non-SIMPLYPRINTPRO path of print. It is stored after
     * the request frame has been queued.
     */
    public byte[] lastInput = null;

    public static StatusHandler protocol;
    public static Connection transport;

    /**
     * Written as the first byte of every frame built in sendNextChunk and print. The static block
     * below chooses its value once, when the class is loaded.
     */
    public static byte modelType;

    public Context context;
    public BluetoothDevice device = null;
    /**
     * sendNextChunk slices pendingData into pieces of at most this many bytes. Each piece travels
     * in its own ExtendedCommand.
     */
    public static final int MAX_CHUNK_SIZE = 1000;
    public static PrinterListener listener;
    /**
     * disconnect and the USB branch of commandHandler reset this to SIMPLYPRINT. Only
     * SIMPLYPRINTPRO takes the direct RawPrinter path in print, handleLinkLost and usbReceiver.
     */
    public PrinterMode mode = PrinterMode.SIMPLYPRINT;
    public RawPrinter driver;

    /**
     * notifyPrintResult reads this when its posted runnable runs, not when it is posted. It must
     * therefore be set before notifyPrintResult is called, as every caller here does.
     */
    public PrintStatus printStatus = PrintStatus.WRONG_CMD;
    /**
     * BUSY is set by print. IDLE is restored by the finish and notify methods, disconnect,
     * resetIdle, commandHandler, and reportError for five of the error codes.
     */
    public DriverState state = DriverState.IDLE;

    public IntentFilter filter;
    /**
     * Static, so it is shared by every driver instance. It records whether aclReceiver is
     * registered, so that case 0x67 unregisters it only once.
     */
    public static boolean receiverRegistered;
    /**
     * The no-argument Handler binds to the Looper of the constructing thread. The driver must
     * therefore be built on a thread that has one, and all posted callbacks run there.
     */
    public Handler mainHandler = new Handler();
    public ConnectionType connection;
    public byte[] pendingData = null;
    /**
     * pendingData, chunkIndex and chunkCount describe a chunked transfer. chunkIndex counts the
     * chunks already sent, from 0 up to chunkCount; the -1 defaults mean no transfer is set up.
     */
    public int chunkIndex = -1;
    public int chunkCount = -1;

    // Pick the model type sent with each command from the phone model
    static {
        // Matching is exact and ignores case, so a model string with extra text falls through to
        // 0x00. For example, "droid2" and "DROID2" both give 0x01, while "MT620" gives 0x03.
        String model = Build.MODEL;
        if (model.equalsIgnoreCase("mb860") || model.equalsIgnoreCase("droid2") ||
                model.equalsIgnoreCase("LG-P920") || model.equalsIgnoreCase("DROIDX") ||
                model.equalsIgnoreCase("MB525") || model.equalsIgnoreCase("ME722") ||
                model.equalsIgnoreCase("MT870") || model.equalsIgnoreCase("XT800") ||
                model.equalsIgnoreCase("XT882") || model.equalsIgnoreCase("ME600") ||
                model.equalsIgnoreCase("HTC T528w") || model.equalsIgnoreCase("milestone") ||
                model.equalsIgnoreCase("MB855") || model.equalsIgnoreCase("DROID RAZR HD") ||
                model.equalsIgnoreCase("MT680") || model.equalsIgnoreCase("GT-P3110") ||
                model.equalsIgnoreCase("XT702") || model.equalsIgnoreCase("ST25i") ||
                model.equalsIgnoreCase("Q10") || model.equalsIgnoreCase("ME525+") ||
                model.equalsIgnoreCase("MB612") || model.equalsIgnoreCase("XT1058") ||
                model.equalsIgnoreCase("DROID Pro") || model.equalsIgnoreCase("DROID X2") ||
                model.equalsIgnoreCase("Motorola Electrify")) {
            modelType = 0x01;
        } else if (model.equalsIgnoreCase("L39H") || model.equalsIgnoreCase("C6902") ||
                model.equalsIgnoreCase("C6903") || model.equalsIgnoreCase("C6906") ||
                model.equalsIgnoreCase("GT-I8268") || model.equalsIgnoreCase("vivo S3") ||
                model.equalsIgnoreCase("G17") || model.equalsIgnoreCase("GHONG W100") ||
                model.equalsIgnoreCase("Lenovo A65") || model.equalsIgnoreCase("Lenovo A366t") ||
                model.equalsIgnoreCase("Lenovo A520") || model.equalsIgnoreCase("Lenovo A500") ||
                model.equalsIgnoreCase("XT390") || model.equalsIgnoreCase("VS930 4G") ||
                model.equalsIgnoreCase("GT-S6102") || model.equalsIgnoreCase("SCH-R680")) {
            modelType = 0x02;
        } else if (model.equalsIgnoreCase("MT620")) {
            modelType = 0x03;
        } else {
            modelType = 0x00;
        }
    }

    /**
     * Shows an error message for reportError on the main thread. A null or blank message falls
     * back to the generic connection-error string resource.
     */
    private class DeviceErrorTask implements Runnable {
        private String message;

        DeviceErrorTask(String str) {
            message = str;
        }

        @Override
        public void run() {
            PrinterListener printerListener = listener;
            String str = message;
            // The static listener must be the printer callback type, otherwise this cast throws
            // ClassCastException on the main thread.
            BbposPrinter.BbposCallback callback = (BbposPrinter.BbposCallback) printerListener;
            callback.getClass();
            if (str == null || str.trim().isEmpty()) {
                callback.printer.showError(R.string.printing_connection_error);
            } else {
                // A non-blank message is shown as text, followed by status code 7, instead of the
                // string resource.
                callback.printer.showMessage(str);
                callback.printer.sendStatus(7, 0);
            }
        }
    }

    /**
     * Reacts only to an ACL disconnect of the exact device held in the device field, while on
     * BLUETOOTH_2 with a RawPrinter present. It closes that printer and hands the rest of the
     * cleanup to commandHandler as message 0x67.
     */
    public BroadcastReceiver aclReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            PrinterDriver.this.getClass();
            String action = intent.getAction();
            BluetoothDevice dev = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            if (action.equals(BluetoothDevice.ACTION_ACL_DISCONNECTED) && dev != null) {
                // Disconnects of other devices, or any event while another link type is active,
                // are ignored. This keeps an unrelated Bluetooth device from tearing down the
                // printer link.
                if (driver == null || connection != ConnectionType.BLUETOOTH_2 || !dev.equals(device)) {
                    return;
                }
                RawPrinter printer = driver;
                if (printer != null) {
                    printer.close();
                }
                Handler handler = commandHandler;
                if (handler != null) {
                    handler.obtainMessage(0x67).sendToTarget();
                }
            }
        }
    };

    /**
     * Handles USB permission replies and attach and detach events. Permission results are handed
     * to commandHandler as 0x65 (granted) or 0x66 (denied).
     */
    public final BroadcastReceiver usbReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            PrinterDriver.this.getClass();
            if ("com.android.usb.USB_PERMISSION".equals(action)) {
                synchronized (this) {
                    UsbDevice dev = (UsbDevice) intent.getParcelableExtra("device");
                    if (intent.getBooleanExtra("permission", false)) {
                        PrinterDriver.this.getClass();
                        // A granted permission goes on as a connected USB link (0x65)
                        commandHandler.obtainMessage(0x65).sendToTarget();
                        return;
                    }
                    // A denied permission becomes message 0x66, which clears a USB connection and
                    // reports FAIL_TO_START_USB.
                    commandHandler.obtainMessage(0x66).sendToTarget();
                    UsbHelper.log(dev);
                    PrinterDriver.this.getClass();
                }
                return;
            }
            if ("android.hardware.usb.action.USB_DEVICE_DETACHED".equals(action)) {
                UsbDevice dev = (UsbDevice) intent.getParcelableExtra("device");
                // Only a device with this vendor and product id triggers cleanup. The receiver
                // unregisters itself, and the RawPrinter is closed only on a USB link in
                // SIMPLYPRINTPRO mode.
                if (dev.getVendorId() == 0x483 && dev.getProductId() == 0x5720) {
                    context.unregisterReceiver(PrinterDriver.this.usbReceiver);
                    if (connection == ConnectionType.USB) {
                        if (mode == PrinterMode.SIMPLYPRINTPRO) {
                            driver.close();
                        }
                    }
                }
            } else if ("android.hardware.usb.action.USB_DEVICE_ATTACHED".equals(action)) {
                // Attach events are read but lead to no action. Connecting still depends on the
                // permission broadcast above.
                UsbDevice dev = (UsbDevice) intent.getParcelableExtra("device");
                dev.getVendorId();
                dev.getProductId();
                PrinterDriver.this.getClass();
            }
        }
    };

    /**
     * Called from handleResponse for a handshake reply. It clears BUSY and posts a runnable that
     * only touches the listener, so the success value goes no further than this call.
     */
    public void finishHandshake(boolean success) {
        int logging = Logger2.loggingEnabled;
        state = DriverState.IDLE;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.getClass();
            }
        });
    }

    /**
     * Clears BUSY and reports the current printStatus on the main thread. SUCCESS sends status 8,
     * NO_PAPER_OR_COVER_OPENED shows the printing error, and WRONG_CMD or OVERHEAT show the
     * invalid-ticket message.
     */
    public void notifyPrintResult() {
        UsbHelper.log(printStatus);
        int logging = Logger2.loggingEnabled;
        state = DriverState.IDLE;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                PrinterListener printerListener = listener;
                PrintStatus result = printStatus;
                BbposPrinter.BbposCallback callback = (BbposPrinter.BbposCallback) printerListener;

                if (result == PrinterDriver.PrintStatus.SUCCESS) {
                    callback.printer.sendStatus(8, 0);
                } else if (result == PrinterDriver.PrintStatus.NO_PAPER_OR_COVER_OPENED) {
                    callback.printer.showError(R.string.printing_in_error);
                } else {
                    callback.printer.showError(R.string.invalid_ticket_data);
                }
            }
        });
    }

    /**
     * Called from handleResponse with the parsed query status, or -1 when the reply carries no
     * status field. It clears BUSY and posts a runnable that only touches the listener.
     */
    public void finishCommand(int status) {
        int logging = Logger2.loggingEnabled;
        state = DriverState.IDLE;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.getClass();
            }
        });
    }

    /**
     * Called by Command.encode for every frame that is about to go out; nothing more is needed.
     */
    public void onCommandEncoded() {
    }

    public void postEmpty() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {}
        });
    }

    /**
     * Sends the chunk at chunkIndex and then advances the index. For example, with 2500 pending
     * bytes and chunkCount 3, the calls send 1000, 1000 and 500 bytes. Each chunk is framed as
     * modelType, 0x11, 0xe0, count, 1-based index, then a big-endian length (0x01 0xF4 for 500),
     * and finally the data.
     */
    public void sendNextChunk() {
        byte[] chunk;
        if (pendingData == null) {
            reportError(ErrorCode.UNKNOWN, "");
            return;
        }
        // A call after the last chunk, or before a transfer is set up, is reported as UNKNOWN.
        // Because that code is one of the five that reset state, this also leaves the driver IDLE.
        if (chunkIndex >= chunkCount) {
            reportError(ErrorCode.UNKNOWN, "");
            return;
        }
        // The last chunk may be shorter than the others. Its length is what remains after
        // chunkIndex full chunks.
        int curChunkLength = Math.min(MAX_CHUNK_SIZE, pendingData.length - (chunkIndex * MAX_CHUNK_SIZE));
        chunk = new byte[curChunkLength];
        System.arraycopy(pendingData, chunkIndex * MAX_CHUNK_SIZE, chunk, 0, curChunkLength);
        chunkIndex++;
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        stream.write(modelType);
        stream.write(0x11);
        stream.write(0xe0);
        // ByteArrayOutputStream.write(int) keeps only the low 8 bits, so chunk counts and indexes
        // above 255 would wrap in the frame.
        stream.write(chunkCount);
        stream.write(chunkIndex);
        stream.write((curChunkLength >> 8) & 0xff);
        stream.write((curChunkLength) & 0xff);
        stream.write(chunk, 0, curChunkLength);
        Command cmd;
        // Clearing the status field here means the next reply's opcode will differ from it.
        // handleResponse then calls transport.stop for that reply on a Bluetooth link.
        protocol.status = 0;
        cmd = new ExtendedCommand((byte) 0x5e, stream.toByteArray());
        // A false result means another ExtendedCommand is still pending on Bluetooth. That case is
        // reported as DEVICE_BUSY and the chunk index stays advanced.
        if (!sendPacket(cmd)) {
            reportError(ErrorCode.DEVICE_BUSY, "");
        }
    }

    /**
     * Over Bluetooth, only an ExtendedCommand is refused (false), and only while another one
     * still waits for its reply. Other link types report COMM_LINK_UNINITIALIZED but still return true, so
     * callers do not add a DEVICE_BUSY report.
     */
    public boolean sendPacket(Command command) {
        // Only ExtendedCommand frames count as synchronous. A ShortCommand, such as the -14 reply
        // in handleResponse, is queued even while a reply is pending.
        boolean synchronous = command instanceof ExtendedCommand;
        boolean result = true;
        if (connection == ConnectionType.BLUETOOTH_2 || connection == ConnectionType.BLUETOOTH_4) {
            Connection conn = transport;
            if (conn.pending != null && synchronous) {
                result = false;
            } else {
                // The transport's reply state and retry counter are cleared before the command is
                // enqueued, so the new command starts with no leftover retries.
                conn.resetState();
                conn.retryCount = 0;
                synchronized (conn.sendQueue) {
                    conn.sendQueue.add(command);
                }
                // Waking a thread that waits on queueLock lets the Connection's sender pick up the
                // newly queued command. Without this notify it could stay parked.
                synchronized (conn.queueLock) {
                    conn.queueLock.notify();
                }
            }
        } else {
            reportError(ErrorCode.COMM_LINK_UNINITIALIZED, "");
        }
        return result;
    }

    /**
     * Called from commandHandler case 0x65 on a BLUETOOTH_2 link. It logs the device, sets IDLE
     * and tells the callback status 1 with argument 3; it does not open a socket itself.
     */
    public void connectBluetooth(BluetoothDevice device) {
        UsbHelper.log(device);
        int logging = Logger2.loggingEnabled;
        state = DriverState.IDLE;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                ((BbposPrinter.BbposCallback) listener).printer.sendStatus(1, 3);
            }
        });
    }

    /**
     * Busy, null and empty input are rejected before any work starts. In SIMPLYPRINTPRO mode, BUSY
     * is set here before the worker thread starts.
     */
    public void print(final byte[] data) {
        PacketLog.log(data);
        int logging = Logger2.loggingEnabled;
        PacketLog.log(data);
        // Printing needs a link, so NONE falls to the else branch at the end and reports
        // COMM_LINK_UNINITIALIZED.
        if (connection == ConnectionType.BLUETOOTH_2 || connection == ConnectionType.BLUETOOTH_4 || connection == ConnectionType.USB) {
            if (state == DriverState.BUSY) {
                // DEVICE_BUSY is not one of the codes that reset state, so the job already running
                // keeps BUSY.
                reportError(ErrorCode.DEVICE_BUSY, "");
                return;
            }
            if (data == null) {
                reportError(ErrorCode.INPUT_INVALID, "Input null");
                return;
            } else if (data.length == 0) {
                reportError(ErrorCode.INPUT_INVALID, "Input empty");
                return;
            }
            if (mode == PrinterMode.SIMPLYPRINTPRO) {
                // BUSY is set on the calling thread so that a second print call arriving before
                // the thread starts is refused.
                state = DriverState.BUSY;
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        state = DriverState.BUSY;
                        // The status check before printing maps codes to results: -1 gives
                        // COMM_ERROR 502, -2 and -4 give no paper, and -3 gives UNKNOWN 503. Zero
                        // and any other value fall through to printing.
                        int status = driver.checkStatus();
                        PrinterDriver.this.getClass();
                        if (status != 0) {
                            if (status == -1) {
                                reportError(ErrorCode.COMM_ERROR, "Communication error (502)");
                                return;
                            } else if (status == -2) {
                                printStatus = PrintStatus.NO_PAPER_OR_COVER_OPENED;
                                notifyPrintResult();
                                return;
                            } else if (status == -3) {
                                reportError(ErrorCode.UNKNOWN, "Unknown error (503");
                                return;
                            } else if (status == -4) {
                                printStatus = PrintStatus.NO_PAPER_OR_COVER_OPENED;
                                notifyPrintResult();
                                return;
                            }
                        }
                        // Initialize the printer (ESC @), then send the ticket
                        driver.write(new byte[]{27, 64});
                        driver.write(data);
                        RawPrinter printer = driver;
                        printer.getClass();
                        int result = 0;
                        try {
                            // Reads up to 512 bytes first, so older bytes waiting on the link are
                            // not taken for the reply to the request below.
                            printer.read(new byte[512]);
                            byte[] bArr;
                            int written = 0;
                            // The request frame is written up to three times and the loop stops at
                            // the first write that reports more than zero bytes. A write of 0 on
                            // every attempt still counts as sent by the check that follows.
                            for (int attempt = 0; attempt < 3; attempt++) {
                                bArr = new byte[11];
                                bArr[0] = 29;
                                bArr[1] = '(';
                                bArr[2] = 'H';
                                bArr[3] = (byte) 6;
                                bArr[5] = (byte) 48;
                                bArr[6] = (byte) 48;
                                bArr[7] = (byte) 49;
                                bArr[8] = (byte) 50;
                                bArr[9] = (byte) 51;
                                bArr[10] = (byte) 52;
                                written = printer.write(bArr);
                                if (written > 0) {
                                    break;
                                }
                            }
                            if (written >= 0) {
                                Thread.sleep(100);
                                bArr = new byte[16];
                                int bytesRead = 0;
                                // Polls up to 30 times with 500 ms sleeps, about 15 seconds in
                                // all, and stops at the first read that returns any bytes.
                                for (int readTimeoutCount = 30; readTimeoutCount > 0; readTimeoutCount--) {
                                    bytesRead = printer.read(bArr);
                                    if (bytesRead != 0) {
                                        break;
                                    }
                                    Thread.sleep(500);
                                }
                                HexDump.dump(bArr, bytesRead);
                                // With no reply at all, a second status check decides the result:
                                // 0 means timeout (-2), -2 and -4 mean no paper (-3 and -4), and
                                // -1 means a communication error (-5).
                                if (bytesRead == 0) {
                                    int printerStatus = printer.checkStatus();
                                    if (printerStatus == 0) {
                                        result = -2;
                                    } else if (printerStatus == -2) {
                                        result = -3;
                                    } else if (printerStatus == -4) {
                                        result = -4;
                                    } else if (printerStatus == -1) {
                                        result = -5;
                                    }
                                }
                                // Expect the reply to the transmission request
                                if (bytesRead >= 7) {
                                    HexDump.dump(bArr, bytesRead);
                                    // A reply of at least seven bytes must match this fixed
                                    // seven-byte pattern, otherwise the result is -7. The bytes
                                    // after the seventh are not checked.
                                    if (bArr[0] != 55 ||
                                            bArr[1] != 34 ||
                                            bArr[2] != 49 ||
                                            bArr[3] != 50 ||
                                            bArr[4] != 51 ||
                                            bArr[5] != 52 ||
                                            bArr[6] != 0) {
                                        result = -7;
                                    }
                                }
                            } else if (printer.checkStatus() == -1) {
                                result = -6;
                            } else {
                                result = -1;
                            }
                        } catch (Exception e11) {
                            e11.printStackTrace();
                            e11.getMessage();
                            result = -1;
                        }
                        PrinterDriver.this.getClass();
                        // Result 0 is SUCCESS. -3 and -4 are no paper. -1 is unknown. -5, -6 and
                        // -7 are comm errors with their own numbers in the message. -2 is
                        // reported as a timeout.
                        if (result != 0) {
                            if (result == -1) {
                                reportError(ErrorCode.UNKNOWN, "Unknown (504)");
                            } else if (result == -2) {
                                reportError(ErrorCode.TIMEOUT, "");
                            } else {
                                if (result == -3) {
                                    printStatus = PrintStatus.NO_PAPER_OR_COVER_OPENED;
                                    notifyPrintResult();
                                } else if (result == -4) {
                                    printStatus = PrintStatus.NO_PAPER_OR_COVER_OPENED;
                                    notifyPrintResult();
                                } else if (result == -5) {
                                    reportError(ErrorCode.COMM_ERROR, "Communication error (505)");
                                } else if (result == -6) {
                                    reportError(ErrorCode.COMM_ERROR, "Communication error (506)");
                                } else if (result == -7) {
                                    reportError(ErrorCode.COMM_ERROR, "Communication error (507)");
                                }
                            }
                        } else {
                            printStatus = PrintStatus.SUCCESS;
                            notifyPrintResult();
                        }
                    }
                }).start();
            } else {
                // The framed path marks the driver BUSY until a reply arrives through
                // handleResponse.
                state = DriverState.BUSY;
                if (mode != PrinterMode.SIMPLYPRINTPRO) {
                    // The mode check here is always true in this branch. The request frame is
                    // modelType, 0x11, 0xe0, 1, 0, 30, 0, 30, sent under opcode 82.
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    stream.write(modelType);
                    stream.write(0x11);
                    stream.write(0xe0);
                    stream.write(1);

                    stream.write(0);
                    stream.write(30);
                    stream.write(0);
                    stream.write(30);
                    byte V1model = 82;
                    ExtendedCommand cmd = new ExtendedCommand((byte) V1model, stream.toByteArray());
                    // When sendPacket refuses because a reply is pending, DEVICE_BUSY is reported.
                    // That code leaves state BUSY, and lastInput is still replaced below.
                    if (!sendPacket(cmd)) {
                        reportError(ErrorCode.DEVICE_BUSY, "");
                    }
                }
                this.lastInput = data;
            }
        } else {
            reportError(ErrorCode.COMM_LINK_UNINITIALIZED, "");
        }
    }

    /**
     * Parses a reply frame from the printer. The first payload byte carries a status flag (high
     * nibble) and a mask count (low nibble); the mask bytes follow, then the fields named by bits
     * of the first mask byte, in order. For example, [0x01, 0xC0, 0x01, 0x00] gives a flag of
     * false, one mask byte 0xC0, usbConnected "true" and charging "false".
     */
    public void handleResponse(ExtendedCommand cmd) {
        // A reply whose opcode differs from the status field, or whose flags are 0, stops the
        // Bluetooth transport before parsing continues.
        if (protocol.status != cmd.opcode || cmd.flags == 0) {
            if (connection == ConnectionType.BLUETOOTH_2 || connection == ConnectionType.BLUETOOTH_4) {
                transport.stop();
            }
        }
        StatusHandler handler = protocol;
        // Parsing runs while holding the StatusHandler's lock, so applyStatus and the parse for
        // one reply do not interleave with another.
        synchronized (handler) {
            byte opcode = cmd.opcode;
            try {
                if (opcode == opcodeInitialize) {
                    byte[] payload = cmd.payload;
                    boolean statusFlag = (payload[0] & 0xf0) != 0;
                    int fieldCount = payload[0] & 0xf;
                    byte[] fieldMask = new byte[fieldCount];
                    System.arraycopy(payload, 1, fieldMask, 0, fieldCount);
                    int pos = fieldCount + 1;
                    // Fields that the mask leaves out stay as empty strings in the table below.
                    String usbConnected = "";
                    if (fieldCount >= 1 && (fieldMask[0] & 0x80) != 0) {
                        usbConnected = "" + (payload[pos] == 1);
                        pos++;
                    }
                    String charging = "";
                    if (fieldCount >= 1 && (fieldMask[0] & 0x40) != 0) {
                        charging = "" + (payload[pos] == 1);
                        pos++;
                    }
                    String batteryLevel = "";
                    if (fieldCount >= 1 && (fieldMask[0] & 0x20) != 0) {
                        byte[] raw = new byte[2];
                        System.arraycopy(payload, pos, raw, 0, 2);
                        // The two bytes are parsed as hex digits from toHex and then scaled. For
                        // example, a value of 1000 gives 1000/47*69/5*3.3/4.096 ≈ 236.56, rounded
                        // to 237, and stored as "0.237".
                        double value = Integer.parseInt(PrinterHolder.toHex(raw), 16);
                        long millivolts = Math.round(value / 47.0 * 69.0 / 5.0 * 3.3 / 4.096);
                        batteryLevel = "" + ((double) millivolts / 1000.0);
                        pos += 2;
                    }

                    String bootloaderVersion = "";
                    if (fieldCount >= 1 && (fieldMask[0] & 0x10) != 0) {
                        // Each string field is length-prefixed. A length byte above 127 is
                        // negative as a Java byte, so the array allocation throws and the catch
                        // block answers with a -14 reply.
                        byte length = payload[pos];
                        pos++;
                        byte[] bytes = new byte[length];
                        System.arraycopy(payload, pos, bytes, 0, length);
                        bootloaderVersion = new String(bytes);
                        pos += length;
                    }

                    String firmwareVersion = "";
                    if (fieldCount >= 1 && (fieldMask[0] & 8) != 0) {
                        byte length = payload[pos];
                        pos++;
                        byte[] bytes = new byte[length];
                        System.arraycopy(payload, pos, bytes, 0, length);
                        firmwareVersion = new String(bytes);
                        pos += length;
                    }

                    String hardwareVersion = "";
                    if (fieldCount >= 1 && (fieldMask[0] & 4) != 0) {
                        byte length = payload[pos];
                        pos++;
                        byte[] bytes = new byte[length];
                        System.arraycopy(payload, pos, bytes, 0, length);
                        hardwareVersion = new String(bytes);
                        pos += length;
                    }

                    String productId = "";
                    // The product id is the last field parsed and pos is not advanced after it.
                    if (fieldCount >= 1 && (fieldMask[0] & 2) != 0) {
                        byte length = payload[pos];
                        byte[] bytes = new byte[length];
                        System.arraycopy(payload, pos + 1, bytes, 0, length);
                        productId = PrinterHolder.toHex(bytes);
                    }

                    Hashtable<String, String> hashtable = new Hashtable<>();
                    hashtable.put("productID", productId);
                    hashtable.put("firmwareVersion", firmwareVersion);
                    hashtable.put("bootloaderVersion", bootloaderVersion);
                    hashtable.put("hardwareVersion", hardwareVersion);
                    hashtable.put("isUsbConnected", "" + usbConnected);
                    hashtable.put("isCharging", "" + charging);
                    hashtable.put("batteryLevel", batteryLevel);
                    handler.applyStatus(cmd, statusFlag);
                    PrinterDriver printer = handler.printer;
                    printer.getClass();
                    hashtable.toString();
                    int logging = Logger2.loggingEnabled;
                    // The assembled table reaches the app through a SettingsApplyTask posted to
                    // the main thread.
                    printer.mainHandler.post(new SettingsApplyTask(printer, hashtable));
                } else if (opcode == opcodeReset) {
                    byte[] payload = cmd.payload;
                    boolean statusFlag = (payload[0] & 0xf0) != 0;
                    int fieldCount = payload[0] & 0xf;
                    byte[] fieldMask = new byte[fieldCount];
                    System.arraycopy(payload, 1, fieldMask, 0, fieldCount);
                    int pos = fieldCount + 1;
                    // resetResult is read unsigned, so a value of 0 or more means the field was
                    // present. -1 means it was missing, and then a ShortCommand with -14 is sent
                    // back under the same opcode.
                    int resetResult = -1;
                    if (fieldCount >= 1 && (fieldMask[0] & 0x80) != 0) {
                        resetResult = payload[pos] & 0xff;
                        pos++;
                    }
                    if (fieldCount >= 1 && (fieldMask[0] & 0x40) != 0) {
                        // The second reset field is read but not used.
                        byte ignored = payload[pos];
                    }
                    if (resetResult >= 0) {
                        handler.applyStatus(cmd, statusFlag);
                        PrinterDriver printer = handler.printer;
                        printer.mainHandler.post(new ResetCompleteTask(printer));
                    } else {
                        handler.printer.sendPacket(new ShortCommand(opcode, (byte) -14));
                    }
                } else if (opcode == opcodePrintData) {
                    byte[] payload = cmd.payload;
                    boolean statusFlag = (payload[0] & 0xf0) != 0;
                    int fieldCount = payload[0] & 0xf;
                    byte[] fieldMask = new byte[fieldCount];
                    System.arraycopy(payload, 1, fieldMask, 0, fieldCount);
                    int pos = fieldCount + 1;
                    // The three fields default to -1. If printResult stays -1 or takes any value
                    // other than 0 to 3, no result task is posted and the driver stays BUSY.
                    int receivedChunk = -1;
                    int totalChunks = -1;
                    int printResult = -1;
                    if (fieldCount >= 1 && (fieldMask[0] & 0x80) != 0) {
                        receivedChunk = payload[pos] & 0xff;
                        pos++;
                    }
                    if (fieldCount >= 1 && (fieldMask[0] & 0x40) != 0) {
                        totalChunks = payload[pos] & 0xff;
                        pos++;
                    }
                    if (fieldCount >= 1 && (fieldMask[0] & 0x20) != 0) {
                        // printResult is read signed, unlike the two chunk counters above, so a
                        // byte above 127 becomes a negative value and matches no branch.
                        printResult = payload[pos];
                    }
                    handler.applyStatus(cmd, statusFlag);
                    PrinterDriver printer = handler.printer;
                    if (printResult == 0) {
                        // When the printer reports success but its received count has not reached
                        // its total, the next chunk is sent. Only a matching count posts SUCCESS.
                        if (receivedChunk != totalChunks) {
                            printer.sendNextChunk();
                        } else {
                            printer.mainHandler.post(new StateAssignTask(printer, PrintStatus.SUCCESS));
                        }
                    } else if (printResult == 1) {
                        printer.mainHandler.post(new StateAssignTask(printer, PrintStatus.NO_PAPER_OR_COVER_OPENED));
                    } else if (printResult == 2) {
                        printer.mainHandler.post(new StateAssignTask(printer, PrintStatus.WRONG_CMD));
                    } else if (printResult == 3) {
                        printer.mainHandler.post(new StateAssignTask(printer, PrintStatus.OVERHEAT));
                    }
                } else if (opcode == opcodeNoAck) {
                    byte[] payload = cmd.payload;
                    boolean statusFlag = (payload[0] & 0xf0) != 0;
                    int fieldCount = payload[0] & 0xf;
                    // For this opcode the mask bytes are copied but not read. Any well-formed
                    // reply simply ends in notifyPrintResult with whatever printStatus holds.
                    System.arraycopy(payload, 1, new byte[fieldCount], 0, fieldCount);
                    handler.applyStatus(cmd, statusFlag);
                    handler.printer.notifyPrintResult();
                } else if (opcode == opcodeHandshake) {
                    byte[] payload = cmd.payload;
                    boolean statusFlag = (payload[0] & 0xf0) != 0;
                    int fieldCount = payload[0] & 0xf;
                    byte[] fieldMask = new byte[fieldCount];
                    System.arraycopy(payload, 1, fieldMask, 0, fieldCount);
                    // The handshake succeeds only when the first mask bit is set and the first
                    // field is 0. A missing field counts as failure.
                    boolean success = fieldCount >= 1 && (fieldMask[0] & 0x80) != 0 ? payload[fieldCount + 1] == 0 : false;
                    handler.applyStatus(cmd, statusFlag);
                    handler.printer.finishHandshake(success);
                } else if (opcode == opcodeQueryPrinter) {
                    byte[] payload = cmd.payload;
                    boolean statusFlag = (payload[0] & 0xf0) != 0;
                    int fieldCount = payload[0] & 0xf;
                    byte[] fieldMask = new byte[fieldCount];
                    System.arraycopy(payload, 1, fieldMask, 0, fieldCount);
                    // The query status is read unsigned (0 to 255), or -1 when the field is
                    // missing.
                    int status = fieldCount >= 1 && (fieldMask[0] & 0x80) != 0 ? payload[fieldCount + 1] & 0xff : -1;
                    handler.applyStatus(cmd, statusFlag);
                    handler.printer.finishCommand(status);
                }
            } catch (Exception e) {
                e.printStackTrace();
                handler.printer.sendPacket(new ShortCommand(opcode, (byte) -14));
            }
        }
    }

    /**
     * Only a BLUETOOTH_2 link is handled. In SIMPLYPRINTPRO mode the RawPrinter is closed and
     * connection is left as it is; otherwise the transport is told about the Bluetooth disconnect
     * and connection becomes NONE. Every other link type reports INVALID_FUNCTION_IN_CURRENT_MODE.
     */
    public void handleLinkLost() {
        int logging = Logger2.loggingEnabled;
        if (connection == ConnectionType.BLUETOOTH_2) {
            if (mode == PrinterMode.SIMPLYPRINTPRO) {
                driver.close();
            } else {
                transport.notifyError(ErrorNotification.NotifyOnBTv2Disconnected);
                connection = ConnectionType.NONE;
            }
        } else if (connection == ConnectionType.BLUETOOTH_4) {
            reportError(ErrorCode.INVALID_FUNCTION_IN_CURRENT_MODE, "");
        } else if (connection == ConnectionType.USB) {
            reportError(ErrorCode.INVALID_FUNCTION_IN_CURRENT_MODE, "");
        } else if (connection == ConnectionType.NONE) {
            reportError(ErrorCode.INVALID_FUNCTION_IN_CURRENT_MODE, "");
        } else {
            reportError(ErrorCode.INVALID_FUNCTION_IN_CURRENT_MODE, "");
        }
    }

    public void resetIdle() {
        state = DriverState.IDLE;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {}
        });
    }

    /**
     * Five codes (COMM_LINK_UNINITIALIZED, UNKNOWN, COMM_ERROR, FAIL_TO_START_BT and TIMEOUT)
     * clear BUSY. Any other code leaves state unchanged, and the message is always shown through
     * DeviceErrorTask.
     */
    public void reportError(ErrorCode errorCode, String message) {
        errorCode.toString();
        int logging = Logger2.loggingEnabled;
        if (errorCode == ErrorCode.COMM_LINK_UNINITIALIZED
                || errorCode == ErrorCode.UNKNOWN
                || errorCode == ErrorCode.COMM_ERROR
                || errorCode == ErrorCode.FAIL_TO_START_BT
                || errorCode == ErrorCode.TIMEOUT) {
            state = DriverState.IDLE;
        }
        mainHandler.post(new DeviceErrorTask(message));
    }

    /**
     * Returns the driver to its starting values (IDLE, NONE, SIMPLYPRINT, no device). It does not
     * close the RawPrinter or unregister receivers.
     */
    public void disconnect() {
        int logging = Logger2.loggingEnabled;
        state = DriverState.IDLE;
        connection = ConnectionType.NONE;
        mode = PrinterMode.SIMPLYPRINT;
        device = null;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.getClass();
            }
        });
    }

    /**
     * Receives link events as message codes from the receivers and other senders. Codes other than
     * 0x65 to 0x68 are ignored.
     */
    public Handler commandHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0x65: {
                    PrinterDriver.this.getClass();
                    // A Bluetooth link is confirmed and aclReceiver is registered so that a later
                    // disconnect of this device comes back as 0x67.
                    if ((connection == ConnectionType.BLUETOOTH_2)) {
                        connectBluetooth(device);
                        filter = new IntentFilter();
                        String ACL_DISCONNECTED = "android.bluetooth.device.action.ACL_DISCONNECTED";
                        filter.addAction(ACL_DISCONNECTED);
                        context.registerReceiver(aclReceiver, filter);
                        receiverRegistered = true;
                    } else if (connection == ConnectionType.USB) {
                        int logging = Logger2.loggingEnabled;
                        state = DriverState.IDLE;
                        mainHandler.post(new DeviceStateTask(PrinterDriver.this));
                    }
                    return;
                }

                // A failed connect clears connection and reports the error with a fixed number:
                // 500 for Bluetooth and 508 for USB. FAIL_TO_START_USB does not reset state.
                case 0x66: {
                    PrinterDriver.this.getClass();
                    if ((connection == ConnectionType.BLUETOOTH_2)) {
                        connection = ConnectionType.NONE;
                        reportError(ErrorCode.FAIL_TO_START_BT, "Connect failed (500)");
                    } else if ((connection == ConnectionType.USB)) {
                        connection = ConnectionType.NONE;
                        reportError(ErrorCode.FAIL_TO_START_USB, "Connect failed (508)");
                    }
                    return;
                }

                case 0x67: {
                    PrinterDriver.this.getClass();
                    // The ACL receiver is unregistered only if registered, because unregistering a
                    // receiver twice throws IllegalArgumentException.
                    if ((connection == ConnectionType.BLUETOOTH_2)) {
                        if ((receiverRegistered)) {
                            context.unregisterReceiver(aclReceiver);
                            receiverRegistered = false;
                        }
                        PrinterDriver.this.getClass();
                        connection = ConnectionType.NONE;
                        // disconnect also clears state, mode and device and posts the listener
                        // runnable.
                        disconnect();
                    } else if (connection == ConnectionType.USB) {
                        // The USB branch repeats disconnect's resets inline but keeps the device
                        // field and posts a StateResetTask instead.
                        connection = ConnectionType.NONE;
                        int logging = Logger2.loggingEnabled;
                        state = DriverState.IDLE;
                        connection = ConnectionType.NONE;
                        mode = PrinterMode.SIMPLYPRINT;
                        mainHandler.post(new StateResetTask(PrinterDriver.this));
                    }
                    return;

                }

                // Reports that no device was found, with 501 for Bluetooth and 509 for USB, and
                // clears connection as 0x66 does.
                case 0x68: {
                    PrinterDriver.this.getClass();
                    if ((connection == ConnectionType.BLUETOOTH_2)) {
                        connection = ConnectionType.NONE;
                        reportError(ErrorCode.FAIL_TO_START_BT, "Connect no device (501)");
                    } else if ((connection == ConnectionType.USB)) {
                        connection = ConnectionType.NONE;
                        reportError(ErrorCode.FAIL_TO_START_USB, "Connect no device (509)");
                    }
                    return;
                }

                case -0x1: {
                    PrinterDriver.this.getClass();
                    return;
                }
                case -0x2: {
                    PrinterDriver.this.getClass();
                    return;
                }
                case -0x3: {
                    PrinterDriver.this.getClass();
                    return;
                }
                case 0x0: {
                    PrinterDriver.this.getClass();
                    return;
                }
            }
        }
    };
}
