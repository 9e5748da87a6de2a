/*
 * CountDownTimer whose only work happens at the end: it logs a timeout event through the shared
 * EventReporter, then closes the activity with result code 3.
 */
package app.pin;

import android.os.Bundle;
import android.os.CountDownTimer;

import com.rentetor.minerva.core.PlainPINCaptureActivity;

import events.EventReporter;

/** Reports an input timeout to the plain PIN capture activity when the countdown ends. */
public class PlainPinTimeoutTimer extends CountDownTimer {
  public final PlainPINCaptureActivity activity;

  public PlainPinTimeoutTimer(
      PlainPINCaptureActivity activity, long millisecondsTotal, long secondInterval) {
    super(millisecondsTotal, secondInterval);
    this.activity = activity;
  }

  @Override
  public void onTick(long millisUntilFinished) {}

  @Override
  public void onFinish() {
    // EventReporter.instance and its logger must be set before the countdown ends, or this throws
    // NullPointerException.
    EventReporter reporter = EventReporter.instance;
    Bundle bundle = new Bundle();
    bundle.putInt("INPUT_MAX_TIME_MILLIS", 30000);
    reporter.logger.logEvent("MINERVA_INPUT_TIMEOUT", bundle);
    activity.finishWithResult(3);
  }
}
