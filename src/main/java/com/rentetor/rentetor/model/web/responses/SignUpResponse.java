/*
 * Holds a user token and an email entry kept as an untyped map from String keys to Object values,
 * so callers read it by key and cast each value themselves.
 */
package com.rentetor.rentetor.model.web.responses;

import java.util.Map;

public class SignUpResponse extends BaseResponse {
    private Map<String, Object> email;

    private String userToken;

    public Map<String, Object> getEmail() {
        return this.email;
    }

    public String getUserToken() {
        return this.userToken;
    }

    public void setEmail(Map<String, Object> email) {
        this.email = email;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }
}
