/*
 * Holds front and back URL strings plus an Integer validation type, the same trio that
 * IdentificationDocs carries as url_front, url_back and TipoValidacion. Setters store the values
 * as given, without any URL checks.
 */
package com.rentetor.rentetor.model.jalsalio;

public final class DocumentsUploadedData {

    private String url_back;
    private String url_front;
    private Integer validationType;

    public final String getUrl_back() {
        return this.url_back;
    }

    public final void setUrl_back(String url_back) {
        this.url_back = url_back;
    }

    public final String getUrl_front() {
        return this.url_front;
    }

    public final void setUrl_front(String url_front) {
        this.url_front = url_front;
    }

    public final Integer getValidationType() {
        return this.validationType;
    }

    public final void setValidationType(Integer validationType) {
        this.validationType = validationType;
    }

}
