/*
 * Extends BaseResponse with the login result fields: a device count, a temporary-password flag and
 * a user token.
 */
package com.rentetor.rentetor.model.web.responses;

public class LoginResponse extends BaseResponse {
    private Integer devices;
    /**
     * A nullable Boolean, where null means the key was absent. Unboxing it in a condition without
     * a check throws NullPointerException.
     */
    private Boolean tempPassword;
    private String userToken;

    public Integer getDevices() {
        return this.devices;
    }

    public Boolean getTempPassword() {
        return this.tempPassword;
    }

    public String getUserToken() {
        return this.userToken;
    }

    public void setDevices(Integer devices) {
        this.devices = devices;
    }

    public void setTempPassword(Boolean tempPassword) {
        this.tempPassword = tempPassword;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }
}
