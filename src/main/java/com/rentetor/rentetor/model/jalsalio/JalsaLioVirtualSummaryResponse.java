/*
 * Envelope whose data field is a VirtualCardData object, alongside an error list and a message.
 * Each is a plain reference, stored and returned as given, and any of them may be null when unset.
 */
package com.rentetor.rentetor.model.jalsalio;

import java.util.List;

public final class JalsaLioVirtualSummaryResponse {
    private VirtualCardData data;
    private List<String> errors;
    private String message;

    public final VirtualCardData getData() {
        return this.data;
    }

    public final void setData(VirtualCardData data) {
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
