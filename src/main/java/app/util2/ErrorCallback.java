/*
 * Callback interface that receives a single Throwable when an operation fails.
 */
package app.util2;

public interface ErrorCallback {
    void onError(Throwable th);
}
