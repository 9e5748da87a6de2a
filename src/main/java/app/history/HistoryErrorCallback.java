/*
 * Singleton ErrorCallback that passes any reported Throwable to Logger2's error log;
 * HistoryFragment hands it to the card stage fetch.
 */
package app.history;

import app.util2.ErrorCallback;
import logging.Logger2;

public final class HistoryErrorCallback implements ErrorCallback {
    //region [ Singleton ]

    public static final HistoryErrorCallback INSTANCE = new HistoryErrorCallback();
    //endregion

    //region [ Methods ]
    @Override
    public final void onError(Throwable error) {
        Logger2.instance.logError(error);
    }
    //endregion
}
