/*
 * CountDownTimer for CountdownDialog that touches no views itself. Each tick and the finish post a
 * runnable to the dialog's mainHandler. Those runnables share secondsLeft, which starts at the
 * given seconds and is lowered by each tick's runnable.
 */
package app.dialog;

import android.os.CountDownTimer;

public class TimeoutTimer extends CountDownTimer {
    public final CountdownDialog dialog;
    public int secondsLeft;

    public TimeoutTimer(CountdownDialog dialog, long millisInFuture,
                        long countDownInterval, int secondsFor) {
        super(millisInFuture, countDownInterval);
        this.dialog = dialog;
        secondsLeft = secondsFor;
    }

    @Override
    public void onFinish() {
        this.dialog.mainHandler.post(new FinishClicker(this));
    }

    @Override
    public void onTick(long millisUntilFinished) {
        this.dialog.mainHandler.post(new TickTextUpdater(this));
    }
}
