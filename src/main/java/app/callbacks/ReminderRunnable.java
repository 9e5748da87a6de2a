package app.callbacks;

import android.content.Context;

import androidx.fragment.app.Fragment;

import app.dialog.BluetoothLinkDialog;
import app.dialog.DialogResultListener;
import app.util2.DialogTimeout;
import app.util2.DialogUtils;
import app.util2.ReminderTask;

/**
 * Runs on the main thread when a DialogTimeout's reminder fires: offers the Bluetooth link dialog
 * through the listening fragment, unless the context or the fragment is gone or a reader connected
 * meanwhile.
 */
public final class ReminderRunnable implements Runnable {
    public final ReminderTask task;

    public ReminderRunnable(ReminderTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        DialogTimeout timeout = task.owner;
        Context context = timeout.contextRef.get();
        DialogResultListener listener = timeout.callbackRef.get();
        if (context == null || timeout.paused || !(listener instanceof Fragment)) {
            return;
        }
        Fragment fragment = (Fragment) listener;
        if (!fragment.isAdded() || fragment.isStateSaved()) {
            return;
        }
        BluetoothLinkDialog dialog = new BluetoothLinkDialog();
        dialog.listener = listener;
        // The dialog reports the reader state back, which pauses further reminders.
        dialog.callback = timeout.listenerRef != null ? timeout.listenerRef.get() : null;
        timeout.dialogFragment = dialog;
        DialogUtils.showDialog(fragment.getParentFragmentManager(), dialog, "dialog");
    }
}
