/*
 * Response envelope with a CacaoData payload, a list of error strings and a message. Each field is
 * null until set, and the class adds no logic beyond storing and returning them.
 */
package com.rentetor.rentetor.model.jalsalio;

import java.util.List;

public final class  JalsaLioCacaoDataResponse {
    private CacaoData data;
    private List<String> errors;
    private String message;

    public final CacaoData getData() {
        return data;
    }

    public final List<String> getErrors() {
        return errors;
    }

    public final String getMessage() {
        return message;
    }

    public final void setData(CacaoData data) {
        this.data = data;
    }

    public final void setErrors(List<String> errors) {
        this.errors = errors;
    }

    public final void setMessage(String message) {
        this.message = message;
    }


}
