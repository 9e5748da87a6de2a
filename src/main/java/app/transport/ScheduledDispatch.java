/*
 * A Runnable that calls onRange(16, 10) on the stored callback when run; both switch branches make
 * the same call, so kind does not change what happens.
 */
package app.transport;

import app.callback.ResultCallback;

public final class ScheduledDispatch implements Runnable {
    public final int kind;
    public final ResultCallback target;

    public ScheduledDispatch(ResultCallback callback, int kind) {
        this.kind = kind;
        this.target = callback;
    }

    @Override
    public final void run() {

        switch (kind) {
            case 0:
                target.onRange(16, 10);
                break;
            default:
                target.onRange(16, 10);
                break;
        }
    }
}
