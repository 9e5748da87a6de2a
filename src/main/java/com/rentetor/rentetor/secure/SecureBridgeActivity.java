package com.rentetor.rentetor.secure;

import android.widget.Toast;

import com.rentetor.rentetor.BridgeActivity;

import app.callbacks.ActionDispatcher;
import app.callbacks.ResultCallback;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * The bridge for callers that reach the app through its secure entry: the same request handling
 * as BridgeActivity, with its own validation (ActionDispatcher) and Play-services error handling
 * (ResultCallback).
 */
public class SecureBridgeActivity extends BridgeActivity {

    /** The extras every request must carry. */
    public String[] requiredParams = requiredKeys;

    @Override
    @SuppressWarnings("unchecked")
    public Function0<Object> onServicesReady() {
        return new ActionDispatcher(this);
    }

    @Override
    @SuppressWarnings("unchecked")
    public Function1<Object, Object> onServicesError() {
        return new ResultCallback(this);
    }

    public void returnError(String statusInfo) {
        finishWithError(statusInfo);
    }

    public void loginWithToken(String userToken) {
        requestUserTokenAuth(userToken);
    }

    public void loginWithPin() {
        sendPinAuthRequest();
    }

    public void showError(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }
}
