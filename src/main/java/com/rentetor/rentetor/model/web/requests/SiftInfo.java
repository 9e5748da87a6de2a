/*
 * Holds app and device details for a request body. Gson writes each field under the snake_case key
 * named in its annotation, except os, which keeps its own field name as the key. All eight fields
 * are Strings that start as null and are set and read through plain accessors with no checks.
 */
package com.rentetor.rentetor.model.web.requests;

import com.google.gson.annotations.SerializedName;

public final class SiftInfo {

    /**
     * The JSON key comes from the annotation, not the field name, so renaming the Java field
     * leaves the wire format unchanged.
     */
    @SerializedName("app_name")
    private String appName;

    @SerializedName("app_version")
    private String appVersion;

    @SerializedName("client_language")
    private String clientLanguage;

    @SerializedName("device_manufacturer")
    private String deviceManufacturer;

    @SerializedName("device_model")
    private String deviceModel;

    @SerializedName("device_unique_id")
    private String deviceUniqueId;

    /**
     * With no annotation, Gson uses the field name, so renaming this field also changes its JSON
     * key.
     */
    private String os;

    @SerializedName("os_version")
    private String osVersion;

    public final String getAppName() {
        return appName;
    }

    public final String getAppVersion() {
        return appVersion;
    }

    public final String getClientLanguage() {
        return clientLanguage;
    }

    public final String getDeviceManufacturer() {
        return deviceManufacturer;
    }

    public final String getDeviceModel() {
        return deviceModel;
    }

    public final String getDeviceUniqueId() {
        return deviceUniqueId;
    }

    public final String getOs() {
        return os;
    }

    public final String getOsVersion() {
        return osVersion;
    }

    /**
     * Each setter stores its argument as given: null or empty values are kept, not rejected or
     * trimmed.
     */
    public final void setAppName(String str) {
        appName = str;
    }

    public final void setAppVersion(String str) {
        appVersion = str;
    }

    public final void setClientLanguage(String str) {
        clientLanguage = str;
    }

    public final void setDeviceManufacturer(String str) {
        deviceManufacturer = str;
    }

    public final void setDeviceModel(String str) {
        deviceModel = str;
    }

    public final void setDeviceUniqueId(String str) {
        deviceUniqueId = str;
    }

    public final void setOs(String str) {
        os = str;
    }

    public final void setOsVersion(String str) {
        osVersion = str;
    }
}
