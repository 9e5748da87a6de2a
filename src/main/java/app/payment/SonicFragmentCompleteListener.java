/*
 * Final step of the Sonic animation path for PaymentFragment. When playback completes, it hides
 * the animation view and removes it from the fragment's root layout. It then starts the held
 * intent for a result with the held request code. SonicFragmentPrepareListener creates it when the
 * animation is ready.
 */
package app.payment;

/**
 * Called when the Sonic brand animation in {@link PaymentFragment} ends: removes the
 * animation view and starts the deferred activity.
 */
public final class SonicFragmentCompleteListener implements com.sylatix.sonic.listeners.OnCompleteListener {
    public final PaymentFragment fragment;

    public final com.sylatix.sonic.widget.SonicView sonicView;

    public final android.content.Intent intent;

    public final int requestCode;

    public SonicFragmentCompleteListener(PaymentFragment fragment, final com.sylatix.sonic.widget.SonicView sonicView, android.content.Intent intent, int requestCode) {
        this.fragment = fragment;
        this.sonicView = sonicView;
        this.intent = intent;
        this.requestCode = requestCode;
    }

    @Override
    public final void onComplete(int result) {
        final com.sylatix.sonic.widget.SonicView view = this.sonicView;
        final android.content.Intent deferredIntent = this.intent;
        final int deferredRequestCode = this.requestCode;
        // The view is hidden and detached before the deferred activity starts, so the overlay is
        // gone when the fragment shows again.
        view.setVisibility(android.view.View.GONE);
        this.fragment.binding.rootView.removeView(view);
        this.fragment.startActivityForResult(deferredIntent, deferredRequestCode);
    }
}
