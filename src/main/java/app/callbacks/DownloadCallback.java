package app.callbacks;

/**
 * Result of a file download run by TaskRunnable2: the file's bytes as Base64, or a failure.
 */
public interface DownloadCallback {
    void onSuccess(String base64);

    void onError();
}
