/*
 * Response envelope whose data field holds BusinessPartnerData, next to a list of error strings
 * and a message. Nothing is validated or derived; each getter returns exactly what its setter last
 * stored, or null.
 */
package com.rentetor.rentetor.model.jalsalio;

import java.util.List;

public final class JalsaLioCreateBusinessPartnerResponse {
    private BusinessPartnerData data;
    private List<String> errors;
    private String message;

    public final BusinessPartnerData getData() {
        return data;
    }

    public final List<String> getErrors() {
        return errors;
    }

    public final String getMessage() {
        return message;
    }

    public final void setData(BusinessPartnerData data) {
        this.data = data;
    }

    public final void setErrors(List<String> errors) {
        this.errors = errors;
    }

    public final void setMessage(String message) {
        this.message = message;
    }


}
