package com.rentetor.rentetor.model.web.requests;

/**
 * SMS code typed by the user, for the user token.
 */
public class CodeConfirmRequest {
    private String userToken;
    private String code;

    public String getUserToken() {
        return userToken;
    }

    public String getCode() {
        return code;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
