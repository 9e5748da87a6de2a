/*
 * Carries a dispId and a hash. clearSensitiveData runs the inherited clearing first, then nulls
 * both, so no value from this class remains afterward.
 */
package com.rentetor.rentetor.model.web.requests;

public class SecureIntegrationInfoRequest extends SensitiveBaseRequest {

    private String dispId;
    private String hash;


    @Override
    public void clearSensitiveData() {
        super.clearSensitiveData();
        dispId = null;
        hash = null;
    }

    public String getDispId() {
        return dispId;
    }

    public String getHash() {
        return hash;
    }

    public void setDispId(String dispId) {
        this.dispId = dispId;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }
}
