/*
 * Body for adding a payment method: the account type sent as tipo_cuenta, a referencia, a
 * password, and a default flag sent as default.
 */
package com.rentetor.rentetor.model.web.requests;

import com.google.gson.annotations.SerializedName;

public class PaymentMethodRequest {
    @SerializedName("tipo_cuenta")
    private int tipoCuenta;
    private String referencia;
    private String password;
    /**
     * Gson reads fields rather than accessors, so the setIsDefault and isDefault names do not
     * change the JSON key default.
     */
    @SerializedName("default")
    private boolean isDefault;

    public boolean isDefault() {
        return isDefault;
    }

    public String getPassword() {
        return password;
    }

    public String getReferencia() {
        return referencia;
    }

    public int getTipoCuenta() {
        return tipoCuenta;
    }


    public void setIsDefault(boolean aDefault) {
        isDefault = aDefault;
    }


    public void setPassword(String password) {
        this.password = password;
    }

    public void setReferencia(String referencia) {
        this.referencia = referencia;
    }


    public void setTipoCuenta(int tipoCuenta) {
        this.tipoCuenta = tipoCuenta;
    }

    public static class PaymentMethodResullt {
    }
}
