/*
 * Moves the reminder from the Timer thread to a Handler: run posts a ReminderRunnable for owner
 * onto the thread that created this task.
 */
package app.util2;

import android.os.Handler;

import app.callbacks.ReminderRunnable;

import java.util.TimerTask;

public class ReminderTask extends TimerTask {

    public final DialogTimeout owner;

    /**
     * Handler() binds to the Looper of the constructing thread, so that thread must have one.
     */
    public final Handler handler = new Handler();

    public ReminderTask(DialogTimeout owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        handler.post(new ReminderRunnable(this));
    }
}
