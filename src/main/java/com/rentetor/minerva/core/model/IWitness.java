/*
 * Read-only view of attestation data that Witness implements; getWitnessJson returns those same
 * values as one JSON string.
 */
package com.rentetor.minerva.core.model;

public interface IWitness {
    public boolean isDebugModeOn();
    public boolean isDeveloperModeOn();

    public String getWitnessJson();

    /**
     * getters for Witness object
     */
    public String getAppVersion();
    public DeviceInfo getDeviceInfo();
    public String getInstallerOrigin();
    public SafetyNetParams getSafetyNetParams();

}
