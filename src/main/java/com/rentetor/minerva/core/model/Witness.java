/*
 * Concrete IWitness: a mutable bag of attestation data filled through setters, which
 * getWitnessJson turns into JSON.
 */
package com.rentetor.minerva.core.model;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class Witness implements IWitness {
    private boolean debugModeOn;
    private String appVersion;
    private DeviceInfo deviceInfo;
    private SafetyNetParams safetyNetParams;

    private boolean developerModeOn;
    private String installerOrigin;

    @Override
    public String getAppVersion() {
        return appVersion;
    }

    @Override
    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    @Override
    public String getInstallerOrigin() {
        return installerOrigin;
    }

    @Override
    public SafetyNetParams getSafetyNetParams() {
        return safetyNetParams;
    }

    @Override
    public String getWitnessJson() {
        Witness threatAnalysis = this;
        // A fresh Gson is built on each call. serializeNulls writes unset fields as JSON null
        // instead of dropping their keys. No excludeFieldsWithoutExposeAnnotation is set, so the
        // @Expose marks in SafetyNetParams are ignored and all of its fields are written.
        Gson gson = new GsonBuilder().serializeNulls().create();
        // Gson reads the fields by reflection, so JSON keys are the field names, such as
        // debugModeOn, and nested objects such as safetyNetParams become nested JSON objects.
        String jsonString = gson.toJson(threatAnalysis);
        return jsonString;
    }

    @Override
    public boolean isDebugModeOn() {
        return debugModeOn;
    }

    @Override
    public boolean isDeveloperModeOn() {
        return developerModeOn;
    }

    /**
     * SETTERS
     */
    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setDebugModeOn(boolean debugModeOn) {
        this.debugModeOn = debugModeOn;
    }

    public void setDeveloperModeOn(boolean developerModeOn) {
        this.developerModeOn = developerModeOn;
    }

    public void setDeviceInfo(DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public void setInstallerOrigin(String installerOrigin) {
        this.installerOrigin = installerOrigin;
    }

    public void setSafetyNetParams(SafetyNetParams safetyNetParams) {
        this.safetyNetParams = safetyNetParams;
    }

}
