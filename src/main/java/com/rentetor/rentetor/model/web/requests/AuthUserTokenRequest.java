package com.rentetor.rentetor.model.web.requests;

/**
 * User token sent by an integrating app, with its temporary device id.
 */
public class AuthUserTokenRequest {
    private String token;
    private String id;

    public String getToken() {
        return token;
    }

    public String getId() {
        return id;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setId(String id) {
        this.id = id;
    }
}
