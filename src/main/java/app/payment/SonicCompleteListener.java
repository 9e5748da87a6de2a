package app.payment;

/**
 * Called when the Sonic brand animation in {@link PagosFragment} ends: removes the
 * animation view, finishes the transaction and starts the deferred card activity.
 */
public final class SonicCompleteListener implements com.sylatix.sonic.listeners.OnCompleteListener {
    public final PagosFragment activity;

    public final com.sylatix.sonic.widget.SonicView sonicView;

    public final android.content.Intent intent;

    public SonicCompleteListener(PagosFragment activity, final com.sylatix.sonic.widget.SonicView sonicView, android.content.Intent intent) {
        this.activity = activity;
        this.sonicView = sonicView;
        this.intent = intent;
    }

    @Override
    public final void onComplete(int result) {
        final com.sylatix.sonic.widget.SonicView view = this.sonicView;
        final android.content.Intent deferredIntent = this.intent;
        // The view is hidden and detached, then the transaction finishes, then the card activity
        // starts; its result comes back under request code 2001.
        view.setVisibility(android.view.View.GONE);
        this.activity.binding.rootView.removeView(view);
        this.activity.finishTransaction();
        this.activity.startActivityForResult(deferredIntent, 2001);
    }
}
