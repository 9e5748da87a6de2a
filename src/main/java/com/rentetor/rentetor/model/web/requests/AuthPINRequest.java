/*
 * Request with a push ID, a PIN and a device capability value on top of the BaseRequest fields;
 * clearing sensitive data wipes only the PIN.
 */
package com.rentetor.rentetor.model.web.requests;

import callbacks.SensitiveDataClearable;

public class AuthPINRequest extends BaseRequest implements SensitiveDataClearable {

    private String pushID;

    private String pin;

    /**
     * Describes the capabilities of the device.
     */
    private Integer deviceCapabilities;

    public AuthPINRequest() {
    }

    @Override
    public void clearSensitiveData() {
        this.pin = null;
    }

    /**
     * Maps an unset value to 0, so a fresh object returns 0 instead of failing on unboxing null.
     */
    public int getDeviceCapabilities() {
        return deviceCapabilities == null ? 0 : deviceCapabilities;
    }

    public String getPin() {
        return pin;
    }

    public String getPushID() {
        return pushID;
    }

    public void setDeviceCapabilities(int deviceCapabilities) {
        this.deviceCapabilities = deviceCapabilities;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }

    public void setPushID(String pushID) {
        this.pushID = pushID;
    }

}
