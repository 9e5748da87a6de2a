/*
 * Bundles unrelated deferred jobs into one Runnable. Each constructor stores a target and a kind,
 * and run switches on the kind, casts the target and does that job. Most jobs act on screens,
 * printers and card readers. Kind 12 posts a device session check and stores whether app indexing
 * is on, kind 13 attaches click listeners to an activity's views, and the default kind trims a
 * cache directory by total size and file count. The job runs on whatever thread executes this
 * runnable, even though kind 12 blocks on a network request and the default kind does file I/O.
 */
package app.callbacks;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Process;
import android.view.View;
import android.widget.TextView;

import app.account.NotificationsFragment;
import app.rentetor.reader.PaymentReaderManager;
import app.callback.ResultCallback;
import app.dialog.BluetoothDeviceDialog;
import app.dialog.BluetoothLinkDialog;
import app.dialog.BluetoothStateCallback;
import app.dialog.DialogResultListener;
import app.history.HistoryFragment;
import app.payment.PaymentFragment;
import app.pos.PosSession;
import app.printer.BluetoothPrinter;
import app.printer.PrintPresenter;
import app.transport.SunmiPayHal;
import app.util2.AppConfig;
import app.util2.DialogUtils;

import com.rentetor.rentetor.RentetorMainActivity;
import com.rentetor.rentetor.R;
import com.rentetor.rentetor.SendTicketActivity;
import com.rentetor.rentetor.TOSActivity;
import com.rentetor.rentetor.fragments.CalibrateFragment;
import com.facebook.GraphRequest;

import com.facebook.internal.instrument.crashshield.CrashShieldHandler;

import com.facebook.appevents.internal.AppEventUtility;

import indexing.AppIndexingManager;
import com.facebook.appevents.codeless.ViewIndexer;

import java.io.File;
import java.util.Locale;
import java.util.PriorityQueue;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.Lock;

import org.json.JSONArray;
import org.json.JSONObject;

import com.facebook.LoggingBehavior;
import com.facebook.FacebookSdk;

import sdkinternal.CacheFileFilter;
import sdkinternal.FileLruCache;
import com.facebook.internal.Logger;
import sdkinternal.PendingTask;

import com.facebook.appevents.codeless.internal.SensitiveUserDataUtils;

import com.facebook.appevents.suggestedevents.ViewOnClickListener;
import com.facebook.appevents.codeless.internal.ViewHierarchy;
import viewscan.ViewScanRunner;

public final class TaskRunnable implements Runnable {
    /** Selects which task {@link #run} performs on {@link #target}. */
    public final int kind;

    /**
     * Holds the constructor argument; its runtime type must match kind for the cast in run to
     * succeed.
     */
    public final Object target;

    public TaskRunnable(BluetoothPrinter bluetoothPrinter) {
        this.kind = 8;
        this.target = bluetoothPrinter;
    }

    public TaskRunnable(PrintPresenter printPresenter) {
        this.kind = 9;
        this.target = printPresenter;
    }

    public TaskRunnable(RentetorMainActivity rentetorMainActivity) {
        this.kind = 0;
        this.target = rentetorMainActivity;
    }

    public TaskRunnable(SendTicketActivity sendTicketActivity) {
        this.kind = 1;
        this.target = sendTicketActivity;
    }

    public TaskRunnable(TOSActivity tosActivity) {
        this.kind = 2;
        this.target = tosActivity;
    }

    public TaskRunnable(CalibrateFragment calibrateFragment) {
        this.kind = 4;
        this.target = calibrateFragment;
    }

    public TaskRunnable(FileLruCache cache) {
        this.kind = 15;
        this.target = cache;
    }

    public TaskRunnable(BluetoothLinkDialog bluetoothLinkDialog) {
        this.kind = 3;
        this.target = bluetoothLinkDialog;
    }

    public TaskRunnable(PosSession posSession) {
        this.kind = 10;
        this.target = posSession;
    }

    public TaskRunnable(SunmiPayHal sunmiPayHal) {
        this.kind = 11;
        this.target = sunmiPayHal;
    }

    public TaskRunnable(NotificationsFragment notificationsFragment) {
        this.kind = 5;
        this.target = notificationsFragment;
    }

    /**
     * The string becomes the first path segment of the Graph request; for example, "123" gives
     * "123/app_indexing_session".
     */
    public TaskRunnable(String applicationId) {
        this.kind = 12;
        this.target = applicationId;
    }

    public TaskRunnable(HistoryFragment historyFragment) {
        this.kind = 6;
        this.target = historyFragment;
    }

    public TaskRunnable(ViewScanRunner viewScanRunner) {
        this.kind = 13;
        this.target = viewScanRunner;
    }

    public TaskRunnable(PaymentFragment paymentFragment) {
        this.kind = 7;
        this.target = paymentFragment;
    }

    public TaskRunnable(PendingTask pendingTask) {
        this.kind = 14;
        this.target = pendingTask;
    }

    public final void run() {
        // Holds the indexing flag that kind 12 computes from the response.
        boolean z;
        switch (this.kind) {
            case 0:
                ((RentetorMainActivity) this.target).binding.drawerLayout.closeDrawers();
                return;
            case 1:
                SendTicketActivity.loadTicketAndOpenPrinter((SendTicketActivity) this.target);
                return;
            case 2:
                TOSActivity tosActivity = (TOSActivity) this.target;
                tosActivity.showTerms();
                return;
            case 3:
                BluetoothLinkDialog bluetoothLinkDialog = (BluetoothLinkDialog) this.target;
                BluetoothStateCallback bluetoothStateCallback = bluetoothLinkDialog.callback;
                DialogResultListener dialogResultListener = bluetoothLinkDialog.listener;
                // loadingListener is a static field, so the callback set here is seen by every
                // BluetoothDeviceDialog, not just the one built next.
                BluetoothDeviceDialog.loadingListener = bluetoothStateCallback;
                BluetoothDeviceDialog bluetoothDeviceDialog = new BluetoothDeviceDialog();
                bluetoothDeviceDialog.setListener(dialogResultListener);
                Bundle bundle = new Bundle();
                bundle.putInt("messageID", R.string.selecciona_lector_bt);
                bundle.putInt("themeRes", R.style.Rentetor_Material_Dialog_Theme_Light);
                bundle.putInt("positiveButtonID", R.string.seleccionar);
                bluetoothDeviceDialog.setArguments(bundle);
                // The message, theme and positive-button resources go in under the keys shown, and
                // 92004 is passed to withDialogTag as is.
                bluetoothDeviceDialog.withDialogTag(92004);
                // The device dialog is shown through the link dialog's fragment manager before the
                // link dialog is asked to dismiss.
                DialogUtils.showDialog(bluetoothLinkDialog.getFragmentManager(), bluetoothDeviceDialog, "dialog");
                bluetoothLinkDialog.dismissAllowingStateLoss();
                return;
            case 4:
                CalibrateFragment calibrateFragment = (CalibrateFragment) this.target;
                // If the fragment is detached, has no activity, or canStart is false, calibration
                // stops. The flag is cleared, the bar goes to 0, the flipper's first child is
                // shown, and ipc_sdk_pref is removed from RenteTorPref before saveIpcSdkVersion
                // runs.
                if (!calibrateFragment.isAdded() || calibrateFragment.getActivity() == null || !calibrateFragment.canStart) {
                    calibrateFragment.isCalibrating = false;
                    calibrateFragment.readingBinding.progressBar.setProgress(0);
                    CalibrateFragment.showChild(calibrateFragment.binding4.flipperTwo, 0);
                    calibrateFragment.appContext.getSharedPreferences("RenteTorPref", Context.MODE_PRIVATE).edit().remove("ipc_sdk_pref").apply();
                    AppConfig.saveIpcSdkVersion(calibrateFragment.appContext);
                    return;
                }
                CalibrateFragment.showChild(calibrateFragment.binding4.flipperTwo, 1);
                TextView textView = calibrateFragment.readingBinding.txtResult;
                Context context = calibrateFragment.appContext;
                // Shows progress as resultIndex + 1 out of the SDK count. For example, resultIndex
                // 0 with 3 names passes 1 and 3 to the format string and sets the bar to 1.
                textView.setText(context.getString(R.string.calibrate_reading_progress_format, Integer.valueOf(calibrateFragment.resultIndex + 1), Integer.valueOf(calibrateFragment.sdkNames.size())));
                calibrateFragment.readingBinding.progressBar.setProgress(calibrateFragment.resultIndex + 1);
                // Starts the next test transaction with 2 and the stored serial number; its result
                // is not handled in this runnable.
                calibrateFragment.presenter.startTestTransaction(2, calibrateFragment.serialNumber);
                return;
            case 5:
                ((NotificationsFragment) this.target).binding.refreshLayout.setRefreshing(true);
                return;
            case 6:
                HistoryFragment historyFragment = (HistoryFragment) this.target;
                historyFragment.loadingMore = true;
                // loadingMore is set before the check, so it stays true even when a loading row is
                // already present.
                int size = historyFragment.transactions.size();
                // A null entry marks the loading row at the end of the list
                if (historyFragment.transactions.get(size - 1) != null) {
                    // A null row is appended only when the last entry is a real item. The list
                    // must not be empty here, because get(size - 1) with size 0 throws. For
                    // example, 20 items put the loader at index 20, that position is reported to
                    // the adapter, and then the next page is requested.
                    historyFragment.transactions.add(null);
                    historyFragment.adapter.notifyItemInserted(size);
                    historyFragment.viewModel.loadNextPage();
                    return;
                }
                return;
            case 7:
                ((PaymentFragment) this.target).startContactlessPayment();
                return;
            case 8:
                ((BluetoothPrinter) this.target).getView().showDisconnected();
                return;
            case 9:
                PrintPresenter printPresenter = (PrintPresenter) this.target;
                printPresenter.getView().showMessage(printPresenter.getActivity().getString(R.string.error_printing_json));
                printPresenter.updateView();
                return;
            case 10:
                PosSession posSession = (PosSession) this.target;
                // Sets the priority of the thread running this job; 9 is passed as is.
                Process.setThreadPriority(9);
                ResultCallback resultCallback = posSession.listenerRef.get();
                if (resultCallback != null) {
                    PaymentReaderManager paymentReaderManager = posSession.controller;
                    // The transaction result is stored on the controller first, and that same
                    // value then goes to onMetadata with extraData. With no listener, no
                    // transaction is submitted.
                    paymentReaderManager.responseParams = paymentReaderManager.submitTrack2Transaction();
                    resultCallback.onMetadata(posSession.extraData, posSession.controller.responseParams);
                    return;
                }
                return;
            case 11:
                SunmiPayHal sunmiPayHal = (SunmiPayHal) this.target;
                // When a callback is present, it receives onFailure with code 0 and an Exception
                // carrying the message for -100; otherwise nothing happens.
                if (sunmiPayHal.callbackRef.get() != null) {
                    ResultCallback resultCallback2 = sunmiPayHal.callbackRef.get();
                    String errorMessage = sunmiPayHal.getErrorMessage(-100);
                    resultCallback2.onFailure(0, new Exception(errorMessage));
                    return;
                }
                return;
            case 12:
                String str = (String) this.target;
                // str2 starts as "0". It is put once as is, and once more after the emulator check
                // has turned it to "1" on an emulator.
                String str2 = "0";
                // Skipped while CrashShieldHandler has disabled AppIndexingManager. Any throwable is
                // reported against that class instead of leaving the runnable.
                if (!CrashShieldHandler.isObjectCrashing(AppIndexingManager.class)) {
                    try {
                        Bundle bundle2 = new Bundle();
                        com.facebook.internal.AttributionIdentifiers identifiers = com.facebook.internal.AttributionIdentifiers.getAttributionIdentifiers(FacebookSdk.getApplicationContext());
                        // extinfo is a JSON array in this order: device model, advertiser id, "0",
                        // the emulator flag, and language_COUNTRY.
                        JSONArray jSONArray = new JSONArray();
                        String str3 = Build.MODEL;
                        // A missing model or advertiser id becomes an empty string, so the array
                        // positions stay fixed.
                        if (str3 == null) {
                            str3 = "";
                        }
                        jSONArray.put(str3);
                        if ((identifiers == null ? null : identifiers.getAndroidAdvertiserId()) != null) {
                            jSONArray.put(identifiers.getAndroidAdvertiserId());
                        } else {
                            jSONArray.put("");
                        }
                        jSONArray.put(str2);
                        if (AppEventUtility.isEmulator()) {
                            str2 = "1";
                        }
                        jSONArray.put(str2);
                        Locale locale = com.facebook.internal.Utility.getCurrentLocale();
                        if (locale == null) {
                            locale = Locale.getDefault();
                        }
                        // English in the United States gives "en_US"; a locale with an empty
                        // country leaves a trailing underscore.
                        jSONArray.put(locale.getLanguage() + "_" + locale.getCountry());
                        String jSONArray2 = jSONArray.toString();
                        bundle2.putString("device_session_id", AppIndexingManager.getDeviceSessionId());
                        bundle2.putString("extinfo", jSONArray2);
                        GraphRequest.Companion companion = GraphRequest.Companion;
                        // Locale.US keeps the formatted path free of locale-specific formatting.
                        String format = String.format(Locale.US, "%s/app_indexing_session", str);
                        // executeAndWait blocks the calling thread until the response arrives; the
                        // request is built with no access token and no callback.
                        JSONObject jSONObject = companion.newPostRequestWithBundle(null, format, bundle2, null).executeAndWait().getJSONObject();
                        AtomicBoolean atomicBoolean = AppIndexingManager.appIndexingEnabled;
                        // A null response body, or an is_app_indexing_enabled flag that is missing
                        // or false, leaves indexing off.
                        if (jSONObject == null || !jSONObject.optBoolean("is_app_indexing_enabled", false)) {
                            z = false;
                        } else {
                            z = true;
                        }
                        atomicBoolean.set(z);
                        // When indexing is off, the stored session id is cleared; when it is on,
                        // the view indexer is scheduled if one exists.
                        if (!atomicBoolean.get()) {
                            AppIndexingManager.deviceSessionId = null;
                        } else {
                            ViewIndexer viewIndexer = AppIndexingManager.viewIndexer;
                            if (viewIndexer != null) {
                                viewIndexer.schedule();
                            }
                        }
                        // checkingSession is reset only on this path; the catch branch leaves it
                        // as it was.
                        AppIndexingManager.checkingSession = false;
                        return;
                    } catch (Throwable th) {
                        CrashShieldHandler.handleThrowable(th, AppIndexingManager.class);
                        return;
                    }
                } else {
                    return;
                }
            case 13:
                ViewScanRunner scanRunner = (ViewScanRunner) this.target;
                if (!CrashShieldHandler.isObjectCrashing(ViewScanRunner.class)) {
                    try {
                        try {
                            // Root view and activity both come from activityRef; if either is
                            // null, no listener is attached.
                            View rootView = AppEventUtility.getRootView(scanRunner.activityRef.get());
                            Activity activity = scanRunner.activityRef.get();
                            if (!(rootView == null || activity == null)) {
                                for (View view : ViewHierarchy.getChildrenOfView(rootView)) {
                                    // Views flagged as sensitive user data are skipped. Only text
                                    // of 1 to 300 characters gets a listener, so an empty label or
                                    // a 301-character block is passed over.
                                    if (!SensitiveUserDataUtils.isSensitiveUserData(view)) {
                                        String text = ViewHierarchy.getTextOfView(view);
                                        if (text.length() > 0 && text.length() <= 300) {
                                            ViewOnClickListener.Companion companion2 = ViewOnClickListener.Companion;
                                            String localClassName = activity.getLocalClassName();
                                            // The activity's local class name is passed along with
                                            // the view and its root.
                                            companion2.attachListener$facebook_core_release(view, rootView, localClassName);
                                        }
                                    }
                                }
                                return;
                            }
                            return;
                        } catch (Exception ignored) {
                            // A failed scan is skipped
                            return;
                        }
                    } catch (Throwable th2) {
                        CrashShieldHandler.handleThrowable(th2, ViewScanRunner.class);
                        return;
                    }
                } else {
                    return;
                }
            case 14:
                PendingTask.runPending((PendingTask) this.target);
                return;
            default:
                FileLruCache cache = (FileLruCache) this.target;
                LoggingBehavior logCategory = LoggingBehavior.CACHE;
                Lock lock = cache.lock;
                // The pending flag is cleared under the lock before the trim starts.
                lock.lock();
                try {
                    cache.isTrimPending = false;
                } finally {
                    lock.unlock();
                }
                try {
                    // Logged under the CACHE behavior with tag "c".
                    Logger.Companion.log(logCategory, "c", "trim started");
                    PriorityQueue priorityQueue = new PriorityQueue();
                    // Only files accepted by CacheFileFilter count. A null listing, as for a
                    // missing directory or an I/O error, leaves size and count at zero, so nothing
                    // is removed.
                    File[] listFiles = cache.directory.listFiles(CacheFileFilter.INSTANCE);
                    long j = 0;
                    long count;
                    if (listFiles != null) {
                        count = 0;
                        for (File file : listFiles) {
                            // Each file's modified time is captured in a ModifiedFile, and the
                            // queue's head is whichever entry that type orders first.
                            FileLruCache.ModifiedFile entry = new FileLruCache.ModifiedFile(file);
                            priorityQueue.add(entry);
                            Logger.Companion.log(logCategory, "c", "  trim considering time=" + entry.modified + " name=" + entry.file.getName());
                            j += file.length();
                            count++;
                        }
                    } else {
                        count = 0;
                    }
                    // Remove the queue's head files until size and count are within limits
                    while (true) {
                        // The loop stops only when both limits hold: at most 1048576 bytes in
                        // total and at most 1024 files. For example, 1030 files totalling 515000
                        // bytes are within the byte limit, so 6 head files are removed.
                        if (j <= 1048576) {
                            if (count <= 1024) {
                                return;
                            }
                        }
                        File file2 = ((FileLruCache.ModifiedFile) priorityQueue.remove()).file;
                        Logger.Companion.log(logCategory, "c", "  trim removing " + file2.getName());
                        // The length is read before the delete, because a deleted file reports
                        // length 0 and the running total would not drop.
                        j -= file2.length();
                        count--;
                        // The delete result is not checked; the counters drop either way, so the
                        // loop ends even if a delete fails.
                        file2.delete();
                    }
                } finally {
                    // Waiters on the condition are woken in finally, whether the trim returns or throws.
                    Lock lock2 = cache.lock;
                    // signalAll may only be called while holding the lock that owns the condition,
                    // hence the lock taken around it.
                    lock2.lock();
                    try {
                        cache.condition.signalAll();
                    } finally {
                        lock2.unlock();
                    }
                }
        }
    }
}
