/*
 * Builds a reader request map from the captured time and key, then posts a MagResultNotifier
 * carrying that map and the captured extras at the front of a main-thread queue, ahead of other
 * pending main-thread messages. Each constructor fixes kind to 0 or 1, and kind decides whether
 * target is cast to PagosFragment or PaymentViewModel. All fields are final, so each task carries
 * one fixed set of inputs.
 */
package app.payment;

import android.os.Handler;

import app.rentetor.reader.PaymentReaderManager;
import app.documents.ui.MagResultNotifier;

/**
 * Builds the request from {@link PaymentReaderManager#requestEcho} for the captured time and key
 * and posts a {@link MagResultNotifier} at the front of the main thread's queue.
 */
public final class DeferredResultTask implements Runnable {
    /** 0 for a {@link PagosFragment} target, 1 for a {@link PaymentViewModel} target. */
    public final int kind;

    public final long timeMillis;

    public final String key;

    public final java.util.Map extras;

    public final Object target;

    public DeferredResultTask(PagosFragment target, long timeMillis, String key, java.util.Map extras) {
        kind = 0;
        this.target = target;
        this.timeMillis = timeMillis;
        this.key = key;
        this.extras = extras;
    }

    public DeferredResultTask(PaymentViewModel target, long timeMillis, String key, java.util.Map extras) {
        kind = 1;
        this.target = target;
        this.timeMillis = timeMillis;
        this.key = key;
        this.extras = extras;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                PagosFragment fragment = (PagosFragment) target;
                long timeMillis = this.timeMillis;
                String key = this.key;
                java.util.Map extras = this.extras;
                // For a PagosFragment target, the post goes through the fragment's own
                // mainHandler.
                java.util.Map<String, Object> request = PaymentReaderManager.requestEcho(timeMillis, key);
                fragment.mainHandler.postAtFrontOfQueue(new MagResultNotifier(fragment, extras, request));
                break;
            }
            case 1: {
                PaymentViewModel viewModel = (PaymentViewModel) target;
                long timeMillis = this.timeMillis;
                String key = this.key;
                java.util.Map extras = this.extras;
                java.util.Map<String, Object> request = PaymentReaderManager.requestEcho(timeMillis, key);
                // For the view model, a new Handler bound to the main looper is created on each
                // run. The notifier is therefore delivered on the main thread whichever thread
                // runs this task.
                new Handler(android.os.Looper.getMainLooper()).postAtFrontOfQueue(new MagResultNotifier(viewModel, extras, request));
                break;
            }
        }
    }
}
