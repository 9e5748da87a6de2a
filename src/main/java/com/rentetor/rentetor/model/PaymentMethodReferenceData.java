/*
 * Holds a nullable referencia array. The getter returns the stored array itself, so changes made
 * to it alter this object.
 */
package com.rentetor.rentetor.model;

import androidx.annotation.Nullable;

public class PaymentMethodReferenceData {

    private String[] referencia;

    @Nullable
    public String[] getReferencia() {
        return referencia;
    }

    public void setReferencia(String[] referencia) {
        this.referencia = referencia;
    }
}
