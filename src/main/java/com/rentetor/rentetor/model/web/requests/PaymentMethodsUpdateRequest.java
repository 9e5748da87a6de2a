/*
 * Update body carrying a password and a default flag serialized under the key default. The flag is
 * a primitive boolean, so a request whose flag was never set sends false.
 */
package com.rentetor.rentetor.model.web.requests;

import com.google.gson.annotations.SerializedName;

public class PaymentMethodsUpdateRequest {
    private String password;
    @SerializedName("default")
    private boolean isDefault;

    public String getPassword() {
        return password;
    }

    public boolean isDefault() {
        return isDefault;
    }


    public void setDefault(boolean aDefault) {
        isDefault = aDefault;
    }

    public void setPassword(String password) {
        this.password = password;
    }

}
