/*
 * Copies each frame's animated value from a ValueAnimator onto the BottomMessage's alpha.
 */
package app.view.input;

import android.animation.ValueAnimator;

import com.rentetor.rentetor.views.BottomMessage;

/**
 * Sets alpha for message based on animation.
 */
public final class MessageAlphaListener implements ValueAnimator.AnimatorUpdateListener {

    public final BottomMessage message;

    public MessageAlphaListener(BottomMessage message) {
        this.message = message;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        if (message.getContext() == null) {
            return;
        }
        // The cast expects a float animator, and an int one would throw a ClassCastException;
        // frames are ignored once getContext() returns null.
        float newAlpha = (float) animation.getAnimatedValue();
        message.setAlpha(newAlpha);
    }
}
