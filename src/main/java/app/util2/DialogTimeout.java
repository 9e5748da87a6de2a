/*
 * Runs a reminder ten seconds later, but only when the dialog is not on screen and the paused flag
 * is clear. schedule starts a Timer with a ReminderTask, which posts back to the thread that
 * called schedule. cancel stops that Timer, and TimerPauseListener sets paused.
 */
package app.util2;

import android.content.Context;

import androidx.annotation.NonNull;

import app.dialog.BluetoothLinkDialog;
import app.dialog.BluetoothStateCallback;
import app.dialog.DialogResultListener;

import java.lang.ref.WeakReference;
import java.util.Timer;

/**
 * Schedules a delayed task while the dialog is not showing
 */
public class DialogTimeout {

    /**
     * Weak references, so this object does not keep the context or the listeners alive.
     */
    public WeakReference<Context> contextRef;
    public WeakReference<BluetoothStateCallback> listenerRef;
    public WeakReference<DialogResultListener> callbackRef;

    public boolean paused = false;
    public Timer timer;
    public BluetoothLinkDialog dialogFragment;

    public DialogTimeout(@NonNull Context context, @NonNull DialogResultListener listener) {
        callbackRef = new WeakReference<>(listener);
        contextRef = new WeakReference<>(context);
    }

    public void schedule() {
        listenerRef = new WeakReference<>(new TimerPauseListener(this));
        // A null dialogFragment or dialog counts as not showing.
        boolean visible = dialogFragment != null && dialogFragment.getDialog() != null && dialogFragment.getDialog().isShowing();
        if (!visible && !paused) {
            timer = new Timer();
            ReminderTask task = new ReminderTask(this);
            timer.schedule(task, 10000);
        }
    }

    public void cancel() {
        if (timer != null) {
            timer.cancel();
            // A cancelled Timer cannot schedule again, so it is purged and set to null, and the
            // next schedule creates a new one.
            timer.purge();
            timer = null;
        }
    }
}
