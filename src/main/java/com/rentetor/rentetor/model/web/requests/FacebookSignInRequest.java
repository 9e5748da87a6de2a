package com.rentetor.rentetor.model.web.requests;

/**
 * Sign-in with a Facebook access token.
 */
public class FacebookSignInRequest extends SignUpRequest {
    private String token;

    @Override
    public void clearSensitiveData() {
        super.clearSensitiveData();
        this.token = null;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
