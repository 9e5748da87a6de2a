/*
 * Counts down before a reader calibration and then starts it. Each tick writes the remaining
 * seconds into the fragment's countdown text. onFinish resets the fragment's per-SDK state to the
 * first entry of ipcSdks and stores that SDK in shared preferences. It then builds a
 * PaymentReaderManager around an audio-mode QPOSService. The fragment is shared mutable state: the
 * timer writes its fields directly and sets its presenter, which is null and replaced by an error
 * dialog when no DeviceProvider can be built.
 */
package app.account;

import android.content.Context;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.FragmentManager;

import com.rentetor.rentetor.R;
import com.rentetor.rentetor.fragments.CalibrateFragment;
import com.rentetor.rentetor.reader.tap2phone.RentetorTrxListener;

import app.dialog.BaseDialogFragment;
import app.dialog.MessageDialog;
import app.rentetor.reader.AudioReaderFactory;
import app.rentetor.reader.PaymentReaderManager;
import app.pos.PosSession;
import emv.DeviceProvider;
import com.dspread.xpos.QPOSService;
import app.callbacks.CrashReporter;
import app.util2.AppConfig;
import app.util2.DialogUtils;
import logging.Logger2;

import java.lang.ref.WeakReference;

public class CalibrationCountdownTimer extends CountDownTimer {
    public final CalibrateFragment fragment;
    /**
     * The label follows this counter, not millisUntilFinished. It starts at 5 and drops by one per
     * tick, so it matches the real time left only when the timer ticks once a second over about
     * five seconds.
     */
    public int secondsLeft = 5;

    public CalibrationCountdownTimer(CalibrateFragment calibrateFragment, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.fragment = calibrateFragment;
    }

    @Override
    // android.os.CountDownTimer
    public void onFinish() {
        // Moves the flipper to its third child, away from the countdown, before the calibration
        // state is reset.
        this.fragment.binding4.flipperThree.setDisplayedChild(2);
        CalibrateFragment calibrateFragment = this.fragment;
        calibrateFragment.isAlternateFlow = false;
        calibrateFragment.sdkIndex = 0;
        calibrateFragment.attemptCount = 0;
        String[] ipcSdks = calibrateFragment.ipcSdks;
        // A fresh zeroed array with one slot per SDK discards counts from any earlier run. ipcSdks
        // must be non-empty, or ipcSdks[0] throws.
        calibrateFragment.successCounts = new int[ipcSdks.length];
        calibrateFragment.currentSdk = ipcSdks[0];
        // The first SDK is saved under ipc_sdk_pref before the reader is created. apply() writes
        // asynchronously.
        calibrateFragment.appContext.getSharedPreferences("RenteTorPref", Context.MODE_PRIVATE).edit().putString("ipc_sdk_pref", calibrateFragment.currentSdk).apply();
        Context context = calibrateFragment.appContext;
        PaymentReaderManager manager = new PaymentReaderManager();
        manager.context = context;
        // A main-looper handler, passed to initListener below, for the reader's callbacks.
        manager.handler = new Handler(Looper.getMainLooper());
        // A weak reference, so the manager does not keep the fragment alive. trxListener gets
        // listenerRef.get(), which can be null once the fragment is collected.
        manager.listenerRef = new WeakReference<>(calibrateFragment);
        context.getSharedPreferences("RenteTorPref", Context.MODE_PRIVATE);
        manager.dspreadReader = QPOSService.getInstance(QPOSService.CommunicationMode.AUDIO);
        // The session is built from the reader and listenerRef, so both must be assigned first.
        manager.readerSession = PosSession.getInstance(manager, manager.dspreadReader, manager.listenerRef);
        manager.trxListener = new RentetorTrxListener(manager, manager.listenerRef.get());
        // setContext and initListener come after readerSession exists, because the session is the
        // listener handed to the reader.
        manager.dspreadReader.setContext(context);
        manager.dspreadReader.initListener(manager.handler, manager.readerSession);
        // If the device provider cannot be built, the fallback is used. Reporting is wrapped
        // again so a failure while logging cannot escape onFinish.
        try {
            manager.fallbackHelper = new DeviceProvider(context);
        } catch (Exception e) {
            manager.fallbackHelper = new AudioReaderFactory();
            try {
                Logger2.DEFAULT.error("Error! %s", e.getMessage());
                String message = "Failed to instantiate reflection reader " + AppConfig.deviceInfo;
                CrashReporter.logMessage(message);
                CrashReporter.logException(e);
            } catch (Exception e2) {
                Logger2.DEFAULT.error("Error! %s", e2.getMessage());
                CrashReporter.logException(e2);
            }
        }
        // Calibration only works with the reader SDK's own device provider
        if (!(manager.fallbackHelper instanceof DeviceProvider)) {
            manager = null;
        }
        // presenter is assigned even when null, so code using it must check. In that case
        // isCalibrating is false and only the dialog is shown.
        calibrateFragment.presenter = manager;
        if (manager == null) {
            calibrateFragment.isCalibrating = false;
            FragmentManager fragmentManager = calibrateFragment.getFragmentManager();
            BaseDialogFragment dialog = MessageDialog.createMessageWithCallback(R.string.calibration_error_reflection, R.string.app_name, 0, calibrateFragment,
                    R.style.Rentetor_Material_Dialog_Theme_Light);
            // The tag lets the dialog's callback in the fragment tell this dialog apart from
            // others.
            dialog.setDialogTag(92002);
            DialogUtils.showDialog(fragmentManager, dialog, "dialog");
        } else {
            calibrateFragment.isCalibrating = true;
            calibrateFragment.progressBinding.progress.setProgress(0);
            calibrateFragment.showReadingFlipper(1);
            calibrateFragment.progressBinding.txtSwitcher.setCurrentText(calibrateFragment.appContext.getString(R.string.calibrando_no_desconectar));
            calibrateFragment.progressBinding.txtMessage.setText(calibrateFragment.appContext.getString(R.string.calibration_progress_format, Integer.valueOf(0)));
            // Clears results from an earlier run before the first event is sent, so the progress
            // text starts again at 0.
            calibrateFragment.detectedSdks.clear();
            // presenter was just set to manager, so this is the non-null manager built above.
            calibrateFragment.presenter.notifyEvent(2, null);
        }
    }

    @Override
    // android.os.CountDownTimer
    public void onTick(long millisUntilFinished) {
        String countdownFormat = this.fragment.appContext.getResources().getQuantityString(R.plurals.calibration_countdown_format, this.secondsLeft, Integer.valueOf(this.secondsLeft));
        this.secondsLeft--;
        this.fragment.binding4.text.setText(countdownFormat);
    }
}
