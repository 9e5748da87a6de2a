/*
 * Carries one ApiResponse for a KeyedActivity as a Runnable, so a worker thread can post it to a
 * handler; TransactionRunnable posts it at the front of the activity's mainHandler queue.
 */
package app.callbacks;

import com.rentetor.rentetor.KeyedActivity;
import api.ApiResponse;

/**
 * Modes 0 and 1 both deliver to retryTransaction. Any other mode, such as the 2 used by
 * TransactionRunnable, goes to onItemInserted.
 */
public final class KeyedActivityRunnable implements Runnable {
    /**
     * Fixed at construction; run() switches on it every time, so one instance always calls the
     * same activity method.
     */
    public final int mode;

    public final KeyedActivity activity;

    public final int index;

    public final ApiResponse result;

    public KeyedActivityRunnable(final KeyedActivity activity, final int index,
                                  final ApiResponse result, final int mode) {
        this.mode = mode;
        this.activity = activity;
        this.index = index;
        this.result = result;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                activity.retryTransaction(index, result);
                break;
            case 1:
                activity.retryTransaction(index, result);
                break;
            default:
                activity.onItemInserted(index, result);
                break;
        }
    }
}
