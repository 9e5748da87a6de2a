/*
 * Same envelope shape as the update response, but data is a Boolean result. Being boxed, data can
 * be null as well as true or false, so an unboxing test such as if (getData()) throws when it is
 * null.
 */
package com.rentetor.rentetor.model.jalsalio;

import java.util.List;

public final class JalsaLioVerifyNipResponse {
    private Boolean data;
    private List<String> errors;
    private String message;

    public final Boolean getData() {
        return this.data;
    }

    public final void setData(Boolean data) {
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
