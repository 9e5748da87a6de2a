/*
 * Declares lifecycle controls and state queries for a running request.
 */
package app.request;

public interface Request {

    boolean isRunning();

    void recycle();

    void clear();

    void begin();

    boolean isCancelled();

    boolean isComplete();
}
