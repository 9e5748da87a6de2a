/*
 * Plain holder for an array of colonia strings, an Estado, a Municipio and a message, each with a
 * getter and setter and no checks.
 */
package com.rentetor.rentetor.model.jalsalio;

import com.rentetor.rentetor.model.Estado;
import com.rentetor.rentetor.model.Municipio;

public class ZipcodeServiceResponse {

    private String[] colonias;
    private Estado estado;
    private String message;
    private Municipio municipio;


    /**
     * Returns the stored array itself, so a caller changing its elements changes this object too;
     * null if never set.
     */
    public String[] getColonias() {
        return this.colonias;
    }


    public Estado getEstado() {
        return this.estado;
    }


    public String getMessage() {
        return this.message;
    }


    public Municipio getMunicipio() {
        return this.municipio;
    }


    public void setColonias(String[] colonias) {
        this.colonias = colonias;
    }

    public void setEstado(Estado estado) {
        this.estado = estado;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setMunicipio(Municipio municipio) {
        this.municipio = municipio;
    }
}
