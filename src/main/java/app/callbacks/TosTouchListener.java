/*
 * Provides one shared, stateless touch listener; returning false leaves every touch unconsumed, so
 * the view's normal handling still runs.
 */
package app.callbacks;

import android.view.MotionEvent;
import android.view.View;

import com.rentetor.rentetor.TOSActivity;

public final class TosTouchListener implements View.OnTouchListener {
    public static final TosTouchListener INSTANCE = new TosTouchListener();

    @Override
    public final boolean onTouch(final View v, final MotionEvent event) {
        final int requestCode = TOSActivity.REQUEST_CODE;
        return false;
    }
}
