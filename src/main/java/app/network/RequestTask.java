/*
 * Runs one ApiRequest off the main thread through AsyncTask and reports its stages to an
 * ItemCallbacks listener under a request id. The Builder checks the required settings, picks the
 * request class from httpMethod, copies url, headers, params and timeout onto it and builds one
 * task. onPreExecute signals the start, doInBackground runs request.execute(payload), and
 * onPostExecute routes the response by its code.
 */
package app.network;

import android.os.AsyncTask;

import api.ApiMapRequest;
import api.ApiRequest;
import api.ApiRequestBuilder;
import api.AuthOptionsSheetListener;
import api.BaseDialogFragment;
import api.ToastHelper;

import java.lang.ref.WeakReference;
import java.util.Map;

import callbacks.ExtendedItemCallbacks;
import callbacks.ItemCallbacks;
import api.ApiResponse;

public class RequestTask<RequestClass, ResultClass> extends AsyncTask<Object, Void, ApiResponse<RequestClass, ResultClass>> {

    /**
     * Held weakly, so callbacks are skipped once the listener has been collected or was null.
     */
    public final WeakReference<ItemCallbacks> listenerRef;
    public final int requestId;

    /**
     * Must be set before execute(), as build() does; doInBackground calls it without a null check.
     */
    public ApiRequest<RequestClass, ResultClass> request;
    /**
     * Stays null when the builder had no requestData, and is then passed to execute as null.
     */
    public RequestClass payload;

    public RequestTask(final ItemCallbacks listener, final int requestId) {
        listenerRef = new WeakReference<>(listener);
        this.requestId = requestId;
    }

    @Override
    // Params are Object, not Void: callers that hold a raw RequestTask call execute() with an Object[].
    public ApiResponse<RequestClass, ResultClass> doInBackground(Object... params) {
        // Runs on AsyncTask's worker thread; the returned response, possibly null, goes to
        // onPostExecute on the main thread.
        return request.execute(payload);
    }

    @Override
    public void onPostExecute(ApiResponse<RequestClass, ResultClass> response) {
        final ItemCallbacks listener = listenerRef.get();
        final boolean authError = response != null &&
                response.code == -200;
        if (listener != null) {
            // onItemChanged always comes first, then exactly one of the branches below.
            listener.onItemChanged(requestId);
            // Code -200 goes to updateItem for ExtendedItemCallbacks, else onItemMoved.
            if (authError) {
                if (listener instanceof ExtendedItemCallbacks) {
                    ((ExtendedItemCallbacks)listener)
                            .updateItem(requestId, response);
                } else {
                    listener.onItemMoved(requestId);
                }
            } else if (response == null ||
                    response.code == -500) {
                if (listener instanceof ExtendedItemCallbacks) {
                    ((ExtendedItemCallbacks)listener)
                            .bindItem(requestId, response);
                } else {
                    listener.onItemRemoved(requestId);
                }
            }
            else {
                // Any other response, whatever its code, counts as a result.
                listener.onItemInserted(requestId, response);
            }
        }
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        final ItemCallbacks listener = listenerRef.get();
        if (listener != null) {
            // Runs on the main thread before the background work begins.
            listener.onSelectionChanged(requestId);
        }
    }

    public static class Builder<RequestClass, ResultClass> {

        /**
         * Non-null after the first build(), which makes any further build() throw.
         */
        public RequestTask<RequestClass, ResultClass> builtTask;

        public String url;
        /**
         * Left unset it is 1, which builds an ApiMapRequest.
         */
        public int httpMethod = 1;
        public Map<String, String> params;
        public Map<String, String> headers;
        public Class<RequestClass> requestClass;
        public Class<ResultClass> responseClass;
        /**
         * Copied to request.timeout; 10000 unless changed.
         */
        public int timeoutMs = 10000;

        public RequestClass requestData;
        public ItemCallbacks listener;
        /**
         * -1 marks an unset id, so -1 cannot be used as a real request id.
         */
        public int requestId = -1;

        public Builder() { /* no-op */ }

        /**
         * Checks run in order and throw IllegalStateException before anything is made: a builder
         * with a url but requestId still -1 fails with "You must specify a request ID".
         */
        public RequestTask<RequestClass, ResultClass> build() {
            // check params
            if (builtTask != null) {
                throw new IllegalStateException("Already built");
            }
            if (requestId == -1) {
                throw new IllegalStateException("You must specify a request ID");
            }
            if (url == null) {
                throw new IllegalStateException("You must specify a request URL");
            }
            if (requestClass == null || responseClass == null) {
                throw new IllegalStateException("You must specify request and response classes");
            }
            // build based on user params
            ApiRequest<RequestClass, ResultClass> request;
            // Values 1 to 5 each map to one request class; 6 and any other value throw
            // IllegalArgumentException, so no task is built.
            switch (httpMethod) {
                case 1:
                    request = new ApiMapRequest<>(requestClass, responseClass);
                    break;
                case 2:
                    request = new ApiRequestBuilder<>(requestClass, responseClass);
                    break;
                case 3:
                    request = new ToastHelper<>(requestClass, responseClass);
                    break;
                case 4:
                    request = new BaseDialogFragment<>(requestClass, responseClass);
                    break;
                case 5:
                    request = new AuthOptionsSheetListener<>(requestClass, responseClass);
                    break;
                case 6:
                    throw new IllegalArgumentException("Not implemented HTTP Method: " + httpMethod);
                default:
                    throw new IllegalArgumentException("Illegal HTTP Method: " + httpMethod);
            }
            // apply params
            request.url = url;
            request.headers = headers;
            // params and headers pass through as set, including null when never assigned.
            request.setParams(params);
            request.timeout = timeoutMs;
            // build RequestTask
            builtTask = new RequestTask<>(listener, requestId);
            builtTask.request = request;
            if (requestData != null) {
                builtTask.payload = requestData;
            }
            return builtTask;
        }

    }

}
