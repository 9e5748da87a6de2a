package com.rentetor.rentetor.model.web.requests;

/**
 * Asks for the SMS validation code to be sent again.
 */
public class SendSMSValidationRequest {
    private String userToken;
    private String deviceType;

    public String getUserToken() {
        return userToken;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }
}
