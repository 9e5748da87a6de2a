/*
 * Adds a firma string to ValesDocsBaseRequest and nulls it in clearSensitiveData after the
 * parent's clearing runs.
 */
package com.rentetor.rentetor.model.web.requests;

public class RegisterValerasRequest extends ValesDocsBaseRequest {

    private String firma;

    @Override
    public void clearSensitiveData() {
        super.clearSensitiveData();
        firma=null;
    }

    public String getFirma() {
        return firma;
    }

    public void setFirma(String firma) {
        this.firma = firma;
    }
}
