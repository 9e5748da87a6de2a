package app.widget;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;

/**
 * Fades the payment step button between its off and on backgrounds when that background is a
 * TransitionDrawable (layer 0 off, layer 1 on). With any other background it is inactive and the
 * screens swap the background themselves.
 */
public final class CvmEntry {
    private final TransitionDrawable transition;
    private boolean on;

    private CvmEntry(TransitionDrawable transition) {
        this.transition = transition;
    }

    public static CvmEntry fromBackground(Drawable background) {
        return new CvmEntry(background instanceof TransitionDrawable ? (TransitionDrawable) background : null);
    }

    public boolean isRunning() {
        return transition != null;
    }

    public boolean isActive() {
        return isRunning();
    }

    public void fadeIn(int durationMs) {
        if (transition != null && !on) {
            transition.startTransition(durationMs);
            on = true;
        }
    }

    public void fadeOut(int durationMs) {
        if (transition != null && on) {
            transition.reverseTransition(durationMs);
            on = false;
        }
    }

    public void showEnabled(int durationMs) {
        fadeIn(durationMs);
    }

    public void showDisabled(int durationMs) {
        fadeOut(durationMs);
    }
}
