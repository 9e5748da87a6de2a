/*
 * Receives the result of the payment-link POST on OkHttp's callback thread and re-posts it through
 * the given Handler, which CreatePaymentLinkFragment builds on the main looper. A failed call and
 * a response without a body both post a DispatchRunnable2, while a response with a body posts an
 * ErrorNotifier carrying its status code and text.
 */
package com.rentetor.rentetor.fragments.paymentlink;

import android.os.Handler;

import androidx.annotation.NonNull;

import java.io.IOException;

import app.callbacks.DispatchRunnable2;

import handlers.ErrorNotifier;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class CreateLinkCallback implements Callback {
    public final CreatePaymentLinkFragment fragment;
    public final Handler handler;

    public CreateLinkCallback(CreatePaymentLinkFragment fragment, Handler handler) {
        this.fragment = fragment;
        this.handler = handler;
    }

    @Override
    public void onFailure(@NonNull Call call, @NonNull IOException e) {
        handler.post(new DispatchRunnable2(this));
    }

    @Override
    public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
        ResponseBody responseBody = response.body();
        if (responseBody != null) {
            // The body is read in full here, on the callback thread, so only finished text crosses
            // to the handler; if reading throws, the exception leaves onResponse before anything
            // is posted.
            String jsonResponse = responseBody.string();
            int statusCode = response.code();
            handler.post(new ErrorNotifier(this, statusCode, jsonResponse));
        } else {
            new IOException("No response body");
            handler.post(new DispatchRunnable2(this));
        }
    }
}
