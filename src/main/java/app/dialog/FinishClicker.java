/*
 * Runs on the dialog's main handler when TimeoutTimer finishes, reaching the CountdownDialog
 * through the timer.
 */
package app.dialog;

import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

// Presses the positive button once the countdown has run out
public class FinishClicker implements Runnable {
    public final TimeoutTimer timer;

    public FinishClicker(TimeoutTimer timer) {
        this.timer = timer;
    }

    @Override
    public void run() {
        Button btn = ((AlertDialog) this.timer.dialog.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE);
        // The button is disabled and relabelled with 0 before the click, so the last label reads
        // zero; performClick runs the positive listener, which reports onDialogResult and
        // dismisses.
        btn.setEnabled(false);
        btn.setText(this.timer.dialog.getString(this.timer.dialog.positiveTextRes, 0));
        btn.performClick();
    }
}
