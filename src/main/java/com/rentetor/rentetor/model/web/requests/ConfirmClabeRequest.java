/*
 * Request body holding one clabe string, which clearSensitiveData nulls out after the inherited
 * clearing runs.
 */
package com.rentetor.rentetor.model.web.requests;

public class ConfirmClabeRequest extends SensitiveBaseRequest {
    private String clabe;

    @Override
    public void clearSensitiveData() {
        super.clearSensitiveData();
        clabe=null;
    }

    public String getClabe() {
        return clabe;
    }

    public void setClabe(String clabe) {
        this.clabe = clabe;
    }
}
