/*
 * Wraps one of thirty small deferred actions in a single Runnable. Each constructor fixes a
 * distinct taskId from 0 to 29 and stores its two arguments as target and payload. run() switches
 * on taskId, casts both fields back to the types that constructor took, and performs the action.
 * The actions forward card-reader, POS-session and image-load results to listeners, connect or
 * reopen Bluetooth printers, adjust dialog and list UI, encode a signature, download firmware or a
 * file over HTTP, build a TLS context before app start-up, and refresh an access token. The
 * instance keeps no state beyond its three final fields, and cases that touch views rely on the
 * caller running them on the thread that owns those views.
 */
package app.callbacks;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.os.Process;
import android.util.Base64;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.preference.R;

import com.rentetor.rentetor.DeviceSelectionActivity;
import com.rentetor.rentetor.LegacyZebraBluetoothActivity;
import com.rentetor.rentetor.QPOSFWUpdaterActivity;
import com.rentetor.rentetor.SendTicketActivity;
import com.rentetor.rentetor.SignatureActivity;
import com.rentetor.rentetor.ZebraBluetoothActivity;
import com.rentetor.rentetor.application.BPApplication;
import com.rentetor.rentetor.model.RentetorDRDEMVCallback;
import com.rentetor.rentetor.utils.BitmapUtils;
import com.rentetor.rentetor.utils.NetworkUtils;
import com.facebook.AccessToken;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.sylatix.sonic.controller.SonicController;
import com.sylatix.sonic.controller.SonicType;
import com.sylatix.sonic.widget.SonicView;
import com.sunmi.pay.hardware.aidl.AidlConstants;
import com.zebra.sdk.comm.ConnectionException;

import com.facebook.AccessTokenManager;
import app.account.DeviceConfigFragment;
import app.rentetor.reader.PaymentReaderManager;
import app.bytes.BytesHelper;
import app.callback.ResultCallback;
import app.crypto.KeyStoreManager;
import app.dialog.PasswordDialog;
import app.dialog.SingleChoiceDialog;
import app.dialog.ToastHelper;
import kotlin.jvm.internal.Intrinsics;
import logging.Logger2;
import app.network2.ImageLoadTask;
import app.payment.PagosFragment;
import app.payment.SonicPrepareListener;
import app.pos.PosSession;
import app.printer.BluetoothPrinter;
import app.printing.BbposPrinter;
import app.printing.ZebraZq110Printer;
import app.printing.ZebraZq310Printer;
import app.bluetooth.SignatureStatus;
import app.simplyprint.SimplyPrintClient;
import app.startup.AppStarter;
import app.transport.EmvCallback;
import app.transport.SunmiPayHal;
import app.util2.DialogUtils;
import app.util2.FragmentNavigator;
import app.util2.StringUtils;
import adapters.PrinterListAdapter;
import printer2.Connection;
import printer2.PrinterDriver;
import printer2.PrinterLog;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.security.KeyStore;
import java.util.Arrays;
import java.util.Map;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

public final class TaskRunnable2 implements Runnable {
    // Selects which action run() performs.
    public final int taskId;
    /**
     * First stored argument. For ids 18, 19, 20, 22 and 25 the constructors put the String
     * argument here and the object in payload, and run() reads the fields in that swapped order.
     */
    public final Object target;
    /**
     * Second stored argument. run() casts it to the type its taskId's constructor accepted, so a
     * field set any other way would fail there with ClassCastException.
     */
    public final Object payload;


    /**
     * Each constructor only records its id and arguments; nothing runs until run() is called.
     */
    public TaskRunnable2(KeyStoreManager keyStoreManager, Context context) {
        this.taskId = 11;
        this.target = keyStoreManager;
        this.payload = context;
    }

    public TaskRunnable2(AccessTokenManager tokenTracker, AccessToken.AccessTokenRefreshCallback accessToken) {
        this.taskId = 29;
        this.target = tokenTracker;
        this.payload = accessToken;
    }

    public TaskRunnable2(ResultCallback resultCallback, String[] strArr) {
        this.taskId = 28;
        this.target = resultCallback;
        this.payload = strArr;
    }

    public TaskRunnable2(ImageLoadTask imageLoadTask, Exception e) {
        this.taskId = 16;
        this.target = imageLoadTask;
        this.payload = e;
    }

    public TaskRunnable2(ImageLoadTask imageLoadTask, Bitmap bitmap) {
        this.taskId = 15;
        this.target = imageLoadTask;
        this.payload = bitmap;
    }

    public TaskRunnable2(SignatureActivity signatureActivity, Intent intent2) {
        this.taskId = 8;
        this.target = signatureActivity;
        this.payload = intent2;
    }

    public TaskRunnable2(SignatureActivity signatureActivity, Bitmap bitmap) {
        this.taskId = 7;
        this.target = signatureActivity;
        this.payload = bitmap;
    }

    public TaskRunnable2(DeviceSelectionActivity deviceSelectionActivity, SingleChoiceDialog singleChoiceDialog) {
        this.taskId = 1;
        this.target = deviceSelectionActivity;
        this.payload = singleChoiceDialog;
    }

    public TaskRunnable2(SendTicketActivity sendTicketActivity, Intent intent2) {
        this.taskId = 5;
        this.target = sendTicketActivity;
        this.payload = intent2;
    }

    public TaskRunnable2(SendTicketActivity sendTicketActivity, Exception e) {
        this.taskId = 6;
        this.target = sendTicketActivity;
        this.payload = e;
    }

    public TaskRunnable2(DeviceConfigFragment deviceConfigFragment, SingleChoiceDialog singleChoiceDialog) {
        this.taskId = 13;
        this.target = deviceConfigFragment;
        this.payload = singleChoiceDialog;
    }

    /**
     * target holds the address to download from; payload is told of the outcome through onSuccess
     * or onError.
     */
    public TaskRunnable2(String str, DownloadCallback updateCallback) {
        this.taskId = 0;
        this.target = str;
        this.payload = updateCallback;
    }

    public TaskRunnable2(PagosFragment pagosFragment, Intent intent2) {
        this.taskId = 14;
        this.target = pagosFragment;
        this.payload = intent2;
    }

    public TaskRunnable2(LegacyZebraBluetoothActivity legacyZebraBluetoothActivity, ConnectionException connectionException) {
        this.taskId = 2;
        this.target = legacyZebraBluetoothActivity;
        this.payload = connectionException;
    }

    public TaskRunnable2(ZebraBluetoothActivity zebraBluetoothActivity, ConnectionException connectionException) {
        this.taskId = 9;
        this.target = zebraBluetoothActivity;
        this.payload = connectionException;
    }

    public TaskRunnable2(LegacyZebraBluetoothActivity legacyZebraBluetoothActivity, SignatureStatus signatureStatus) {
        this.taskId = 3;
        this.target = legacyZebraBluetoothActivity;
        this.payload = signatureStatus;
    }

    public TaskRunnable2(PasswordDialog passwordDialog, Context context) {
        this.taskId = 12;
        this.target = passwordDialog;
        this.payload = context;
    }

    public TaskRunnable2(QPOSFWUpdaterActivity qPOSFWUpdaterActivity, File file) {
        this.taskId = 4;
        this.target = qPOSFWUpdaterActivity;
        this.payload = file;
    }

    public TaskRunnable2(PaymentReaderManager paymentReaderManager, RentetorDRDEMVCallback rentetorDRDEMVCallback) {
        this.taskId = 21;
        this.target = paymentReaderManager;
        this.payload = rentetorDRDEMVCallback;
    }

    public TaskRunnable2(PaymentReaderManager paymentReaderManager, ResultCallback resultCallback) {
        this.taskId = 23;
        this.target = paymentReaderManager;
        this.payload = resultCallback;
    }

    /**
     * The message is stored in target and the manager in payload, which is the order case 22
     * reads.
     */
    public TaskRunnable2(PaymentReaderManager paymentReaderManager, String str) {
        this.taskId = 22;
        this.target = str;
        this.payload = paymentReaderManager;
    }

    public TaskRunnable2(PosSession posSession, com.dspread.xpos.d_2.h0_2 cardType) {
        this.taskId = 24;
        this.target = posSession;
        this.payload = cardType;
    }


    /**
     * Same swap as the manager string constructor: case 25 reads the session from payload and the
     * message from target.
     */
    public TaskRunnable2(PosSession posSession, String str) {
        this.taskId = 25;
        this.payload = posSession;
        this.target = str;
    }

    public TaskRunnable2(PosSession posSession, ResultCallback resultCallback) {
        this.taskId = 26;
        this.target = posSession;
        this.payload = resultCallback;
    }

    public TaskRunnable2(SunmiPayHal sunmiPayHal, ResultCallback resultCallback) {
        this.taskId = 27;
        this.target = sunmiPayHal;
        this.payload = resultCallback;
    }

    public TaskRunnable2(ZebraBluetoothActivity zebraBluetoothActivity, SignatureStatus signatureStatus) {
        this.taskId = 10;
        this.target = zebraBluetoothActivity;
        this.payload = signatureStatus;
    }

    /**
     * Printer constructors 18, 19 and 20 keep the printer in payload and the address or id string
     * in target.
     */
    public TaskRunnable2(ZebraZq110Printer zebraZq110Printer, String str) {
        this.taskId = 18;
        this.payload = zebraZq110Printer;
        this.target = str;
    }

    public TaskRunnable2(ZebraZq310Printer zebraZq310Printer, String str) {
        this.taskId = 19;
        this.payload = zebraZq310Printer;
        this.target = str;
    }

    public TaskRunnable2(BluetoothPrinter bluetoothPrinter, String str) {
        this.taskId = 20;
        this.payload = bluetoothPrinter;
        this.target = str;
    }

    public TaskRunnable2(BbposPrinter bbposPrinter, BluetoothDevice device) {
        this.taskId = 17;
        this.target = bbposPrinter;
        this.payload = device;
    }


    /**
     * Runs the single action chosen by taskId. Every case returns directly, and exceptions are
     * caught only where a case has its own try block.
     */
    @Override
    public final void run() {
        switch (this.taskId) {
            // The explicit cases cover ids 0 to 28, so only the token-refresh constructor (id 29)
            // reaches this branch.
            default:
                AccessTokenManager tokenTracker = (AccessTokenManager) this.target;
                AccessToken.AccessTokenRefreshCallback oldAccessToken = (AccessToken.AccessTokenRefreshCallback) this.payload;
                // Fails fast with a Kotlin null-parameter exception when the manager is null,
                // before any refresh is attempted.
                Intrinsics.checkNotNullParameter(tokenTracker, "this$0");
                tokenTracker.refreshCurrentAccessToken(oldAccessToken);
                return;
            case 28:
                ResultCallback resultCallback = (ResultCallback) this.target;
                String[] data = (String[]) this.payload;
                int emvFlags = EmvCallback.OK_CODE;
                // Arrays.asList returns a fixed-size list backed by the array, so the listener
                // sees later writes to the array and cannot add or remove elements.
                resultCallback.onList(Arrays.asList(data));
                return;
            case 27:
                SunmiPayHal sunmiPayHal = (SunmiPayHal) this.target;
                ResultCallback listener = (ResultCallback) this.payload;
                // Maps the reader's numeric card type to a label by comparing it against the IC,
                // NFC and MAGNETIC constant values: "EMVF", "NFC" or "MCR", and "" for anything
                // else. The listener is used without a null check, so it must be non-null.
                listener.onDetail(16, sunmiPayHal.cardData.cardType == AidlConstants.CardType.IC.getValue() ? "EMVF" : sunmiPayHal.cardData.cardType == AidlConstants.CardType.NFC.getValue() ? "NFC" : sunmiPayHal.cardData.cardType == AidlConstants.CardType.MAGNETIC.getValue() ? "MCR" : "", "");
                return;
            case 26:
                PosSession posSession = (PosSession) this.target;
                ResultCallback listener2 = (ResultCallback) this.payload;
                // Sends the session's extra data together with the controller's response
                // parameters in a single metadata call.
                listener2.onMetadata(posSession.extraData, posSession.controller.responseParams);
                return;
            case 25:
                PosSession posSession2 = (PosSession) this.payload;
                String message = (String) this.target;
                // The listener comes from listenerRef, which can yield null; when it does, the
                // failure is dropped silently.
                ResultCallback resultCallback2 = (ResultCallback) posSession2.listenerRef.get();
                if (resultCallback2 != null) {
                    // Failure code 10, with the stored text wrapped in a RuntimeException.
                    resultCallback2.onFailure(10, new RuntimeException(message));
                    return;
                }
                return;
            case 24:
                PosSession posSession3 = (PosSession) this.target;
                com.dspread.xpos.d_2.h0_2 cardType = (com.dspread.xpos.d_2.h0_2) this.payload;
                ResultCallback listener3 = (ResultCallback) posSession3.listenerRef.get();
                if (listener3 != null) {
                    // Same labelling as case 27, but over the ICC, NFC_ONLINE and MCR values,
                    // reported under detail code 4 instead of 16.
                    listener3.onDetail(4, cardType == com.dspread.xpos.d_2.h0_2.ICC ? "EMVF" : cardType == com.dspread.xpos.d_2.h0_2.NFC_ONLINE ? "NFC" : cardType == com.dspread.xpos.d_2.h0_2.MCR ? "MCR" : "", "");
                    return;
                }
                return;
            case 23:
                PaymentReaderManager paymentReaderManager = (PaymentReaderManager) this.target;
                ResultCallback callback = (ResultCallback) this.payload;
                // getClass() throws NullPointerException here if the manager is null, before the
                // callback is checked.
                paymentReaderManager.getClass();
                if (callback != null) {
                    Map<String, Object> responseParams = paymentReaderManager.responseParams;
                    // Null response parameters mean no result was recorded. The listener then gets
                    // failure code 10 with a user-facing retry message instead of metadata.
                    if (responseParams != null) {
                        callback.onMetadata(paymentReaderManager.transactionParams, responseParams);
                        return;
                    } else {
                        callback.onFailure(10, new RuntimeException("La transacci\u00f3n no fue ejecutada. Int\u00e9ntalo nuevamente."));
                        return;
                    }
                }
                return;
            case 22:
                PaymentReaderManager paymentReaderManager2 = (PaymentReaderManager) this.payload;
                String message2 = (String) this.target;
                // Only delivered while listenerRef still returns a listener; the text goes out as
                // message type 1.
                ResultCallback resultCallback3 = (ResultCallback) paymentReaderManager2.listenerRef.get();
                if (resultCallback3 != null) {
                    resultCallback3.onMessage(1, message2);
                    return;
                }
                return;
            case 21:
                PaymentReaderManager paymentReaderManager3 = (PaymentReaderManager) this.target;
                RentetorDRDEMVCallback rentetorDRDEMVCallback = (RentetorDRDEMVCallback) this.payload;
                ResultCallback listener4 = (ResultCallback) paymentReaderManager3.listenerRef.get();
                if (listener4 != null) {
                    // Sends the manager's transaction parameters together with the result map
                    // carried by the EMV callback object.
                    listener4.onMetadata(paymentReaderManager3.transactionParams, rentetorDRDEMVCallback.trxResultMap);
                    return;
                }
                return;
            case 20:
                BluetoothPrinter bluetoothPrinter = (BluetoothPrinter) this.payload;
                String printerId = (String) this.target;
                // The target string is handed unchanged to the printer's view for display.
                bluetoothPrinter.getView().showMessage(printerId);
                return;
            case 19:
                ZebraZq310Printer zebraZq310Printer = (ZebraZq310Printer) this.payload;
                String mac = (String) this.target;
                zebraZq310Printer.getClass();
                try {
                    // The a_2 object is built from the target string and stored on the printer
                    // before it is opened, so after a failed open the field still holds the
                    // unopened object.
                    com.zebra.sdk.comm.a_2 zebraConnection = new com.zebra.sdk.comm.a_2(mac);
                    zebraZq310Printer.connection = zebraConnection;
                    // open() is skipped when the object's g flag is already set.
                    if (!zebraConnection.g) {
                        zebraConnection.open();
                    }
                    // Status 1 with value 3 follows a successful connection. Any exception,
                    // including one thrown while constructing a_2, leads instead to status 6 with
                    // 0.
                    zebraZq310Printer.sendStatus(1, 3);
                    return;
                } catch (Exception exception) {
                    Logger2.tree.error("Error! %s", exception.getMessage());
                    zebraZq310Printer.sendStatus(6, 0);
                    return;
                }
            case 18:
                ZebraZq110Printer zebraZq110Printer = (ZebraZq110Printer) this.payload;
                String currentPrinter = (String) this.target;
                zebraZq110Printer.getClass();
                try {
                    // Close runs before open, so the writer is always reopened on the given
                    // printer. If close throws, open is skipped and status 7 is reported.
                    zebraZq110Printer.receiptWriter.close();
                    zebraZq110Printer.receiptWriter.open(currentPrinter);
                    return;
                } catch (Exception exception2) {
                    Logger2.tree.error("Error! %s", exception2.getMessage());
                    CrashReporter.logException(exception2);
                    zebraZq110Printer.sendStatus(7, 0);
                    return;
                }
            case 17:
                BbposPrinter bbposPrinter = (BbposPrinter) this.target;
                BluetoothDevice device = (BluetoothDevice) this.payload;
                PrinterDriver printerDriver = bbposPrinter.driver;
                printerDriver.getClass();
                // BLUETOOTH_2 is both the mode this task requests and the value compared against
                // the driver's current connection below.
                PrinterDriver.ConnectionType connectionType = PrinterDriver.ConnectionType.BLUETOOTH_2;
                PrinterDriver.ErrorCode errorCode = PrinterDriver.ErrorCode.INVALID_FUNCTION_IN_CURRENT_MODE;
                // This guard covers only the toString call. The NONE branch calls device.getName()
                // unconditionally, so a null device, or a device with a null name, throws there.
                if (device != null) {
                    device.toString();
                }
                int logLevel = PrinterLog.logLevel;
                PrinterDriver.ConnectionType connectionType2 = printerDriver.connection;
                if (connectionType2 == PrinterDriver.ConnectionType.NONE) {
                    // The connection type is recorded before the device kind is checked. A second
                    // call while it is still set takes the error path below instead of
                    // reconnecting.
                    printerDriver.connection = connectionType;

                    // Both sides are lower-cased with the default locale, so a name such as
                    // "MySimplyPrintPro-01" matches. Any other name falls through to the plain
                    // SIMPLYPRINT path.
                    if (device.getName().toLowerCase().contains("SimplyPrintPro".toLowerCase())) {
                        printerDriver.mode = PrinterDriver.PrinterMode.SIMPLYPRINTPRO;
                        Connection transport = PrinterDriver.transport;
                        // The shared transport is put into mode 0, and any ongoing discovery is
                        // cancelled, only when it has an adapter and its state is 2.
                        if (transport.adapter != null && transport.state == 2) {
                            transport.setMode(0);
                            if (transport.adapter.isDiscovering()) {
                                transport.adapter.cancelDiscovery();
                            }
                        }
                        Handler handler = printerDriver.commandHandler;
                        SimplyPrintClient client;
                        // Lazily creates the process-wide client under the class lock. Only the
                        // first device and handler are used; later calls reuse that instance even
                        // for a different device.
                        synchronized (SimplyPrintClient.class) {
                            if (SimplyPrintClient.instance == null) {
                                SimplyPrintClient.instance = new SimplyPrintClient(device, handler);
                            }
                            client = SimplyPrintClient.instance;
                        }
                        // The driver keeps both the client and the device before start() is
                        // called.
                        printerDriver.driver = client;
                        printerDriver.device = device;
                        client.start();
                        return;
                    }
                    printerDriver.mode = PrinterDriver.PrinterMode.SIMPLYPRINT;
                    // Non-Pro devices connect through the static transport instead of a dedicated
                    // client.
                    PrinterDriver.transport.connect(device);
                    return;
                }
                // A connection already recorded as BLUETOOTH_2, BLUETOOTH_4 or USB is reported as
                // INVALID_FUNCTION_IN_CURRENT_MODE with an empty message. Any other non-NONE type
                // returns silently.
                if (connectionType2 == connectionType) {
                    printerDriver.reportError(errorCode, "");
                    return;
                } else if (connectionType2 == PrinterDriver.ConnectionType.BLUETOOTH_4) {
                    printerDriver.reportError(errorCode, "");
                    return;
                } else if (connectionType2 == PrinterDriver.ConnectionType.USB) {
                    printerDriver.reportError(errorCode, "");
                    return;
                } else {
                    return;
                }
            case 16:
                ImageLoadTask imageLoadTask = (ImageLoadTask) this.target;
                Exception exc = (Exception) this.payload;
                // The callback is read from a reference that can yield null, in which case the
                // error is not delivered.
                ImageLoadTask.ImageLoadCallback imageLoadCallback = (ImageLoadTask.ImageLoadCallback) imageLoadTask.callback.get();
                if (imageLoadCallback != null) {
                    // The task's size value is passed back so the callback can tell which request
                    // failed.
                    imageLoadCallback.onError(imageLoadTask.size, exc);
                    return;
                }
                return;
            case 15:
                ImageLoadTask imageLoadTask2 = (ImageLoadTask) this.target;
                Bitmap bitmap = (Bitmap) this.payload;
                ImageLoadTask.ImageLoadCallback imageLoadCallback2 = (ImageLoadTask.ImageLoadCallback) imageLoadTask2.callback.get();
                if (imageLoadCallback2 != null) {
                    // A null bitmap is not passed on as a success; it becomes onError with a
                    // RuntimeException.
                    if (bitmap != null) {
                        imageLoadCallback2.onLoaded(imageLoadTask2.size, bitmap);
                        return;
                    }
                    imageLoadCallback2.onError(imageLoadTask2.size, new RuntimeException("No hubo mapa (null)"));
                    return;
                }
                return;
            case 14:
                PagosFragment pagosFragment = (PagosFragment) this.target;
                Intent intent2 = (Intent) this.payload;
                int pagosFlags = PagosFragment.INITIAL_STATE;
                pagosFragment.getClass();
                SonicView sonicView = new SonicView(pagosFragment.getActivity());
                // -1 for both dimensions is LayoutParams.MATCH_PARENT, so the view fills the root
                // layout.
                sonicView.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
                // The view is added hidden. SonicPrepareListener receives the view, the controller
                // and the intent once preparation for sound and animation completes.
                sonicView.setVisibility(android.view.View.GONE);
                pagosFragment.binding.rootView.addView(sonicView);
                SonicController sonicController = new SonicController();
                sonicController.prepare(pagosFragment.requireContext(), SonicType.SOUND_AND_ANIMATION, new SonicPrepareListener(pagosFragment, sonicView, sonicController, intent2));
                return;
            case 13:
                DeviceConfigFragment deviceConfigFragment = (DeviceConfigFragment) this.target;
                SingleChoiceDialog dialogFragment = (SingleChoiceDialog) this.payload;
                int configFlags = DeviceConfigFragment.DEFAULT_INDEX;
                deviceConfigFragment.getClass();
                try {
                    // The title view is located by the androidx.preference alertTitle id. If the
                    // dialog, its window or that view is missing, the NullPointerException is
                    // caught below, logged and reported.
                    TextView noteView = (TextView) dialogFragment.getDialog().getWindow().findViewById(R.id.alertTitle);
                    // Converts 16 dp to pixels using the fragment's display metrics and truncates
                    // to int. At density 2.0 this gives 32 px; at 2.625 it gives 42 px. The value
                    // becomes bottom padding only.
                    noteView.setPadding(0, 0, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16.0f, deviceConfigFragment.getResources().getDisplayMetrics()));
                    return;
                } catch (Exception exc2) {
                    Logger2.tree.error("Error! %s", exc2.getMessage());
                    CrashReporter.logException(exc2);
                    return;
                }
            case 12:
                PasswordDialog passwordDialog = (PasswordDialog) this.target;
                Context context2 = (Context) this.payload;
                // Focus is requested first so the keyboard shown next is attached to the password
                // field.
                passwordDialog.passwordField.requestFocus();
                StringUtils.showKeyboard(context2, passwordDialog.passwordField);
                return;
            case 11:
                KeyStoreManager keyStoreManager = (KeyStoreManager) this.target;
                Context context3 = (Context) this.payload;
                KeyStoreManager sharedManager = KeyStoreManager.instance;
                keyStoreManager.getClass();
                try {
                    // Builds a TrustManagerFactory from the manager's key store using the platform
                    // default algorithm, then a TLSv1.2 SSLContext from those trust managers and
                    // the manager's shared random source.
                    KeyStore keyStore = keyStoreManager.getKeyStore(context3);
                    TrustManagerFactory instance2 = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                    instance2.init(keyStore);
                    SSLContext instance3 = SSLContext.getInstance("TLSv1.2");
                    instance3.init(null, instance2.getTrustManagers(), KeyStoreManager.random);
                    Intrinsics.checkNotNullParameter(context3, "context");
                    // Start-up uses the application context rather than the passed one. It runs
                    // only if all key store and TLS steps succeed.
                    AppStarter.start(context3.getApplicationContext());
                    return;
                } catch (Exception exc3) {
                    return;
                }
            case 10:
                ZebraBluetoothActivity zebraBluetoothActivity = (ZebraBluetoothActivity) this.target;
                SignatureStatus signature = (SignatureStatus) this.payload;
                // Hides the progress bar and appends the found entry to the adapter's list.
                zebraBluetoothActivity.binding.progressBar.setVisibility(android.view.View.GONE);
                PrinterListAdapter printerListAdapter = zebraBluetoothActivity.printerAdapter;
                printerListAdapter.items.add(signature);
                // The index is taken after the add, so it is the new last position. A list of 2
                // grows to 3 and position 2 is reported inserted.
                printerListAdapter.notifyItemInserted(printerListAdapter.items.size() - 1);
                return;
            case 9:
                ZebraBluetoothActivity zebraBluetoothActivity2 = (ZebraBluetoothActivity) this.target;
                Exception error = (ConnectionException) this.payload;
                int zebraFlags = ZebraBluetoothActivity.DEFAULT_INDEX;
                zebraBluetoothActivity2.getClass();
                // Shows the connection error's localized message with duration argument 1.
                ToastHelper.showToastText(zebraBluetoothActivity2, error.getLocalizedMessage(), 1);
                return;
            case 8:
                SignatureActivity signatureActivity = (SignatureActivity) this.target;
                Intent intent3 = (Intent) this.payload;
                int signatureFlags = SignatureActivity.REQUEST_CODE;
                // -1 is Activity.RESULT_OK; the intent becomes the result data before the activity
                // closes.
                signatureActivity.setResult(-1, intent3);
                signatureActivity.finish();
                return;
            case 7:
                SignatureActivity signatureActivity2 = (SignatureActivity) this.target;
                Bitmap signatureBitmap = (Bitmap) this.payload;
                int signatureFlags2 = SignatureActivity.REQUEST_CODE;
                signatureActivity2.getClass();
                // Raises the current thread's nice value to 9, which lowers its priority for the
                // encoding work below.
                Process.setThreadPriority(9);
                Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.PNG;
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                // PNG is lossless, so the quality value 100 has no effect on the output.
                signatureBitmap.compress(compressFormat, 100, out);
                // Flag 2 is Base64.NO_WRAP, so the encoded string contains no line breaks.
                String encoded = Base64.encodeToString(out.toByteArray(), 2);
                // The bitmap is compressed a second time, through BitmapUtils, to produce the raw
                // bytes stored on the activity.
                signatureActivity2.signatureBytes = BitmapUtils.compressToBytes(signatureBitmap, Bitmap.CompressFormat.PNG, 100);
                // SignatureTask gets mode 1 when there is no uploader or the application's async
                // image sending is off, and mode 0 otherwise. Either way it jumps to the front of
                // the handler's queue.
                if (signatureActivity2.signatureUploader == null || !BPApplication.asyncImageSendEnabled) {
                    signatureActivity2.handler.postAtFrontOfQueue(new SignatureTask(signatureActivity2, encoded, 1));
                    return;
                } else {
                    signatureActivity2.handler.postAtFrontOfQueue(new SignatureTask(signatureActivity2, encoded, 0));
                    return;
                }
            case 6:
                SendTicketActivity sendTicketActivity = (SendTicketActivity) this.target;
                Exception error2 = (Exception) this.payload;
                // Closes the delivery dialog and clears the field, so a later step does not
                // dismiss it again.
                DialogUtils.dismissDialog(sendTicketActivity.ticketDeliveryDialog);
                sendTicketActivity.ticketDeliveryDialog = null;
                ToastHelper.showToastText(sendTicketActivity, error2.getLocalizedMessage(), 1);
                return;
            case 5:
                SendTicketActivity sendTicketActivity2 = (SendTicketActivity) this.target;
                Intent intent4 = (Intent) this.payload;
                DialogUtils.dismissDialog(sendTicketActivity2.ticketDeliveryDialog);
                sendTicketActivity2.ticketDeliveryDialog = null;
                // Opens the intent through FragmentNavigator with request code 5, -1 and false;
                // the error case 6 shows a toast instead.
                FragmentNavigator.startActivityForResult(sendTicketActivity2, 5, intent4, -1, false);
                return;
            case 4:
                QPOSFWUpdaterActivity qPOSFWUpdaterActivity = (QPOSFWUpdaterActivity) this.target;
                File inputFile = (File) this.payload;
                int updaterFlags = QPOSFWUpdaterActivity.flags;
                qPOSFWUpdaterActivity.getClass();
                // Same priority drop as case 7, before network and file I/O.
                Process.setThreadPriority(9);
                Context updaterContext = qPOSFWUpdaterActivity.context;
                int networkFlags = NetworkUtils.defaultStatus;
                // Downloads the reader firmware into the app's files directory.
                File downloadFile = new File(updaterContext.getFilesDir() + "/fw_updates/upgrader.asc");
                File parentDir = downloadFile.getParentFile();
                // Creates the fw_updates directory on first use.
                if (!parentDir.exists()) {
                    parentDir.mkdirs();
                }
                // Any earlier download is removed first, so after a non-200 response no file is
                // left at this path.
                if (downloadFile.exists()) {
                    downloadFile.delete();
                }
                InputStream firmwareStream = null;
                FileOutputStream fileOut = null;
                try {
                    HttpURLConnection firmwareConnection = (HttpURLConnection) (URLConnection) FirebasePerfUrlConnection.instrument(new URL("https://downloads.example/api/v1/mobile/android/samsungpay/reader_firmware.asc").openConnection());
                    // Only HTTP 200 counts as success. Any other code sets downloadFile to null
                    // without reading the body.
                    if (firmwareConnection.getResponseCode() == 200) {
                        firmwareStream = firmwareConnection.getInputStream();
                        fileOut = new FileOutputStream(downloadFile);
                        byte[] buffer = new byte[1024];
                        int count;
                        // Copies in 1 KB chunks and flushes after each write until read() returns
                        // -1.
                        while ((count = firmwareStream.read(buffer)) != -1) {
                            fileOut.write(buffer, 0, count);
                            fileOut.flush();
                        }
                        firmwareStream.close();
                        fileOut.close();
                    } else {
                        downloadFile = null;
                    }
                } catch (IOException ioException) {
                    Logger2.tree.error("Error! %s", ioException.getMessage());
                    CrashReporter.logException(ioException);
                    // An IOException clears downloadFile, so the handler gets 1002. An interrupted
                    // copy can still leave a partial file on disk.
                    downloadFile = null;
                } finally {
                    // Closes both streams again whether or not the copy succeeded. Close errors
                    // are logged and reported but do not change the outcome.
                    if (fileOut != null) {
                        try {
                            fileOut.close();
                        } catch (IOException fileCloseException) {
                            Logger2.tree.error("Error! %s", fileCloseException.getMessage());
                            CrashReporter.logException(fileCloseException);
                        }
                    }
                    if (firmwareStream != null) {
                        try {
                            firmwareStream.close();
                        } catch (IOException closeException) {
                            Logger2.tree.error("Error! %s", closeException.getMessage());
                            CrashReporter.logException(closeException);
                        }
                    }
                }
                if (downloadFile != null) {
                    // inputFile is used only to print whether its absolute path equals the
                    // download path.
                    System.out.println(downloadFile.getAbsolutePath().equals(inputFile.getAbsolutePath()));
                    Message msg = qPOSFWUpdaterActivity.handler.obtainMessage();
                    // 1001 tells the activity's handler the download succeeded, 1002 below that it
                    // failed; both are sent through the activity's handler.
                    msg.what = 1001;
                    msg.sendToTarget();
                    return;
                }
                Message msg2 = qPOSFWUpdaterActivity.handler.obtainMessage();
                msg2.what = 1002;
                msg2.sendToTarget();
                return;
            case 3:
                LegacyZebraBluetoothActivity legacyZebraBluetoothActivity = (LegacyZebraBluetoothActivity) this.target;
                SignatureStatus signature2 = (SignatureStatus) this.payload;
                legacyZebraBluetoothActivity.binding.progressBar.setVisibility(android.view.View.GONE);
                PrinterListAdapter printerListAdapter2 = legacyZebraBluetoothActivity.deviceAdapter;
                printerListAdapter2.items.add(signature2);
                printerListAdapter2.notifyItemInserted(printerListAdapter2.items.size() - 1);
                return;
            case 2:
                LegacyZebraBluetoothActivity legacyZebraBluetoothActivity2 = (LegacyZebraBluetoothActivity) this.target;
                Exception error3 = (ConnectionException) this.payload;
                int legacyFlags = LegacyZebraBluetoothActivity.DEFAULT_MODE;
                legacyZebraBluetoothActivity2.getClass();
                ToastHelper.showToastText(legacyZebraBluetoothActivity2, error3.getLocalizedMessage(), 1);
                return;
            case 1:
                DeviceSelectionActivity deviceSelectionActivity = (DeviceSelectionActivity) this.target;
                SingleChoiceDialog dialogFragment2 = (SingleChoiceDialog) this.payload;
                int selectionFlags = DeviceSelectionActivity.INITIAL_INDEX;
                deviceSelectionActivity.getClass();
                try {
                    TextView noteView2 = (TextView) dialogFragment2.getDialog().getWindow().findViewById(R.id.alertTitle);
                    noteView2.setPadding(0, 0, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16.0f, deviceSelectionActivity.getResources().getDisplayMetrics()));
                    return;
                } catch (Exception exc4) {
                    Logger2.tree.error("Error! %s", exc4.getMessage());
                    CrashReporter.logException(exc4);
                    return;
                }
            case 0:
                String apk = (String) this.target;
                DownloadCallback callback2 = (DownloadCallback) this.payload;
                try {
                    // Any exception in this block, including a null content type or an invalid
                    // URL, ends in printStackTrace and onError.
                    URL url = new URL(apk);
                    URLConnection urlConnection = (URLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
                    String contentType = urlConnection.getContentType();
                    int contentLength = urlConnection.getContentLength();
                    // Text content or an unknown length (-1) is rejected before reading, because
                    // the loop below needs an exact byte count.
                    if (contentType.startsWith("text/") || contentLength == -1) {
                        callback2.onError();
                        return;
                    }
                    InputStream raw = urlConnection.getInputStream();
                    InputStream in = new BufferedInputStream(raw);
                    ByteArrayOutputStream collected = new ByteArrayOutputStream();
                    byte[] chunk = new byte[8192];
                    int bytesRead = 0;
                    try {
                        // Reads until contentLength bytes are collected, never asking for more
                        // than remain. For 20000 bytes the reads request 8192, 8192, then 3616.
                        while (bytesRead < contentLength) {
                            int read = in.read(chunk, 0, Math.min(chunk.length, contentLength - bytesRead));
                            // An early end of stream stops the loop; the length check below turns
                            // the shortfall into an error.
                            if (read == -1) {
                                break;
                            }
                            collected.write(chunk, 0, read);
                            bytesRead += read;
                        }
                    } finally {
                        // Closing the buffered stream also closes the underlying connection
                        // stream.
                        in.close();
                    }
                    // A short body throws here and is caught below, so the callback gets onError
                    // rather than partial data.
                    if (bytesRead != contentLength) {
                        throw new IOException("Only read " + bytesRead + " bytes; Expected " + contentLength + " bytes");
                    }
                    byte[] data2 = collected.toByteArray();
                    // The whole body is held in memory and passed to onSuccess as Base64 text.
                    String s = BytesHelper.toBase64(data2);
                    callback2.onSuccess(s);
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    callback2.onError();
                    return;
                }
        }
    }


}
