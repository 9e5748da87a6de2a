/*
 * Holds one token string for a sign-in call, set and read through final accessors with no checks.
 */
package com.rentetor.rentetor.model.web.requests;

public final class HuaweiSignInRequest {
    private String token;

    public final String getToken() {
        return this.token;
    }

    public final void setToken(String token) {
        this.token = token;
    }
}
