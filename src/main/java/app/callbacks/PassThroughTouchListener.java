/*
 * Supplies one shared, stateless listener instance; returning false lets each touch go on to the
 * view's own handling.
 */
package app.callbacks;

import android.view.MotionEvent;
import android.view.View;

import com.rentetor.rentetor.ValesTOSActivity;

/** Touch listener that never consumes the event. */
public final class PassThroughTouchListener implements View.OnTouchListener {
  public static final PassThroughTouchListener INSTANCE = new PassThroughTouchListener();

  @Override
  public final boolean onTouch(View v, MotionEvent event) {
    int stability = ValesTOSActivity.STABILITY;
    return false;
  }
}
