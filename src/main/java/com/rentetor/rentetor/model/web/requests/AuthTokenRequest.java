package com.rentetor.rentetor.model.web.requests;

/**
 * Activation-token log-in: the token with the BaseRequest device fields.
 */
public class AuthTokenRequest extends BaseRequest {
    private String token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
