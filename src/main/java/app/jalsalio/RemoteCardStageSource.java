/*
 * Fetches the card stage with a direct OkHttp request, parses the JSON body with Gson and delivers
 * the outcome on the main thread. OkHttp runs its callbacks on a background thread, so each
 * outcome is posted through a Handler bound to the main looper instead of being called directly.
 * Each branch of onFailure and onResponse posts one callback: success with the parsed response, or
 * an error.
 */
package app.jalsalio;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.rentetor.rentetor.model.jalsalio.CardStageResponse;
import com.rentetor.rentetor.utils.RenteTorPreferences;
import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.google.gson.Gson;

import java.io.IOException;

import app.util2.ApiEndpoints;
import app.util2.ErrorCallback;
import app.util2.SessionUtils;
import app.util2.StageCallback;

import logging.Logger2;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class RemoteCardStageSource implements CardStageSource {
    public final Context context;
    /**
     * Bound to the main looper, so callbacks run on the UI thread whichever thread called
     * fetchStage.
     */
    public final Handler handler;

    public RemoteCardStageSource(Context context) {
        this.context = context;
        this.handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void fetchStage(final StageCallback<CardStageResponse> callback, final ErrorCallback errorCallback) {
        // The header value is the user token and the device token joined by a colon; for example,
        // "u1" and "d9" give "u1:d9".
        String token = RenteTorPreferences.getUserToken(this.context) + ":" + SessionUtils.getDeviceToken(this.context);

        Request.Builder builder = new Request.Builder();
        builder.url(ApiEndpoints.cardStageUrl);
        builder.addHeader("Content-Type", "application/json");
        builder.addHeader("X-BP-Bearer", token);
        Request request = builder.build();

        // A new client per call, with OkHttp's default timeouts rather than the ones configured in
        // JalsaLioApi.
        OkHttpClient httpClient = new OkHttpClient();
        Call call = httpClient.newCall(request);

        // Firebase Performance's enqueue wraps OkHttp's asynchronous enqueue so that the request
        // is recorded by performance monitoring.
        FirebasePerfOkHttpClient.enqueue(call, new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                handler.post(new Runnable() {
                    @Override
                    public final void run() {
                        errorCallback.onError(e);
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) {
                ResponseBody body;

                // Success needs both a 2xx code and a body; the body is assigned inside the
                // condition so it is read only once.
                if (response.isSuccessful() && (body = response.body()) != null) {
                    try {
                        // string() reads the whole body into memory and closes it, so this path
                        // needs no separate close.
                        String json = body.string();
                        final CardStageResponse cardStageInfo = new Gson().fromJson(json, CardStageResponse.class);
                        handler.post(new Runnable() {
                            @Override
                            public final void run() {
                                callback.onSuccess(cardStageInfo);
                            }
                        });
                        return;
                    } catch (Exception e) {
                        Logger2.instance.error(e);
                        handler.post(new Runnable() {
                            @Override
                            public final void run() {
                                errorCallback.onError(e);
                            }
                        });
                        return;
                    }
                } else {
                    // On this path the body is never read, so the response is closed explicitly.
                    response.close();
                    handler.post(new Runnable() {
                        @Override
                        public final void run() {
                            // The message carries the HTTP code; a 500 gives "Something unexpected
                            // happened: 500", and a 200 with no body reports 200.
                            errorCallback.onError(new Exception("Something unexpected happened: " + response.code()));
                        }
                    });
                    return;
                }
            }
        });
    }
}
