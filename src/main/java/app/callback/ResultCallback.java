/*
 * Declares a listener with one method per kind of outcome: a success flag with message, counts,
 * progress, errors, warnings, lists, ranges, detail texts and metadata maps.
 */
package app.callback;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;
import java.util.Map;

public interface ResultCallback {
    void onResult(boolean success, String message);

    void onCount(int count);

    void onProgress(int progress);

    void onError(int code);

    void onList(@NonNull List<String> items);

    void onWarning(int code);

    void onState(int state);

    void onOption(int option);

    void onStatus(int status);

    /**
     * The cause may be null, so an implementation must handle a failure code reported without an
     * exception.
     */
    void onFailure(int code, @Nullable Exception cause);

    void onExtras(int code, Map<String, Object> extras);

    void onRange(int start, int end);

    void onDetail(int code, String title, String detail);

    void onMetadata(Map<String, Object> metadata, Map<String, Object> extras);

    void onMessage(int code, String message);

    void onIndex(int position);

    void onCode(int code);
}
