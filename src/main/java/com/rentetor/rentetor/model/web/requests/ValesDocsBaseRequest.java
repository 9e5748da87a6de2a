/*
 * Base request that carries a device value in dispositivo and can erase it through
 * SensitiveDataClearable.
 */
package com.rentetor.rentetor.model.web.requests;

import androidx.annotation.CallSuper;

import callbacks.SensitiveDataClearable;

public class ValesDocsBaseRequest implements SensitiveDataClearable {

    private String dispositivo;

    /**
     * Marked CallSuper, so a subclass that overrides this must call super.clearSensitiveData(), or
     * dispositivo survives the clear.
     */
    @Override
    @CallSuper
    public void clearSensitiveData() {
        dispositivo = null;
    }

    public String getDispositivo() {
        return dispositivo;
    }

    public void setDispositivo(String dispositivo) {
        this.dispositivo = dispositivo;
    }

}
