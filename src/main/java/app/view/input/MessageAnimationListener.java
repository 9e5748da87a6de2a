package app.view.input;

import android.view.View;
import android.view.animation.Animation;

import com.rentetor.rentetor.views.BottomMessage;

/**
 * Updates the message's state and visibility around its animation
 */
public class MessageAnimationListener implements Animation.AnimationListener {

    public final BottomMessage message;
    public final int visibility;

    public MessageAnimationListener(BottomMessage message, int visibility) {
        this.message = message;
        // The intended visibility for the view after the animation ends
        this.visibility = visibility;
    }

    /**
     * Any finished animation turns close off and marks a show as pending, whatever the target
     * visibility.
     */
    @Override
    public void onAnimationEnd(Animation anim) {
        if (message.getContext() == null) {
            return;
        }

        message.closeEnabled = false;
        message.showPending = true;
        message.dismissable = (visibility == View.VISIBLE);

        message.setVisibility(visibility);
        // Dim the message unless it is visible
        message.setAlpha(message.dismissable ? 1f : .3f);

        // Enabled only while visible
        message.setEnabled(message.dismissable);
    }

    @Override
    public void onAnimationStart(Animation anim) {
        if (message.getContext() == null) {
            return;
        }
        // Visibility is set at the start only when showing, so the show animation is seen; hiding
        // waits for the end.
        if (visibility == View.VISIBLE) {
            // Show the view as the animation starts
            message.setVisibility(visibility);
        }
        message.showPending = false;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
