/*
 * Counterpart of SonicFragmentPrepareListener for PagosFragment. When the Sonic animation is
 * prepared, it shows the view and plays it with a SonicCompleteListener. After playback, that
 * listener removes the view, finishes the transaction and starts the held intent with request code
 * 2001. No request code is carried here.
 */
package app.payment;

/**
 * Called when the Sonic brand animation in {@link PagosFragment} is ready: shows the
 * view and plays the animation.
 */
public final class SonicPrepareListener implements com.sylatix.sonic.listeners.OnPrepareListener {
    public final PagosFragment activity;

    public final com.sylatix.sonic.widget.SonicView sonicView;

    public final com.sylatix.sonic.controller.SonicController controller;

    public final android.content.Intent intent;

    public SonicPrepareListener(PagosFragment activity, final com.sylatix.sonic.widget.SonicView sonicView, com.sylatix.sonic.controller.SonicController controller, android.content.Intent intent) {
        this.activity = activity;
        this.sonicView = sonicView;
        this.controller = controller;
        this.intent = intent;
    }

    @Override
    public final void onPrepared(int result) {
        final com.sylatix.sonic.widget.SonicView view = this.sonicView;
        final com.sylatix.sonic.controller.SonicController sonic = this.controller;
        final android.content.Intent deferredIntent = this.intent;
        view.setVisibility(android.view.View.VISIBLE);
        // The held intent is handed on unchanged, and the completion listener supplies the fixed
        // request code 2001.
        sonic.play(new SonicCompleteListener(this.activity, view, deferredIntent), view);
    }
}
