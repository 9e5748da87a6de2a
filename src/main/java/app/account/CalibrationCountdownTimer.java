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
import app.rentetor.reader.FallbackReader;
import app.rentetor.reader.PaymentReaderManager;
import app.rentetor.pos.PosListenerFactory;
import app.rentetor.reflection.ReflectionReader;
import app.callbacks.ErrorHandler;
import app.callbacks.CrashReporter;
import app.util2.AppConfig;
import app.util2.DialogUtils;
import logging.Logger2;

import java.lang.ref.WeakReference;

public class CalibrationCountdownTimer extends CountDownTimer {
    public final CalibrateFragment fragment;
    /**
     * The displayed count is tracked separately from millisUntilFinished. Five ticks show 5 down
     * to 1; any further ticks show 0 and below.
     */
    public int secondsLeft = 5;

    public CalibrationCountdownTimer(CalibrateFragment calibrateFragment, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.fragment = calibrateFragment;
    }

    @Override
    // android.os.CountDownTimer
    public void onFinish() {
        this.fragment.binding4.stepSwitcher.setDisplayedChild(2);
        CalibrateFragment calibrateFragment = this.fragment;
        // Calibration restarts from the first SDK with one success counter per SDK. An empty
        // ipcSdks makes ipcSdks[0] throw.
        calibrateFragment.isAlternateFlow = false;
        calibrateFragment.sdkIndex = 0;
        calibrateFragment.attemptCount = 0;
        String[] ipcSdks = calibrateFragment.ipcSdks;
        calibrateFragment.successCounts = new int[ipcSdks.length];
        calibrateFragment.currentSdk = ipcSdks[0];
        // The chosen SDK is persisted; apply() writes asynchronously.
        calibrateFragment.appContext.getSharedPreferences("RenteTorPref", 0).edit().putString("ipc_sdk_pref", calibrateFragment.currentSdk).apply();
        Context context = calibrateFragment.appContext;
        PaymentReaderManager manager = new PaymentReaderManager();
        manager.context = context;
        manager.handler = new Handler(Looper.getMainLooper());
        // A weak reference, so the manager does not keep the fragment alive. trxListener gets
        // callbackRef.get(), which can be null once the fragment is collected.
        manager.callbackRef = new WeakReference<>(calibrateFragment);
        context.getSharedPreferences("RenteTorPref", 0);
        manager.pos = com.dspread.xpos.d_2.d0(com.dspread.xpos.d_2.e0_2.BLUETOOTH);
        // This listener is built from pos and callbackRef, so both must be assigned first.
        manager.posListener = PosListenerFactory.create(manager, manager.pos, manager.callbackRef);
        manager.trxListener = new RentetorTrxListener(manager, manager.callbackRef.get());
        manager.pos.K0(context);
        manager.pos.f0(manager.handler, manager.posListener);
        // If the reflection reader cannot be built, the fallback is used. Reporting is wrapped
        // again so a failure while logging cannot escape onFinish.
        try {
            manager.reader = new ReflectionReader(context);
        } catch (Exception e) {
            manager.reader = new FallbackReader();
            try {
                Logger2.DEFAULT.error("Error! %s", new Object[]{e.getMessage()});
                String message = "Failed to instantiate reflection reader " + AppConfig.DEVICE_INFO;
                CrashReporter.logMessage(message);
                CrashReporter.logException(e);
            } catch (Exception e2) {
                Logger2.DEFAULT.error("Error! %s", new Object[]{e2.getMessage()});
                ErrorHandler.handle(e2);
            }
        }
        // Calibration only works with the reflection reader
        if (!(manager.reader instanceof ReflectionReader)) {
            manager = null;
        }
        calibrateFragment.readerManager = manager;
        // Without a usable manager, calibration stops and an error dialog is shown. Its request
        // code tags it for the fragment it is created with.
        if (manager == null) {
            calibrateFragment.stopCalibration();
            FragmentManager fragmentManager = calibrateFragment.getFragmentManager();
            BaseDialogFragment dialog = MessageDialog.newInstance(R.string.calibration_error_reflection, R.string.app_name, 0, calibrateFragment,
                    R.style.Rentetor_Material_Dialog_Theme_Light);
            dialog.setDialogTag(92002);
            DialogUtils.showDialog(fragmentManager, dialog, "dialog");
        } else {
            // State is reset and isCalibrating set before start(), and lastResult is cleared so a
            // previous run's result is not read.
            calibrateFragment.isCalibrating = true;
            calibrateFragment.progressBinding.progressBar.setProgress(0);
            calibrateFragment.showStep(1);
            calibrateFragment.progressBinding.statusSwitcher.setCurrentText(calibrateFragment.appContext.getString(R.string.calibrando_no_desconectar));
            calibrateFragment.progressBinding.progressText.setText(calibrateFragment.appContext.getString(R.string.calibration_progress_format, Integer.valueOf(0)));
            calibrateFragment.lastResult = null;
            calibrateFragment.readerManager.start(2, null);
        }
    }

    @Override
    // android.os.CountDownTimer
    public void onTick(long millisUntilFinished) {
        // Formatted before the decrement, so the first tick shows 5.
        String countdownFormat = this.fragment.appContext.getResources().getQuantityString(R.plurals.calibration_countdown_format, this.secondsLeft, Integer.valueOf(this.secondsLeft));
        this.secondsLeft--;
        this.fragment.binding4.countdownText.setText(countdownFormat);
    }
}
