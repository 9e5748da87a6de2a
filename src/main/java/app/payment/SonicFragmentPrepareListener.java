/*
 * First step of the Sonic animation path for PaymentFragment. When the controller reports the
 * animation prepared, it makes the view visible and plays the animation. It passes the held intent
 * and request code to a SonicFragmentCompleteListener, so the deferred activity starts only after
 * playback ends.
 */
package app.payment;

/**
 * Called when the Sonic brand animation in {@link PaymentFragment} is ready: shows the
 * view and plays the animation.
 */
public final class SonicFragmentPrepareListener implements com.sylatix.sonic.listeners.OnPrepareListener {
    public final PaymentFragment fragment;

    public final com.sylatix.sonic.widget.SonicView sonicView;

    public final com.sylatix.sonic.controller.SonicController controller;

    public final android.content.Intent intent;

    public final int requestCode;

    public SonicFragmentPrepareListener(PaymentFragment fragment, final com.sylatix.sonic.widget.SonicView sonicView, com.sylatix.sonic.controller.SonicController controller, android.content.Intent intent, int requestCode) {
        this.fragment = fragment;
        this.sonicView = sonicView;
        this.controller = controller;
        this.intent = intent;
        this.requestCode = requestCode;
    }

    @Override
    public final void onPrepared(int result) {
        final com.sylatix.sonic.widget.SonicView view = this.sonicView;
        final com.sylatix.sonic.controller.SonicController sonic = this.controller;
        final android.content.Intent deferredIntent = this.intent;
        final int deferredRequestCode = this.requestCode;
        // The view is shown before playback starts so the animation is on screen while it plays.
        view.setVisibility(android.view.View.VISIBLE);
        sonic.play(new SonicFragmentCompleteListener(fragment, view, deferredIntent, deferredRequestCode), view);
    }
}
