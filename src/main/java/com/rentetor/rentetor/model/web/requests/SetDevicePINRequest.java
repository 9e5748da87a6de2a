/*
 * Extends AuthPINRequest with a device token and a label. clearSensitiveData nulls both after the
 * parent's clearing runs, so the parent's fields are cleared first.
 */
package com.rentetor.rentetor.model.web.requests;

public class SetDevicePINRequest extends AuthPINRequest {
    private String deviceToken;
    private String label;

    @Override
    public void clearSensitiveData() {
        super.clearSensitiveData();
        deviceToken=null;
        label=null;
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    public String getLabel() {
        return label;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
