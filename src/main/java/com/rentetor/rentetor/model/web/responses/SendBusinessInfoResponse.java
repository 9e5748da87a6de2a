/*
 * Wraps a message, an optional array of error strings and the business-info data returned after
 * business details are sent.
 */
package com.rentetor.rentetor.model.web.responses;

@SuppressWarnings("unused")
public final class SendBusinessInfoResponse {

    private SendBusinessInfoResponseData data;
    /**
     * Null when the reply has no "errors" key; otherwise it holds one string per error.
     */
    private String[] errors;
    private String message;

    public final SendBusinessInfoResponseData getData() {
        return data;
    }

    public final String[] getErrors() {
        return errors;
    }

    public final String getMessage() {
        return message;
    }

    public final void setData(SendBusinessInfoResponseData data) {
        this.data = data;
    }

    public final void setErrors(String[] errors) {
        this.errors = errors;
    }

    public final void setMessage(String message) {
        this.message = message;
    }

}
