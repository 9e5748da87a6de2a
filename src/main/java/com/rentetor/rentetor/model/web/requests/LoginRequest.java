package com.rentetor.rentetor.model.web.requests;

/**
 * User and password log-in; password is the MD5 hex of the typed one.
 */
public class LoginRequest extends BaseRequest {
    private String username;
    private String password;

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
