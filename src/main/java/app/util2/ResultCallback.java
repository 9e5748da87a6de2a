/*
 * Single-method listener that receives a boolean outcome; NotificationDeleter passes true only for
 * an HTTP 200 response.
 */
package app.util2;

public interface ResultCallback {
    void onResult(boolean result);
}
