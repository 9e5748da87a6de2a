package com.rentetor.rentetor.model.web.requests;

import callbacks.SensitiveDataClearable;

/**
 * Deletes a deposit account; the user's password confirms it.
 */
public class PaymentMethodsDeleteRequest implements SensitiveDataClearable {
    private String password;

    @Override
    public void clearSensitiveData() {
        this.password = null;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
