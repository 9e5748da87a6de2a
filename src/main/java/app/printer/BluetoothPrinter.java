/*
 * Holds the Bluetooth state shared by the printer subclasses. It finds the default adapter, checks
 * location permission and runs device discovery through a broadcast receiver that passes found
 * devices to the view. It also stores the last chosen printer in shared preferences. Status
 * changes go through sendStatus into a PrinterHandler, which renders them, and messages and errors
 * reach the UI thread as runnables. Activity and presenter are held weakly, so each UI step first
 * checks they still exist. The discovering flag and foundCount are shared with the receiver and
 * are cleared through stopDiscovery.
 */
package app.printer;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.printing.PrintRequest;

import com.rentetor.rentetor.R;
import com.google.gson.Gson;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import app.callbacks.AnalyticsLogger;
import app.callbacks.CrashReporter;
import app.callbacks.DispatchRunnable2;
import app.callbacks.PreferencesHelper;
import app.callbacks.TaskRunnable2;
import app.errors.ErrorRunnable;
import logging.Logger2;

public abstract class BluetoothPrinter {

    /**
     * Held weakly, so getActivity and getContext return null once the activity is collected, and
     * every UI path checks for that.
     */
    public final WeakReference<Activity> activityWR;

    public final WeakReference<PrintPresenter> presenterWR;

    /**
     * Used by hasLocationPermission for the check and by startDiscovery for the runtime request,
     * so both cover the same list.
     */
    public String[] REQUIRED_PERMISSIONS = {Manifest.permission.ACCESS_FINE_LOCATION};

    /**
     * Set by startDiscovery and by the receiver, and cleared by stopDiscovery. Other classes read
     * it to decide whether discovery must be stopped.
     */
    public boolean discovering;

    public PrinterHandler handler;

    /**
     * Counts devices reported since the last discovery-started broadcast. A value of 0 at finish
     * resets the controls.
     */
    public int foundCount;

    public BluetoothAdapter adapter;

    public Gson gson;

    public Timer timer;

    public BluetoothPrinter(@NonNull Activity activity, @Nullable PrintPresenter presenter) {
        this.discovering = false;
        this.foundCount = 0;
        presenterWR = new WeakReference<>(presenter);
        activityWR = new WeakReference<>(activity);
        // getDefaultAdapter returns null on devices without Bluetooth, and hasAdapter tests for
        // that everywhere.
        adapter = BluetoothAdapter.getDefaultAdapter();
        // The handler is built with the no-argument Handler constructor, so its messages are
        // handled on the looper of the thread running this constructor.
        handler = new PrinterHandler(presenter, activity);
        gson = new Gson();
        timer = new Timer();
        // Without an adapter the view is told at once: the status is shown as an error and the
        // last two controls are disabled.
        if (!hasAdapter() && getView() != null && getContext() != null) {
            getView().setControlsEnabled(true, true, false, false);
            getView().showPrinterStatus(getContext().getString(R.string.bluetooth_not_available), true);
        }
    }

    /**
     * Stores the address through the preferences editor and the name through PreferencesHelper, in
     * the same preferences file. With no resolvable device the saved name is "Unknown". Choosing a
     * printer also ends any running discovery.
     */
    public void saveLastPrinter(@Nullable String address) {
        if (getContext() != null) {
            getContext()
                    .getSharedPreferences("rentetor_preferences", Context.MODE_PRIVATE)
                    .edit()
                    .putString("LAST_CONNECTED_PRINTER_ADDRESS", address)
                    .apply();
            PreferencesHelper.savePreference(getContext(), "rentetor_preferences", Context.MODE_PRIVATE, "LAST_CONNECTED_PRINTER_NAME", getDeviceName(address));
        }
        if (discovering) {
            stopDiscovery();
        }
    }

    /**
     * Timer.purge only removes tasks that are already cancelled from the queue. Any exception is
     * logged and reported, not thrown to the caller.
     */
    public void purgeTimer() {
        if (timer != null) {
            try {
                timer.purge();
            } catch (Exception e) {
                Logger2.instance.error("Error! %s", e.getMessage());
                CrashReporter.logException(e);
            }
        }
    }

    public @Nullable Activity getActivity() {
        return activityWR.get();
    }

    public @Nullable Context getContext() {
        return getActivity() != null ? getActivity().getApplicationContext() : null;
    }

    /**
     * Returns null when there is no adapter, when Bluetooth is off, or when checkBluetoothAddress
     * rejects the address (a null address included).
     */
    public BluetoothDevice getRemoteDevice(@Nullable String address) {
        return hasAdapter() && isBluetoothEnabled() && BluetoothAdapter.checkBluetoothAddress(address) ? adapter.getRemoteDevice(address) : null;
    }

    public @NonNull
    String getDeviceName(@Nullable String address) {
        BluetoothDevice device = getRemoteDevice(address);
        // The "Unknown" fallback is what isValidPrinter and saveLastPrinter get when no device
        // resolves.
        return device == null ? "Unknown" : device.getName();
    }

    public final @Nullable
    PrintPresenter getPresenter() {
        return presenterWR.get();
    }

    public @Nullable
    PrintView getView() {
        return getPresenter() != null ? getPresenter().getView() : null;
    }

    public final boolean hasAdapter() {
        return adapter != null;
    }

    public final boolean isBluetoothEnabled() {
        return hasAdapter() && adapter.isEnabled();
    }

    /**
     * With no activity the status list stays empty and the method returns true. Otherwise it
     * returns false if any required permission is denied.
     */
    public final boolean hasLocationPermission() {
        final ArrayList<Integer> permissionStati = new ArrayList<>();
        if (getActivity() != null) {
            for (String permission : REQUIRED_PERMISSIONS) {
                permissionStati.add(ContextCompat.checkSelfPermission(getActivity(), permission));
            }
        }

        return !permissionStati.contains(PackageManager.PERMISSION_DENIED);
    }

    public boolean isValidPrinter(@Nullable String printerAddress) {
        String printerName = getDeviceName(printerAddress);
        // Needs a well-formed address that resolves to a device whose name is neither the
        // "Unknown" fallback nor the text "null". With Bluetooth off nothing resolves, so every
        // address is invalid.
        return BluetoothAdapter.checkBluetoothAddress(printerAddress) && printerAddress != null && !"null".equals(printerName) && !"Unknown".equals(printerName);
    }

    public void onTicketPrinted(@NonNull PrintRequest data, int printingMode, int updateId) {
        AnalyticsLogger analyticsLogger = AnalyticsLogger.instance;
        String printer = getPrinterName();
        // Maps the mode to a label: 1 gives ZPL, 2 gives CPCL, 3 gives ESCPOS and any other value
        // gives Default. For example, printingMode 2 logs language CPCL.
        String language = printingMode != 1 ? printingMode != 2 ? printingMode != 3 ? "Default" : "ESCPOS" : "CPCL" : "ZPL";
        Bundle bundle = new Bundle();
        bundle.putString("printer", printer);
        bundle.putString("language", language);
        analyticsLogger.tracker.logEvent("ticket_printed", bundle);
        // Status 3 reaches the handler's printing branch.
        sendStatus(3, 0);
    }

    public final void requestEnableBluetooth() {
        if (getActivity() != null) {
            Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            // PrintPresenter.handleRequestResult expects this request code and restarts discovery
            // when the user allows Bluetooth.
            getActivity().startActivityForResult(intent, PrintPresenter.REQUEST_ENABLE_BT);
        }
    }

    public abstract String getPrinterName();

    /**
     * Puts the status code in what, the value in arg1 and -1 in arg2, then queues the message for
     * PrinterHandler.handleMessage. The method is synchronized on this printer, so concurrent
     * senders enqueue one at a time.
     */
    public synchronized void sendStatus(int suid, int value) {
        handler.obtainMessage(suid, value, -1).sendToTarget();
    }

    /**
     * Acts only while the view is active. Status 7 falls into the handler's default branch, which
     * shows the generic error text; then the resource text is shown as a message and an
     * ErrorRunnable runs on the UI thread.
     */
    public void showError(@StringRes int stringRes) {
        if (getActivity() != null && getPresenter() != null && getPresenter().isViewActive() && getView() != null) {
            sendStatus(7, 0);

            if (getActivity() != null) {
                showMessage(getActivity().getString(stringRes));
            }

            getActivity().runOnUiThread(new ErrorRunnable(this, stringRes));
        }
    }

    public void showMessage(@NonNull String message) {
        if (getActivity() != null && getPresenter() != null && getPresenter().isViewActive() && getView() != null) {
            // runOnUiThread lets callers on any thread show a message. Nothing is shown when the
            // view is inactive.
            getActivity().runOnUiThread(new TaskRunnable2(this, message));
        }
    }

    /**
     * Checks run in order: location permission (requested if missing), then the adapter (reported
     * unavailable if absent), then Bluetooth on (enabling requested if off). Discovery restarts
     * only when all three pass.
     */
    public void startDiscovery() {
        if (getContext() == null || getView() == null) return;
        if (hasLocationPermission()) {
            if (hasAdapter()) {
                if (isBluetoothEnabled()) {
                    if (getContext() != null) {
                        // A running discovery is stopped first. The flag is set again before the
                        // DispatchRunnable2 posted to the handler runs 450 ms later.
                        if (discovering) {
                            stopDiscovery();
                        }
                        discovering = true;
                        handler.postDelayed(new DispatchRunnable2(this), 450L);
                    }
                } else {
                    requestEnableBluetooth();
                }
            } else {
                getView().showMessage(getContext().getString(R.string.bluetooth_not_available));
                getView().setControlsEnabled(true, true, false, false);
                getView().showPrinterStatus(getContext().getString(R.string.bluetooth_not_available), true);
            }
        } else {
            if (getActivity() != null) {
                // The answer comes back as REQUEST_LOCATION_PERM. handleRequestResult then checks
                // the permission again and restarts discovery.
                ActivityCompat.requestPermissions(getActivity(), REQUIRED_PERMISSIONS, PrintPresenter.REQUEST_LOCATION_PERM);
            }
        }
    }

    /**
     * Gives up the print that was started: discovery stops and the pending print task is dropped.
     */
    public void abortPrint() {
        if (discovering) {
            stopDiscovery();
        }
        purgeTimer();
    }

    /**
     * Whether the address is among the devices already paired with this phone.
     */
    public boolean isPaired(@Nullable String address) {
        if (address == null || !isBluetoothEnabled()) {
            return false;
        }
        // Addresses compare case-insensitively, so aa:bb:cc:dd:ee:ff matches a bonded
        // AA:BB:CC:DD:EE:FF.
        for (BluetoothDevice device : adapter.getBondedDevices()) {
            if (address.equalsIgnoreCase(device.getAddress())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Runs the task once, 450 ms later, on the shared timer thread. Nothing is scheduled when the
     * timer is null.
     */
    public void scheduleTask(@NonNull TimerTask task) {
        if (timer != null) {
            timer.schedule(task, 450L);
        }
    }

    /**
     * The flag is cleared first. Errors from cancelDiscovery or unregisterReceiver, such as
     * unregistering a receiver that is not registered, are swallowed, so repeated calls do not
     * throw.
     */
    public void stopDiscovery() {
        discovering = false;
        if (getContext() != null) {
            try {
                adapter.cancelDiscovery();
                getContext().unregisterReceiver(discoveryReceiver);
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Without a view it only stops discovery. Otherwise it drives the search UI and counts found
     * devices.
     */
    public final BroadcastReceiver discoveryReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(@NonNull Context context, @NonNull Intent intent) {
            if (getView() == null) {
                if (discovering) {
                    stopDiscovery();
                }
                return;
            }
            String action = intent.getAction();
            if (action != null) {
                switch (action) {
                    case BluetoothAdapter.ACTION_DISCOVERY_STARTED: {
                        foundCount = 0;
                        discovering = true;
                        getView().setControlsEnabled(true, true, false, true);
                        getView().showSearching();
                        break;
                    }
                    case BluetoothDevice.ACTION_FOUND: {
                        discovering = true;
                        // A broadcast without the device extra is neither added nor counted.
                        BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                        if (device != null) {
                            getView().addDevice(device);
                            foundCount++;
                        }
                        break;
                    }
                    case BluetoothAdapter.ACTION_DISCOVERY_FINISHED: {
                        discovering = false;
                        // stopDiscovery unregisters this receiver, so no further broadcasts arrive
                        // until it is registered again.
                        stopDiscovery();
                        // When nothing was found (foundCount 0), the fourth control, which was
                        // enabled at discovery start, is disabled again.
                        if (foundCount <= 0) {
                            getView().setControlsEnabled(true, true, false, false);
                        }
                        getView().hideSearching();
                        break;
                    }
                }
            }
        }
    };
}
