/*
 * Response envelope carrying a String data payload, a list of error strings and a message. All
 * three stay null when absent, so callers must null-check errors and data before use.
 */
package com.rentetor.rentetor.model.jalsalio;

import java.util.List;

public final class JalsaLioUpdateNipResponse {
    private String data;
    private List<String> errors;
    private String message;

    public final String getData() {
        return this.data;
    }

    public final void setData(String data) {
        this.data = data;
    }

    public final List<String> getErrors() {
        return this.errors;
    }

    public final void setErrors(List<String> errors) {
        this.errors = errors;
    }

    public final String getMessage() {
        return this.message;
    }

    public final void setMessage(String message) {
        this.message = message;
    }
}
