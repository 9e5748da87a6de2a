/*
 * Runs on the dialog's main handler for each countdown tick, showing the current seconds on the
 * positive button and then lowering the timer's count.
 */
package app.dialog;

import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

public class TickTextUpdater implements Runnable {
    public final TimeoutTimer timer;

    public TickTextUpdater(TimeoutTimer timer) {
        this.timer = timer;
    }

    @Override
    public void run() {
        AlertDialog d = (AlertDialog) this.timer.dialog.getDialog();
        if (d != null) {
            Button btn = d.getButton(AlertDialog.BUTTON_POSITIVE);
            // Skips when the dialog or button is gone or the count is below zero; e.g. starting
            // from 3, successive calls show 3, 2, 1, 0, and later calls change nothing.
            if (btn != null && this.timer.secondsLeft >= 0) {
                int i = this.timer.secondsLeft;
                this.timer.secondsLeft = i - 1;
                btn.setText(this.timer.dialog.getString(this.timer.dialog.positiveTextRes, i));
            }
        }
    }
}
