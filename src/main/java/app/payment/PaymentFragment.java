/*
 * Drives a sale screen where the user keys in an amount and a description and then starts a card,
 * contactless or QR payment through a shared PaymentViewModel. onCreateView builds the view model
 * from the fragment arguments, registers observers on its LiveData fields and wires the keypad,
 * text and menu listeners. User actions call methods on the view model, and the view model reports
 * back through those observers and through this class's dialog callbacks. Results from other
 * activities, permission prompts and dialogs all return here and are routed by request code or
 * dialog tag to the matching view-model call. onResume applies any amount passed in the arguments,
 * may schedule the reader-pairing prompt, re-obtains the reader and reconnects the last Bluetooth
 * reader.
 */
package app.payment;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.media.ExifInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProviders;

import app.account.LongClickHandler;
import app.account.NetworkAwareFragment;
import app.rentetor.reader.PaymentReaderManager;
import app.binding.PaymentScreenBinding;
import app.bluetooth.BluetoothEnabler;
import app.callbacks.AnalyticsLogger;
import app.callbacks.ClickDispatcher;
import app.callbacks.CrashReporter;
import app.callbacks.DispatchRunnable;
import app.callbacks.DispatchRunnable2;
import app.callbacks.FcmTokenFetcher;
import app.callbacks.StatusListener;
import app.callbacks.TaskRunnable;
import app.config.FeatureFlags;
import app.widget.CvmEntry;
import app.dialog.BaseDialogFragment;
import app.dialog.BluetoothDeviceDialog;
import app.dialog.LoadingDialog;
import app.dialog.ReaderSelectorDialog;
import app.dialog.SdkPickerDialog;
import app.dialog.ToastHelper;
import app.network2.SignalStrengthMonitor;
import app.sunmi.SunmiKeyManager;
import app.util2.AppConfig;
import app.util2.AudioVolumeUtils;
import app.util2.DialogTimeout;
import app.util2.DialogUtils;
import app.util2.PermissionDialog;
import app.util2.PromoHelper;
import app.util2.StringUtils;
import app.util2.TypefaceCache;
import com.rentetor.rentetor.CalibrateActivity;
import com.rentetor.rentetor.R;
import com.rentetor.rentetor.UploadValerasDocsActivity;
import com.rentetor.rentetor.ValesTOSActivity;
import com.rentetor.rentetor.reader.tap2phone.mpos.MposApplication;
import com.rentetor.rentetor.reader.tap2phone.permissions.PermissionHelper;
import com.rentetor.rentetor.reader.tap2phone.utils.Tap2PhoneHelper;
import com.rentetor.rentetor.utils.RenteTorPreferences;
import com.rentetor.rentetor.utils.BitmapUtils;
import com.rentetor.rentetor.utils.DateUtils;
import com.rentetor.rentetor.utils.NetworkUtils;
import com.google.android.material.snackbar.Snackbar;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.uxcam.UXCam;

import crypto.CryptoUtils;

import timber.log.Timber;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Captura y confirma el monto de una venta para usarlo en un reader.
 */
public class PaymentFragment extends NetworkAwareFragment
        implements PaymentDialogs.DialogHost, SignalStrengthMonitor.SignalListener {
    public static final int DEFAULT_FLAG = 0;

    /**
     * Set in onCreateView and set to null in onDestroyView. The fragment is retained across
     * configuration changes, so it must not keep the old view hierarchy alive.
     */
    public PaymentScreenBinding binding;
    /**
     * Each permission dialog below is created in onCreateView with its own request code (904, 902,
     * 900, 901). onRequestPermissionsResult matches those codes to decide what runs once access is
     * granted. This one, on 904, leads to the add-image dialog.
     */
    public PermissionDialog bluetoothPermission;
    public PermissionDialog locationPermission;
    public PermissionDialog cameraPermission;
    public PermissionDialog storagePermission;
    public LoadingDialog loadingDialog;
    /**
     * onResume dismisses it when it is a ReaderSelectorDialog, and it must be null before the
     * pairing prompt can be scheduled.
     */
    public BaseDialogFragment currentDialog;
    /**
     * Copied from StatusListener.isReady() in onCreateView. When true, the screen takes its
     * reference and installment count from the arguments, and the keypad is left unwired.
     */
    public boolean isIntegration;
    public CvmEntry viewSwitcherHelper;
    /**
     * Timer that schedules the reader-pairing prompt in onResume. pairBluetoothReader, onPause and
     * the 330 activity result cancel it so that a pending prompt does not fire after the user has
     * acted or left.
     */
    public DialogTimeout bluetoothHelper;
    public ToastHelper dialogHelper;
    public PaymentViewModel viewModel;
    /**
     * Both are captured in onAttach. onCreateView later replaces appContext with getContext(),
     * which is the attached activity rather than the application context.
     */
    public Activity hostActivity;
    public Context appContext;

    /**
     * Amount in cents, with the decimal point removed, written by readAmountArgument.
     * hasPendingAmount tells onResume to apply it once and is then cleared.
     */
    public String pendingAmount;
    public boolean hasPendingAmount;
    public TextView subtitleView;
    public TextView titleView;
    public float amountTextSize;
    public int amountCursor;
    /**
     * Supplies the two TextViews that ViewSwitcher.setFactory creates for txtSwitchPasos. The
     * views are right and centre aligned, use the medium text style (larger on the large_layout
     * variant) and are bold. onCreateView reads them back as subtitleView and titleView, which
     * only works after the factory is set.
     */
    public final ViewSwitcher.ViewFactory amountViewFactory = new ViewSwitcher.ViewFactory() {
        @Override
        public View makeView() {
            TextView textView = new TextView(getActivity());
            textView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                    ViewGroup.LayoutParams.FILL_PARENT, Gravity.CENTER_VERTICAL | Gravity.RIGHT));
            textView.setGravity(Gravity.CENTER);
            textView.setTextAppearance(getActivity(), android.R.style.TextAppearance_Medium);
            if (getResources().getBoolean(R.bool.large_layout)) {
                textView.setTextSize(getResources().getDimension(R.dimen.txtPasoSize));
            }
            TypefaceCache.applyTypeface(appContext, Typeface.BOLD, textView);
            return textView;
        }
    };
    /**
     * Bound to the main looper, so the delayed success callbacks posted by checkLocationThen run
     * on the UI thread.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void onTipSelected(BigDecimal tipAmount) {
        // Tip dialog result: the chosen tip moves the flow on to the installment choice.
        viewModel.showInstallments(tipAmount);
    }

    @Override
    public void onInstallmentSelected(int months) {
        // Installment dialog result resumes the paused payment with the chosen month count. Dialog
        // tag 1003 resumes it with -1 instead.
        viewModel.resumePayment(months);
    }

    @Override
    public void onDualChanged(boolean dual) {
        // Stores the choice in the view model's environment, then maximizes and saves the audio
        // volume before a connection attempt. If the 900 permission is already held, the reader is
        // connected at once. Otherwise onRequestPermissionsResult makes the same
        // connectReaderDelayed(2) call once access is granted.
        viewModel.env.flagJ = dual;
        viewModel.clearDialog();
        AudioVolumeUtils.maximizeVolumeAndSave(appContext);
        if (cameraPermission.requestFromFragment(this)) {
            viewModel.connectReaderDelayed(2);
        }
    }

    /**
     * Handles the result of a dialog shown by this fragment, selected by the dialog's tag.
     *
     * @param dialog the dialog that produced the result
     * @param result depending on the dialog, e.g. manual card track data or a selected position
     */
    @Override
    public void onDialogResult(BaseDialogFragment dialog, Object result) {
        // Each branch casts result to the type its dialog returns: Integer for the progress
        // position and the device index, String for typed input. A result of another type throws
        // ClassCastException. Tags not listed here are ignored.
        final int dialogId = dialog.dialogTag;
        if (92006 == dialogId) {
            dialog.dismissAllowingStateLoss();
            int position = (Integer) result;
            // Passes the selected position, together with the environment's retryCount, on to the
            // reader.
            viewModel.reader.updateProgress(viewModel.env.retryCount, position);
        } else if (92005 == dialogId) {
            dialog.dismissAllowingStateLoss();
            viewModel.sendInput((String) result);
        } else if (92002 == dialogId) {               // Track data entered
            dialog.dismissAllowingStateLoss();
            viewModel.reader.setTrackData(viewModel.amexDialogData, (String) result);
        } else if (92012 == dialogId) {               // Last four digits of a swiped card
            dialog.dismissAllowingStateLoss();
            viewModel.reader.onSwipeData((String) result);
        } else if (92003 == dialogId) {         // Calibrate
            startActivity(new Intent(appContext, CalibrateActivity.class));
            hostActivity.overridePendingTransition(androidx.appcompat.R.anim.abc_grow_fade_in_from_bottom,
                    androidx.appcompat.R.anim.abc_shrink_fade_out_from_bottom);
        } else if (92004 == dialogId && dialog instanceof BluetoothDeviceDialog) { // Select bluetooth device
            BluetoothDeviceDialog deviceDialog = (BluetoothDeviceDialog) dialog;
            int btId = (Integer) result;
            // A negative index means no device was chosen, so nothing happens. The map built here
            // is also kept in selectedDevice, so that tag 1001 can later reconnect to the same
            // address and name.
            if (btId >= 0) {
                BluetoothDeviceDialog.BluetoothItem device = deviceDialog.devicesAdapter.getItem(btId);
                if (device != null) {
                    String name = device.name;
                    String address = device.address;
                    HashMap<String, Object> readerData = new HashMap<>();
                    readerData.put("btAddress", address);
                    readerData.put("fName", name);
                    viewModel.selectedDevice = readerData;
                    viewModel.connectBtReader(readerData);
                }
            }
        } else if (1001 == dialogId) { // Connect bluetooth reader
            viewModel.connectBtReader(viewModel.selectedDevice);
        } else if (1002 == dialogId) { // Pair bluetooth reader
            pairBluetoothReader();
        } else if (1000 == dialogId) { // Disconnect bluetooth reader
            viewModel.reader.finishTransaction(4, null, false);
        } else if (1003 == dialogId) {
            viewModel.resumePayment(-1);
        } else if (1004 == dialogId) { // Upload Valeras docs
            Intent docs = new Intent(getActivity(), UploadValerasDocsActivity.class);
            docs.putExtra("comesFromPager", false);
            startActivity(docs);
        } else if (1005 == dialogId || 1006 == dialogId) {
            Intent tos = new Intent(getActivity(), ValesTOSActivity.class);
            // Tags 1005 and 1006 both open the terms screen with the same extra.
            tos.putExtra("REFACTOR_ME", true);
            startActivity(tos);
        } else if (1007 == dialogId) {
            dialogHelper.repositionToast(viewModel.env.retryCount);
        }
    }

    /**
     * Appends one keypad digit to the displayed amount, or removes the last one when digit is
     * '\0', treating the amount as a whole number of cents. The view model is locked so that
     * reading and rewriting its amount does not interleave with other code synchronizing on the
     * same model.
     */
    public final void appendDigit(char digit) {
        StringUtils.hideKeyboard(appContext, binding.txtDescripcionVenta);
        PaymentViewModel model = viewModel;
        synchronized (model) {
            // Currency symbols and separators are stripped to leave only the digit string. For
            // example "$12.34" becomes "1234".
            String digits = model.amount.getValue().replace("$", "").replace(".", "").replace(",", "")
                    .replace("'", "");
            // '\0' removes the last digit
            if (digits.length() < 10 || digit == '\0') {
                String amount;
                // Java binds && before ||. A zero or a removal on the digit string "000" therefore
                // resets the amount to "0.00", while any other input recomputes it from the
                // digits.
                if (digit != '\0' && digit != '0' || !digits.equals("000")) {
                    // Worked example: with digits "1234", pressing '5' gives "12345" → 12345.00 ÷
                    // 100 = 123.45. Removing a digit instead gives "123" → 1.23.
                    String raw = digit == '\0' ? digits.substring(0, digits.length() - 1)
                            : String.format("%s%c", digits, Character.valueOf(digit));
                    BigDecimal value = new BigDecimal(raw).setScale(2, RoundingMode.HALF_DOWN);
                    BigDecimal ten = BigDecimal.TEN;
                    amount = value.divide(ten.multiply(ten), RoundingMode.HALF_DOWN)
                            .setScale(2, RoundingMode.HALF_DOWN).toString();
                } else {
                    amount = "0.00";
                }
                // setValue runs synchronously, so observers of amount see the new text before this
                // method returns.
                model.amount.setValue(StringUtils.formatCurrency(amount));
            }
        }
    }

    /**
     * A sale needs a network. Without one, the cancel is logged to analytics and a snackbar is
     * shown only while the fragment is visible. With one, the description field loses focus and
     * the keyboard is hidden before the view model starts the payment with the inherited network
     * type.
     */
    public final void startSale() {
        boolean noConnectionAvailable = !NetworkUtils.isNetworkAvailable(appContext);
        if (noConnectionAvailable) {
            AnalyticsLogger.instance.logSaleCanceled("No connection available");
            if (isVisible()) {
                (snackbar = Snackbar.make(contentView, R.string.sale_requires_internet,
                        Snackbar.LENGTH_LONG)).show();
            }
        } else {
            binding.txtDescripcionVenta.clearFocus(); // Remove cursor
            StringUtils.hideKeyboard(getActivity(), binding.txtDescripcionVenta);
            viewModel.startPayment(networkType);
        }
    }

    /**
     * Returns true when no transaction was started: the amount is zero or less, or the NFC antenna
     * is off and the user is told to enable it. Returns false when a transaction was started or
     * the storage permission request (code 3001) is pending. onOptionsItemSelected returns this
     * value directly.
     */
    public final boolean startContactlessPayment() {
        boolean success = true;
        // Only "$" and "," are removed, so the text keeps its decimal point. For example
        // "$1,234.50" is parsed as 1234.50.
        String currencyAmount = binding.txtMonto.getText().toString()
                .replace("$", "")
                .replace(",", "");
        BigDecimal amount = new BigDecimal(currencyAmount).setScale(2, RoundingMode.HALF_DOWN);
        if (amount.compareTo(BigDecimal.ZERO) <= 0) {
            // nothing to charge
        } else if (SunmiKeyManager.isSunmiDevice()) {
            success = false;
            viewModel.startTransaction("contactless_payment", networkType);
        } else if (!Tap2PhoneHelper.isNFCAntennaEnabled(appContext)) {
            ToastHelper.showToast(appContext, R.string.enable_nfc_antenna, Toast.LENGTH_LONG);
        } else {
            success = false;
            binding.txtDescripcionVenta.clearFocus(); // Remove cursor
            StringUtils.hideKeyboard(getActivity(), binding.txtDescripcionVenta);
            // When the permission is already granted, the mPOS library is initialized and the
            // transaction starts here. Otherwise onRequestPermissionsResult does both for code
            // 3001.
            if (PermissionHelper.requestPermissions("android.permission.WRITE_EXTERNAL_STORAGE", getActivity(), 3001)) {
                MposApplication.INSTANCE.initializeMposLibrary(getActivity());
                viewModel.startTransaction("contactless_payment", networkType);
            }
        }
        return success;
    }

    /**
     * Handles the result of a location permission activity (codes 902, 903, 906). Card reader
     * initialization always starts first. onSuccess is posted 500 ms later only when the result
     * intent reports isGranted; a denial shows a toast, and a null intent does nothing more.
     */
    public final void checkLocationThen(Intent intent, Runnable onSuccess) {
        startCardReaderInit();
        if (intent != null) {
            boolean locationPermission = intent.getBooleanExtra("isGranted", false);
            if (locationPermission) {
                mainHandler.postDelayed(onSuccess, 500L);
            } else {
                ToastHelper.showToastText(appContext, "No es posible realizar pagos sin acceso a tu ubicaci\u00f3n",
                        Toast.LENGTH_LONG);
            }
        }
    }

    public final void pairBluetoothReader() {
        // Cancels any pending pairing prompt so it cannot appear on top of the flow started here.
        bluetoothHelper.cancel();
        // State: 0 disabled, -1 no bluetooth, 1 enabled
        if (BluetoothEnabler.getState() == 0) {
            // The enable request's answer comes back through onActivityResult with code 320, which
            // then posts the same device-selection dialog message as the enabled branch.
            BluetoothEnabler.requestEnable(this, appContext);
        } else if (-1 == BluetoothEnabler.getState()) {
            ToastHelper.showToast(appContext, R.string.no_bt_capable_device, Toast.LENGTH_LONG);
        } else if (1 == BluetoothEnabler.getState()) {
            String[] message = {"select bluetooth device dialog"};
            // The first array element names the dialog to show. The DialogObserver registered on
            // this LiveData in onCreateView receives it, and postValue makes the update safe from
            // any thread.
            viewModel.dialog.postValue(message);
        }
    }

    @Override
    public void onHeadsetSelected() {
        viewModel.clearDialog();
    }

    /**
     * Records the cancel with its reason and sends a null input to the view model to end the PIN
     * step. It is also used when an encrypted PIN arrives without its key.
     */
    public final void onPinCanceled() {
        AnalyticsLogger logger = AnalyticsLogger.instance;
        Bundle bundle = new Bundle();
        bundle.putString("reason", "No PIN received");
        logger.analytics.logEvent("bp_transaction_minerva_canceled", bundle);
        viewModel.sendInput(null);
    }

    @Override
    public void onDialogCancel(BaseDialogFragment dialog, Object result) {
        // Only cancelling the track-data dialog (92002) clears the progress indicator; other
        // cancels are ignored.
        if (dialog.dialogTag == 92002) {
            viewModel.clearProgress();
        }
    }

    /**
     * Only request code 1000 is handled. The decimal point is removed so the amount is kept in
     * cents, for example "12.50" becomes "1250". onResume divides it by 100 again. A missing key
     * defaults to "0.00".
     */
    public void readAmountArgument(int requestCode, Bundle args) {
        if (requestCode == 1000) {
            pendingAmount = args.getString("amount", "0.00").replace(".", "");
            hasPendingAmount = true;
        }
    }

    public final void startCardReaderInit() {
        // Each call starts a new thread that runs FcmTokenFetcher, so token fetching stays off the
        // UI thread, and then requests the device location from the host activity.
        new Thread(new FcmTokenFetcher(appContext)).start();
        LocationHelper.requestLocation(hostActivity);
    }

    /**
     * Launches the ZXing scanner for QR and Code 128 codes, with beeping off, the barcode image
     * kept and the orientation unlocked. The scan result comes back through onActivityResult,
     * where it becomes the transaction's authCode.
     */
    public final void startQrScan() {
        AnalyticsLogger.instance.analytics.logEvent("flux_payment_touched_qr_button", null);
        String message = appContext.getString(R.string.qr_scan_prompt);
        IntentIntegrator integrator = IntentIntegrator.forSupportFragment(this);
        integrator.setDesiredBarcodeFormats(Arrays.asList("QR_CODE", "CODE_128"));

        if (message != null) {
            integrator.addExtra("PROMPT_MESSAGE", message);
        }
        Boolean disabled = Boolean.FALSE;
        integrator.addExtra("BEEP_ENABLED", disabled);
        Boolean enabled = Boolean.TRUE;
        integrator.addExtra("BARCODE_IMAGE_ENABLED", enabled);
        integrator.addExtra("SCAN_ORIENTATION_LOCKED", disabled);

        integrator.initiateScan();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // parseActivityResult returns a result only for the scanner's own request code. Any other
        // code gives null and falls through to the request-code checks below.
        final IntentResult scanResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (scanResult != null) {
            // QR scan
            if (resultCode == Activity.RESULT_CANCELED) {
                ToastHelper.showToast(appContext, R.string.qr_scan_canceled, Toast.LENGTH_LONG);
            } else {
                PaymentViewModel model = viewModel;
                String qrCodeData = scanResult.getContents();
                String type = networkType;
                AnalyticsLogger.instance.analytics.logEvent("flux_payment_successful_qr_read", null);
                // The scanned contents are stored as the authCode before the QR transaction
                // starts, so the transaction can read them.
                model.transactionData.authCode = qrCodeData;
                model.startTransaction("qr_payment", type);
            }
            return;
        }
        if (320 == requestCode) {                // Bluetooth enable request
            if (resultCode == Activity.RESULT_OK) {
                String[] message = {"select bluetooth device dialog"};
                viewModel.dialog.postValue(message);
            } else {
                ToastHelper.showToast(appContext, R.string.please_activate_bt_reader, Toast.LENGTH_LONG);
            }
        } else if ((666 == requestCode || 1212 == requestCode) && resultCode == Activity.RESULT_OK) { // Photo
            // Codes 666 and 1212 give a thumbnail from the returned data. A null bitmap is still
            // posted, which clears the image, and the user is also told by toast.
            Bitmap photo = CameraIntents.getThumbnail(appContext, data);
            viewModel.image.postValue(photo);
            if (photo == null) {
                ToastHelper.showToast(getActivity(), R.string.unable_locate_local_photo, Toast.LENGTH_LONG);
            }
        } else if (999 == requestCode && resultCode == Activity.RESULT_OK) {
            PaymentViewModel model = viewModel;
            String photoPath = model.photoPath;
            // photoPath is the file the camera was asked to write. The "file:" scheme is removed
            // to get a plain path for ExifInterface.
            if (photoPath != null && !photoPath.contains("null")) {
                String path = model.photoPath.replaceFirst("file:", "");
                // Defaults to orientation 1, so an EXIF read failure still shows the photo, just
                // without rotation. The image is decoded at 300x300, and photoPath is cleared so a
                // later result cannot reuse it.
                int orientation = 1;
                try {
                    orientation = new ExifInterface(path).getAttributeInt("Orientation", 1);
                } catch (IOException e) {
                    Timber.e("Error! %s", e.getMessage());
                    CrashReporter.logException(e);
                }
                model.image.postValue(BitmapUtils.decodeRotatedCroppedFile(path, 300, 300, orientation));
                model.photoPath = null;
            } else {
                model.showErrorText(R.string.photo_use_gallery);
            }
        } else if (902 == requestCode) {
            // Codes 902, 903 and 906 differ only in the callback that runs once location access is
            // confirmed.
            checkLocationThen(data, new TaskRunnable(this));
        } else if (903 == requestCode) {
            checkLocationThen(data, new DispatchRunnable(this));
        } else if (906 == requestCode) {
            checkLocationThen(data, new DispatchRunnable2(this));
        } else if (2001 == requestCode) {
            // A missing result intent is reported as an exception that includes the result code,
            // rather than being processed.
            String m = "Null Signature Intent: ";
            if (data == null) {
                RuntimeException e = new RuntimeException(m + resultCode);
                CrashReporter.logException(e);
            } else if (getArguments() != null ? getArguments().getBoolean("integrating", false) : false) {
                PaymentDialogs.applyCardExtras(getActivity(), data);
            } else {
                viewModel.handleIntent(appContext, data);
                // Clearing the text fires the TextWatcher, which empties
                // transactionData.accountAlias (the description). Here that happens after handleIntent, so
                // handleIntent still sees the description.
                binding.txtDescripcionVenta.setText("");
            }
        } else if (310 == requestCode && resultCode == Activity.RESULT_OK) {
            // The reverse order of the 2001 branch: clearing the text first empties accountAlias,
            // so handleIntent runs without the description.
            binding.txtDescripcionVenta.setText("");
            viewModel.handleIntent(appContext, data);
        } else if (330 == requestCode) {
            bluetoothHelper.cancel();
            // Re-obtains the reader with the view model's callback after the 330 result. onResume
            // does the same each time it runs.
            viewModel.reader = PaymentReaderManager.getOrCreate(viewModel.readerCallback, viewModel.getApplication());
        } else if (9025 == requestCode) {             // Card PIN
            if (resultCode == Activity.RESULT_OK && data != null) {
                // The encrypted PIN is preferred and needs its RSA/AES key to be decrypted. If the
                // key is missing, the flow is treated as cancelled. If no encrypted PIN is
                // present, the plain one is used, and it may be null.
                String cardPin = data.getStringExtra("CRYPTO_CARD_PIN");
                if (cardPin == null) {
                    cardPin = data.getStringExtra("PLAIN_CARD_PIN");
                } else {
                    String aesEncryptedKey = data.getStringExtra("CRYPTO_CARD_RSA_AES_KEY");
                    if (aesEncryptedKey != null) {
                        cardPin = CryptoUtils.decrypt(appContext, cardPin, aesEncryptedKey);
                    } else {
                        onPinCanceled();
                        return;
                    }
                }
                AnalyticsLogger.instance.analytics.logEvent("bp_transaction_minerva_done", null);
                viewModel.sendInput(cardPin);
            } else {
                onPinCanceled();
            }
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // A host that implements StatusListener has its volume set to 1 on attach.
        if (context instanceof StatusListener) {
            StatusListener sink = (StatusListener) context;
            sink.setVolume(1);
        }
        appContext = context.getApplicationContext();
        hostActivity = getActivity();
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        // The Bluetooth menus need both the stored QPOS Bluetooth preference and an adapter on the
        // device. Sunmi devices take precedence and always get their own menu.
        boolean btEnabled = RenteTorPreferences.isPushQposBtEnabled(appContext) &&
                BluetoothAdapter.getDefaultAdapter() != null;
        if (SunmiKeyManager.isSunmiDevice()) {
            inflater.inflate(R.menu.global_sunmi, menu);
        } else if (btEnabled) {
            inflater.inflate(isIntegration ? R.menu.global_integration : R.menu.global, menu);
        } else {
            // In the no-Bluetooth menu case, a connected reader whose type matches
            // PaymentReaderManager.isReaderType for retryCount is finished first.
            if (viewModel.isReaderConnected() && PaymentReaderManager.isReaderType(viewModel.env.retryCount)) {
                viewModel.reader.finishTransaction(4, null, false);
            }
            inflater.inflate(isIntegration ? R.menu.global_integration_nobt : R.menu.global_nobt, menu);
        }
        // The force-connection preference is copied into the global AppConfig.isTablet flag and
        // shown as the check state of the force-connect item.
        AppConfig.isTablet = RenteTorPreferences.isForceConnection(appContext);
        MenuItem itemCount = menu.findItem(R.id.action_force_connect);
        if (itemCount != null) {
            itemCount.setChecked(AppConfig.isTablet);
        }
        // Item to start an mPOS transaction
        MenuItem item = menu.findItem(R.id.action_tap2phone_start);
        if (item != null) {
            // The mPOS item is shown and enabled only when Tap2Phone is enabled. Both flags are
            // set so the item is hidden as well as unusable.
            boolean visible = Tap2PhoneHelper.isTap2PhoneEnabled(appContext);
            item.setVisible(visible);
            item.setEnabled(visible);
        }
    }

    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container,
                             @Nullable final Bundle savedInstanceState) {
        // The instance is retained across configuration changes, and onDestroyView nulls the
        // binding to match.
        setRetainInstance(true);
        setHasOptionsMenu(true);
        binding = PaymentScreenBinding.inflate(getLayoutInflater());
        UXCam.logEvent("PagosFragment");
        Activity activity = getActivity();
        // All setup below runs only when the activity implements StatusListener. Otherwise the
        // inflated root is returned with no listeners, observers or view model.
        if (activity instanceof StatusListener) {
            StatusListener host = (StatusListener) activity;
            isIntegration = host.isReady();
            boolean isTelecomm = "com.rentetor.telecomm.START".equals(host.getLabel());
            // On Sunmi devices the key manager is created if needed and then asked for key 3 for
            // this activity.
            if (activity instanceof AppCompatActivity && SunmiKeyManager.isSunmiDevice()) {
                if (SunmiKeyManager.instance == null) SunmiKeyManager.init();
                SunmiKeyManager keyManager = SunmiKeyManager.instance;
                AppCompatActivity compatActivity = (AppCompatActivity) activity;
                if (SunmiKeyManager.isSunmiDevice()) {
                    keyManager.requestKey(compatActivity, 3);
                }
            }
            Application application = activity.getApplication();
            contentView = binding.linearLayoutContenido;
            appContext = getContext();
            binding.bannerPagos.showDismissDialog(hostActivity, getChildFragmentManager());
            // The factory must be set before getChildAt(0) and getChildAt(1) are read below,
            // because setFactory is what creates the two child views.
            binding.txtSwitchPasos.setFactory(amountViewFactory);
            binding.txtSwitchPasos.setCurrentText(getString(R.string.paso_conecta));
            binding.txtSwitchPasos.setInAnimation(AnimationUtils.loadAnimation(appContext,
                    androidx.appcompat.R.anim.abc_grow_fade_in_from_bottom));
            binding.txtSwitchPasos.setOutAnimation(AnimationUtils.loadAnimation(appContext,
                    androidx.appcompat.R.anim.abc_shrink_fade_out_from_bottom));
            bluetoothPermission = PermissionDialog.newUploadPhotoRequest(904);
            locationPermission = PermissionDialog.newPaymentsRequest(902);
            cameraPermission = PermissionDialog.newAudioRequest(900);
            storagePermission = PermissionDialog.newAudioRequest(901);
            viewSwitcherHelper = CvmEntry.fromBackground(binding.txtSwitchPasos.getBackground());
            bluetoothHelper = new DialogTimeout(appContext, this);
            subtitleView = (TextView) binding.txtSwitchPasos.getChildAt(0);
            titleView = (TextView) binding.txtSwitchPasos.getChildAt(1);
            amountTextSize = binding.txtMonto.getTextSize();
            dialogHelper = ToastHelper.create(activity);
            StringUtils.hideKeyboard(activity, binding.txtDescripcionVenta);
            TypefaceCache.applyTypeface(appContext, Typeface.BOLD_ITALIC, binding.txtMonto);
            TypefaceCache.applyTypeface(appContext, Typeface.BOLD, binding.txtDescripcionVenta);
            LocationHelper.requestLocation(activity);
            SignalStrengthMonitor.getInstance(appContext).addListener(this);

            if (FeatureFlags.isFluxEnabled()) {
                binding.payments_scan_qr.setOnClickListener(new PermissionClickListener(this, 4));
            } else {
                binding.payments_scan_qr.setVisibility(View.GONE);
            }

            // The view model's factory gets the fragment arguments plus the two integration flags
            // in one intent. ViewModelProviders keys the model to this fragment, so it lasts as
            // long as the retained fragment. getArguments() must not be null here.
            Intent newIntent = new Intent();
            newIntent.putExtras(getArguments());
            newIntent.putExtra("isIntegration", isIntegration);
            newIntent.putExtra("isTelecommIntegration", isTelecomm);
            viewModel = ViewModelProviders.of(this, new ViewModelFactory(application, newIntent))
                    .get(PaymentViewModel.class);
            LifecycleOwner lcOwner = getViewLifecycleOwner();

            // Observers are bound to the view lifecycle, so they stop when the view is destroyed
            // and are registered again on the next onCreateView. The integer picks which behaviour
            // each shared observer class uses.
            viewModel.stepHint.observe(lcOwner, new PaymentObserver(this, 0));
            viewModel.amount.observe(lcOwner, new AmountObserver(this, 0));
            viewModel.connectedReader.observe(lcOwner, new PaymentObserver(this, 1));
            viewModel.dialog.observe(lcOwner, new DialogObserver(this, 0));
            viewModel.image.observe(lcOwner, new AmountObserver(this, 1));
            viewModel.launchRequest.observe(lcOwner, new PaymentObserver(this, 2));
            viewModel.reconnectReader.observe(lcOwner, new DialogObserver(this, 1));
            viewModel.readerAvailable.observe(lcOwner, new AmountObserver(this, 2));
            viewModel.errorText.observe(lcOwner, new PaymentObserver(this, 3));
            viewModel.progress.observe(lcOwner, new DialogObserver(this, 2));
            if (isIntegration) {
                Bundle integrationArgs = getArguments();
                if (integrationArgs != null) {
                    Intent intent = new Intent();
                    intent.putExtras(integrationArgs);
                    // An integration reference becomes a fixed description that the user cannot
                    // edit.
                    if (intent.hasExtra("reference")) {
                        String reference = intent.getStringExtra("reference");
                        binding.txtDescripcionVenta.setText(reference);
                        binding.txtDescripcionVenta.setEnabled(false);
                    }
                    // Display number of months on ActionBar
                    int months = intent.getIntExtra("msi", -1);
                    // An "msi" extra of -1, or none at all, leaves the title alone. Other values
                    // wrap the current ActionBar title with the month count. A value of 0 formats
                    // the result once more with the no-installments format, for example the title
                    // becomes the msi format with 0 and is then wrapped again.
                    if (months != -1) {
                        AppCompatActivity instance = (AppCompatActivity) hostActivity;
                        if (instance != null) {
                            ActionBar actionBar = instance.getSupportActionBar();
                            if (actionBar != null) {
                                CharSequence charSequence = actionBar.getTitle();
                                String title = charSequence == null ? "" : charSequence.toString();
                                String format = getString(R.string.integration_title_with_msi_customer_format, months, title);
                                if (months == 0) {
                                    format = getString(R.string.integration_title_no_msi_customer_format, format);
                                }
                                actionBar.setTitle(format);
                            }
                        }
                    }
                }
            } else {
                View btn;
                View root = binding.rootView;

                // The keypad is wired only outside integration mode. Each button gets one of the
                // listener classes with an index, and those listeners decide what the press does.
                btn = root.findViewById(R.id.btnMonto1);
                btn.setOnClickListener(new PermissionClickListener(this, 0));
                btn = root.findViewById(R.id.btnMonto2);
                btn.setOnClickListener(new PermissionClickListener(this, 1));
                btn = root.findViewById(R.id.btnMonto3);
                btn.setOnClickListener(new CardKeyListener(this, 1));
                btn = root.findViewById(R.id.btnMonto4);
                btn.setOnClickListener(new ActionClickListener(this, 2));
                btn = root.findViewById(R.id.btnMonto5);
                btn.setOnClickListener(new PermissionClickListener(this, 2));
                btn = root.findViewById(R.id.btnMonto6);
                btn.setOnClickListener(new CardKeyListener(this, 2));
                btn = root.findViewById(R.id.btnMonto7);
                btn.setOnClickListener(new ActionClickListener(this, 3));
                btn = root.findViewById(R.id.btnMonto8);
                btn.setOnClickListener(new PermissionClickListener(this, 3));
                btn = root.findViewById(R.id.btnMonto9);
                btn.setOnClickListener(new CardKeyListener(this, 3));
                btn = root.findViewById(R.id.btnMonto0);
                btn.setOnClickListener(new ActionClickListener(this, 4));
                btn = root.findViewById(R.id.btn_back);
                btn.setOnClickListener(new CardKeyListener(this, 0));
                btn = root.findViewById(R.id.btnMonto00);
                btn.setOnClickListener(new ActionClickListener(this, 1));

                // A failure while showing the promo is logged and reported, so it does not stop
                // the screen from being created.
                try {
                    PromoHelper.showPromo(appContext, getChildFragmentManager(), 1);
                } catch (Exception e) {
                    Timber.e("Error! %s", e.getMessage());
                    CrashReporter.logException(e);
                }
            }

            // When this remote flag is on, the location permission is requested as soon as the
            // view is created instead of waiting for a payment.
            if (FeatureFlags.isEnabled("ask_for_location_permission_on_create_enabled")) {
                locationPermission.requestFromFragment(this);
            }

            binding.btn_back.setOnLongClickListener(new LongClickHandler(this));
            binding.txtSwitchPasos.setOnClickListener(new ClickDispatcher(this, activity));
            binding.txtDescripcionVenta.setOnEditorActionListener(new DoneEditorActionListener(this, activity));
            binding.txtDescripcionVenta.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                    // Every edit is copied into transactionData.accountAlias, so clearing the
                    // field also clears the stored description. The 2001 and 310 result branches
                    // depend on this ordering.
                    viewModel.transactionData.accountAlias = charSequence.toString();
                }

                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                }

                @Override
                public void afterTextChanged(Editable editable) {
                }
            });
            // A "comisioncalc" key marks an amount passed in the arguments. It is read now and
            // applied to the view model in onResume.
            Bundle pendingAmount = getArguments();
            if (pendingAmount != null && pendingAmount.containsKey("comisioncalc")) {
                readAmountArgument(1000, pendingAmount);
            }
            return binding.rootView;
        }
        return binding.rootView;
    }

    @Override
    public void onDestroyView() {
        binding = null;
        super.onDestroyView();
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // Returning true after launching the 903 location request marks the item handled. That
        // request's result then reaches checkLocationThen in onActivityResult.
        final int itemId = item.getItemId();
        if (R.id.action_tap2phone_start == itemId) { // Start an mPOS transaction
            if (locationPermission.needsPermission(hostActivity)) {
                locationPermission.launchRequestActivity(this, R.string.loc_permission_act_msg,
                        R.drawable.ic_location_permission_100dp, R.string.loc_permission_denied_msg,
                        903);
                return true;
            } else {
                return startContactlessPayment();
            }
        } else if (R.id.action_qpos_bt_pair == itemId) {
            pairBluetoothReader();
        } else if (R.id.action_qpos_bt_disconnect == itemId) {
            PaymentViewModel model = viewModel;
            // Session data with a name leads to a yes/no confirmation that names the reader.
            // Without session data the reader is finished directly.
            Map<String, Object> reader = model.reader.getSessionData(4);
            if (reader != null) {
                String readerName = (String) reader.get("fName");
                String[] message = {"disconnect reader yes no dialog",
                        model.getApplication().getString(R.string.format_disconnect_bt, readerName)};
                model.dialog.postValue(message);
            } else {
                model.reader.finishTransaction(4, null, false);
            }
        } else if (R.id.action_configure_ipcsdk == itemId) {
            DialogUtils.showDialog(getChildFragmentManager(), SdkPickerDialog.newInstance(
                    R.style.Rentetor_Material_Dialog_Theme_Light), "dialog");
        }
        // The pair, disconnect and SDK items fall through to the superclass result rather than
        // returning true themselves.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        // Stops a scheduled pairing prompt from appearing while the screen is not in the
        // foreground.
        bluetoothHelper.cancel();
        super.onPause();
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        MenuItem connectItem = menu.findItem(R.id.action_qpos_bt_pair);
        MenuItem disconnectItem = menu.findItem(R.id.action_qpos_bt_disconnect);
        // With both items present they act as a toggle driven by the reader's connection state.
        // With only one present, its visibility follows the Bluetooth preference.
        if (connectItem != null && disconnectItem != null) {
            boolean btConnected = viewModel.isReaderConnected() && PaymentReaderManager.isReaderType(
                    viewModel.env.retryCount);
            connectItem.setVisible(!btConnected);
            disconnectItem.setVisible(btConnected);
        } else if (connectItem != null) {
            connectItem.setVisible(RenteTorPreferences.isPushQposBtEnabled(appContext));
        } else if (disconnectItem != null) {
            disconnectItem.setVisible(RenteTorPreferences.isPushQposBtEnabled(appContext));
        }
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        FragmentActivity activity = getActivity();
        // A result that arrives after the fragment is detached is dropped.
        if (activity == null) {
            return;
        }
        // Each branch runs only when the code matches and the matching PermissionDialog confirms
        // the grant. The 3001 request from startContactlessPayment has no such helper, so its
        // first grant result is checked directly.
        if (904 == requestCode && bluetoothPermission.onRequestResult(requestCode, activity)) {
            viewModel.showAddImageDialog(activity);
        } else if (902 == requestCode && locationPermission.onRequestResult(requestCode, activity)) {
            startCardReaderInit();
        } else if (900 == requestCode && cameraPermission.onRequestResult(requestCode, activity)) {
            viewModel.connectReaderDelayed(2);
        } else if (901 == requestCode && storagePermission.onRequestResult(requestCode, activity)) {
            viewModel.connectReaderDelayed(1);
        } else if (3001 == requestCode
                && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            MposApplication.INSTANCE.initializeMposLibrary(getActivity());
            viewModel.startTransaction("contactless_payment", networkType);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The cents amount is applied through postValue because this can happen before observers
        // are active. Example: "1250" → 1250.00 ÷ 100 = 12.50. The flag is cleared whether or not
        // an amount was present, so it is applied at most once.
        if (hasPendingAmount) {
            String amount = pendingAmount;
            if (amount != null) {
                // The pending amount is in cents
                PaymentViewModel model = viewModel;
                BigDecimal value = new BigDecimal(amount).setScale(2, RoundingMode.HALF_DOWN);
                BigDecimal ten = BigDecimal.TEN;
                BigDecimal decimal = value.divide(ten.multiply(ten), RoundingMode.HALF_DOWN)
                        .setScale(2, RoundingMode.HALF_DOWN);
                model.amount.postValue(StringUtils.formatCurrency(decimal.toString()));
                model.updateStepHint();
            }
        }
        hasPendingAmount = false;

        BaseDialogFragment dialog = currentDialog;
        // A reader-selection dialog left over from before is dismissed on each resume, so it does
        // not block the pairing check below.
        if (dialog instanceof ReaderSelectorDialog) {
            DialogUtils.dismissDialog(dialog);
            currentDialog = null;
        }

        // The pairing prompt is only considered when no dialog is tracked and today's date string
        // sorts after the date saved under key_date_for_bp_link.
        if (currentDialog == null
                && DateUtils.getToday().compareTo(hostActivity.getSharedPreferences("rentetor_preferences",
                Context.MODE_PRIVATE).getString("key_date_for_bp_link", "")) > 0) {
            // The pairing prompt is scheduled only when three things hold: keyed entry is off or
            // the device is Sunmi, no reader is connected, and this is not an integration.
            boolean showPairingDialog = !(viewModel.env.keyedPermission && !SunmiKeyManager.isSunmiDevice() ||
                    viewModel.isReaderConnected() ||
                    viewModel.env.integration);
            if (showPairingDialog) {
                bluetoothHelper.schedule();
            }
        }

        AppConfig.init(appContext);
        // The reader is re-obtained on every resume. The reconnection below then uses session data
        // from that reader.
        viewModel.reader = PaymentReaderManager.getOrCreate(viewModel.readerCallback, viewModel.getApplication());

        // Try to connect to the last bluetooth reader used
        PaymentViewModel readerModel = viewModel;
        Map<String, Object> reader = readerModel.reader.getSessionData(4);
        boolean btEnabled = RenteTorPreferences.isPushQposBtEnabled(readerModel.getApplication());
        // Automatic reconnection needs stored session data, the Bluetooth preference and a reader
        // that is not already connected. Otherwise nothing happens.
        if (reader == null) {
            Timber.d("No connected reader, fuck off");
        } else if (btEnabled && !readerModel.isReaderConnected()) {
            readerModel.connectBtReader(reader);
        }

        // The camera button is shown and given its listener only when the environment allows
        // photos. Otherwise it is removed from the layout.
        if (viewModel.env.showPhotoButton) {
            binding.imgCamara.setVisibility(View.VISIBLE);
            binding.imgCamara.setOnClickListener(new ActionClickListener(this, 0));
        } else {
            binding.imgCamara.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSignalChanged(int view, int pageViewId, int height) {
    }
}
