/*
 * Downloads contract text for this device over HTTP on a worker thread and reports progress and
 * the result through a callback whose methods are posted to the given Handler. The callback is
 * held weakly and looked up again before each notification, so a callback that has been collected
 * simply receives no more events. Events arrive in this order: onSelectionChanged when the
 * download starts, onItemChanged when it ends, then onItemInserted with a parsed response, or
 * onItemRemoved when no body was read. Every event carries requestCode so the receiver can tell
 * requests apart.
 */
package app.util2;

import android.content.Context;
import android.os.Handler;
import android.os.Process;

import com.rentetor.rentetor.model.web.responses.ValesContractResponse;
import com.rentetor.rentetor.utils.NetworkUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import api.ApiResponse;
import app.callbacks.CrashReporter;
import callbacks.ItemCallbacks;
import timber.log.Timber;

public class ContractFetchTask implements Runnable {

    public final Context context;
    public final Handler handler;
    /**
     * Held weakly so this task does not keep the callback's owner alive while the download blocks.
     */
    public final WeakReference callbackRef;

    /**
     * Passed back unchanged in every callback.
     */
    public final int requestCode;

    public ContractFetchTask(Context context, WeakReference callbackRef, Handler handler, int requestCode) {
        this.context = context;
        this.callbackRef = callbackRef;
        this.handler = handler;
        this.requestCode = requestCode;
    }

    public void run() {
        // Sets this worker's thread priority before the blocking download.
        Process.setThreadPriority(9);

        // The device token is appended directly to the endpoint URL.
        String urlString = ApiEndpoints.CONTRACT_URL + SessionUtils.getDeviceToken(context);
        final ItemCallbacks callback = (ItemCallbacks) callbackRef.get();
        if (callback != null) {
            handler.post(new Runnable() {
                public void run() {
                    callback.onSelectionChanged(requestCode);
                }
            });
        }

        String payload = null;
        // A null stream leaves payload null, which leads to onItemRemoved.
        InputStream inputStream = NetworkUtils.openGetStream(urlString, null);
        if (inputStream != null) {
            Reader reader = new InputStreamReader(inputStream, AppConfig.utf8Charset);
            BufferedReader bufferedReader = new BufferedReader(reader);
            StringBuilder sb = new StringBuilder();
            try {
                while (true) {
                    // readLine strips line breaks, so a multi-line body is joined with no
                    // separators.
                    String line = bufferedReader.readLine();
                    if (line == null) {
                        break;
                    }
                    sb.append(line);
                }
                reader.close();
                inputStream.close();
                payload = sb.toString();
            } catch (IOException ioex) {
                // After a read error payload stays null, so the code below calls onItemRemoved.
                Timber.e("Error! %s", ioex.getMessage());
                CrashReporter.logException(ioex);
            } finally {
                try {
                    // Closing again here covers the exception path, where the try block's own
                    // close calls were never reached.
                    reader.close();
                    inputStream.close();
                } catch (IOException ignored) {
                }
            }
        }
        // Looked up again because the callback may have been collected during the download.
        final ItemCallbacks cb = (ItemCallbacks) callbackRef.get();
        if (cb != null) {
            handler.post(new Runnable() {
                public void run() {
                    cb.onItemChanged(requestCode);
                }
            });
        }
        if (payload != null) {
            if (cb != null) {
                // The code is always 200 here; success or failure is carried by the response's
                // status field instead.
                int statusCode = 200;
                ValesContractResponse contractResponse = new ValesContractResponse();
                // A JSON object body carries an error status instead of the contract text
                if (payload.startsWith("{") && payload.endsWith("}")) {
                    Type type = new TypeToken<HashMap<String, Object>>() {
                    }.getType();
                    Map<String, Object> errMap = (Map)(new Gson()).fromJson(payload, type);
                    // Status 0 marks an error reply, and its text is taken from the map's
                    // statusInfo entry.
                    contractResponse.setStatus(0);
                    contractResponse.setStatusInfo(errMap.get("statusInfo").toString());
                } else {
                    // Any body not wrapped in braces is treated as the contract text, stored as it
                    // is with status 1.
                    contractResponse.setStatus(1);
                    contractResponse.setContract(payload);
                }
                // The raw payload travels with the parsed response, so the receiver can still see
                // the original body.
                final ApiResponse apiResponse = new ApiResponse<>(statusCode, null, contractResponse, payload);
                handler.post(new Runnable() {
                    public void run() {
                        cb.onItemInserted(requestCode, apiResponse);
                    }
                });
            }
        } else {
            if (cb != null) {
                handler.post(new Runnable() {
                    public void run() {
                        cb.onItemRemoved(requestCode);
                    }
                });
            }
        }
    }
}
