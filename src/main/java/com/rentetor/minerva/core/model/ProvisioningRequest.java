/*
 * Pairs a device public key string with the AttestationRequest gathered for the same device; both
 * are set through setters and stay null until then.
 */
package com.rentetor.minerva.core.model;

public class ProvisioningRequest {
    private String devicePublicKey;
    private AttestationRequest attestationData;

    public AttestationRequest getAttestationData() {
        return attestationData;
    }

    public String getDevicePublicKey() {
        return devicePublicKey;
    }

    public void setAttestationData(AttestationRequest attestationData) {
        this.attestationData = attestationData;
    }

    public void setDevicePublicKey(String devicePublicKey) {
        this.devicePublicKey = devicePublicKey;
    }
}
