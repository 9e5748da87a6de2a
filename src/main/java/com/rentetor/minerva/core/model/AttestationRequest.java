/*
 * Mutable holder for the data a device reports for attestation: app version, device identifier,
 * debug and developer mode flags, installer origin, device details and SafetyNet results. It
 * carries the same fields as Witness plus deviceID. ProvisioningRequest nests it as its
 * attestationData.
 */
package com.rentetor.minerva.core.model;

public class AttestationRequest {
    /**
     * Primitive flag, so it reads false until setDebugModeOn is called; the same holds for
     * developerModeOn.
     */
    private boolean debugModeOn;
    private String deviceID;
    private String appVersion;
    private DeviceInfo deviceInfo;
    /**
     * Holds the SafetyNet outcome and stays null until setSafetyNetParams is called, since no
     * constructor fills it.
     */
    private SafetyNetParams safetyNetParams;

    private boolean developerModeOn;
    private String installerOrigin;

    // ========== GETTERS =================

    public String getAppVersion() {
        return appVersion;
    }

    public String getDeviceID() {
        return deviceID;
    }

    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    public String getInstallerOrigin() {
        return installerOrigin;
    }

    public SafetyNetParams getSafetyNetParams() {
        return safetyNetParams;
    }

    public boolean isDebugModeOn() {
        return debugModeOn;
    }

    public boolean isDeveloperModeOn() {
        return developerModeOn;
    }

    // ========= SETTERS =======================

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setDebugModeOn(boolean debugModeOn) {
        this.debugModeOn = debugModeOn;
    }

    public void setDeveloperModeOn(boolean developerModeOn) {
        this.developerModeOn = developerModeOn;
    }

    public void setDeviceID(String deviceID) {
        this.deviceID = deviceID;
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
