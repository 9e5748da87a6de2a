/*
 * Response that lists Industry entries under data, with a message and an array of error strings.
 * Either array may be null when absent.
 */
package com.rentetor.rentetor.model.web.responses;

public final class CommercialActsResponse {

    private Industry[] data;

    private String[] errors;

    private String message;

    public final Industry[] getData() {
        return data;
    }

    public final String[] getErrors() {
        return errors;
    }

    public final String getMessage() {
        return message;
    }

    public final void setData(Industry[] industryArr) {
        data = industryArr;
    }

    public final void setErrors(String[] strArr) {
        errors = strArr;
    }

    public final void setMessage(String str) {
        message = str;
    }
}
