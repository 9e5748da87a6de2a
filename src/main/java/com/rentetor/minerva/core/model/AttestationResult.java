/*
 * Mutable result of an attestation, holding the pass flag, an auth string, a signature and the
 * installer origin, all filled through its setters.
 */
package com.rentetor.minerva.core.model;

public class AttestationResult {
    /**
     * Primitive, so a result whose flag is never set reads as not passed.
     */
    private boolean attestationPassed;
    private String authString;
    private String installerOrigin;
    private String signature;

    public String getAuthString() {
        return authString;
    }

    public String getInstallerOrigin() {
        return installerOrigin;
    }

    public String getSignature() {
        return signature;
    }

    public boolean isAttestationPassed() {
        return attestationPassed;
    }

    public void setAttestationPassed(boolean attestationPassed) {
        this.attestationPassed = attestationPassed;
    }

    public void setAuthString(String authString) {
        this.authString = authString;
    }

    public void setInstallerOrigin(String installerOrigin) {
        this.installerOrigin = installerOrigin;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }
}
