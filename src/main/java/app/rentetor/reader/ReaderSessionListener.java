/*
 * Contract for a card-reader session: attach a listener and context, start a transaction for a
 * reader type with its maps and context data, report swipe, track, progress and event data, then
 * finish, stop or record an error.
 */
package app.rentetor.reader;

import android.content.Context;

import androidx.annotation.NonNull;

import com.rentetor.rentetor.model.ContextData;

import java.util.Map;

import app.callback.ResultCallback;

public interface ReaderSessionListener {
    void setTransactionParams(Map<String,Object> transactionParams);

    void setTrackData(String trackData, String summary);

    void stopReader();

    void onSwipeData(@NonNull String trackData);

    void updateProgress(int progress, int message);

    void finishTransaction(int transactionId, Map<String,Object> body, boolean showResult);

    void notifyEvent(int eventCode, Map<String,Object> data);

    void attachReader(ResultCallback listener, Context context);

    void startTransaction(int readerType, Map<String,Object> tranMap, ContextData contextData, Map<String,Object> sessionData);

    Map<String,Object> getSessionData(int signatureRequired);
    void setErrorCode(String message, int transactionId);
}
