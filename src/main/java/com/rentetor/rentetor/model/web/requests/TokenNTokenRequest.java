/*
 * Request body that adds a device token and a push ID to SensitiveBaseRequest. It has no
 * clearSensitiveData override, so clearing touches only the base class's data.
 */
package com.rentetor.rentetor.model.web.requests;

public class TokenNTokenRequest extends SensitiveBaseRequest {

    private String deviceToken;
    private String pushID;

    public String getDeviceToken() {
        return deviceToken;
    }

    public String getPushID() {
        return pushID;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public void setPushID(String pushID) {
        this.pushID = pushID;
    }

}
