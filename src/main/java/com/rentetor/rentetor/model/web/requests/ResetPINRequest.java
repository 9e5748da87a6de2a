package com.rentetor.rentetor.model.web.requests;

import callbacks.SensitiveDataClearable;

/**
 * New PIN for the device (id = device token).
 */
public class ResetPINRequest implements SensitiveDataClearable {
    private String id;
    private String pin;

    @Override
    public void clearSensitiveData() {
        this.pin = null;
    }

    public String getId() {
        return id;
    }

    public String getPin() {
        return pin;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }
}
