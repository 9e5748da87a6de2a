/*
 * Runnable that reports the fixed code 4 to a callback. Kind 0 sends it through onDetail and
 * tolerates a null callback; any other kind sends it through onCode and needs a non-null one.
 */
package app.rentetor.reader;

import app.callback.ResultCallback;

public final class ReaderStatusRunnable implements Runnable {
    public final ResultCallback reader;

    // selects which callback run() fires
    public final int kind;

    public ReaderStatusRunnable(ResultCallback reader, int i) {
        this.kind = i;
        this.reader = reader;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                if (reader != null) {
                    reader.onDetail(
                        4, "", null
                    );
                }
                break;
            default:
                this.reader.onCode(
                    4
                );
                break;
        }
    }
}
