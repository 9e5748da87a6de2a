/*
 * Shared base for requests, holding app version, client info, device ID, OS type and user token as
 * strings, with plain accessors and a no-argument constructor.
 */
package com.rentetor.rentetor.model.web.requests;

public class BaseRequest {

    public BaseRequest() {

    }

    /**
     * The fields are public, so any code can write them directly and bypass the setters.
     */
    public String appVersion;

    public String clientInfo;

    public String deviceID;

    public String osType;

    /**
     * Like the others, it stays null until set; the class never fills any field itself.
     */
    public String userToken;

    public String getAppVersion() {
        return appVersion;
    }

    public String getClientInfo() {
        return clientInfo;
    }

    public String getDeviceID() {
        return deviceID;
    }

    public String getOsType() {
        return osType;
    }

    public String getUserToken() {
        return userToken;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setClientInfo(String clientInfo) {
        this.clientInfo = clientInfo;
    }

    public void setDeviceID(String deviceID) {
        this.deviceID = deviceID;
    }

    public void setOsType(String osType) {
        this.osType = osType;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }

}
