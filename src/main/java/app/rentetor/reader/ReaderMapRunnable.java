/*
 * Runnable that passes a map to a callback's onExtras, with code 2 for kind 0 and code 16 for any
 * other kind. The callback is used without a null check, so it must be non-null at construction.
 */
package app.rentetor.reader;

import app.callback.ResultCallback;

import java.util.Map;

public final class ReaderMapRunnable implements Runnable {
    public final ResultCallback reader;
    public final Map params;

    // selects which callback run() fires
    public final int kind;

    public ReaderMapRunnable(ResultCallback reader, Map map, int i) {
        this.kind = i;
        this.reader = reader;
        this.params = map;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                this.reader.onExtras(
                    2, this.params
                );
                break;
            default:
                this.reader.onExtras(
                    16, this.params
                );
                break;
        }
    }
}
