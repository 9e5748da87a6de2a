/*
 * Wraps a SignatureData payload with an errors list and a message. The class is final and has no
 * logic, so every field is null until its setter is called.
 */
package com.rentetor.rentetor.model.jalsalio;

import java.util.List;

public final class JalsaLioSignatureResponse {
    private SignatureData data;
    private List<String> errors;
    private String message;

    public final SignatureData getData() {
        return data;
    }

    public final List<String> getErrors() {
        return errors;
    }

    public final String getMessage() {
        return message;
    }

    public final void setData(SignatureData data) {
        this.data = data;
    }

    public final void setErrors(List<String> errors) {
        this.errors = errors;
    }

    public final void setMessage(String message) {
        this.message = message;
    }

}
