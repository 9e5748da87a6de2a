package app.callbacks;

import app.callback.ResultCallback;

/**
 * Hands a RuntimeException with the given message and status code to the callback's failure handler.
 */
public final class ErrorHelper {

    /**
     * Status and message reach onFailure unchanged. A null cb throws NullPointerException.
     */
    public static void reportError(String msg, ResultCallback cb, int status) {
        cb.onFailure(status, new RuntimeException(msg));
    }
}
