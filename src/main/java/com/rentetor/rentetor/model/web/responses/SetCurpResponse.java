/*
 * Wraps a data object, a single error string, a message and a status code for the reply after a
 * CURP is set.
 */
package com.rentetor.rentetor.model.web.responses;

@SuppressWarnings("unused")
public final class SetCurpResponse {

    private SetCurpResponseData data;
    /**
     * A single string, not the errors array used by SendAccountInfoResponse and
     * SendBusinessInfoResponse; null when absent.
     */
    private String error;
    private String message;
    /**
     * A boxed Integer that is null when the reply omits it, so unboxing it needs a null check.
     */
    private Integer statusCode;

    public final SetCurpResponseData getData() {
        return data;
    }

    public final String getError() {
        return error;
    }

    public final String getMessage() {
        return message;
    }

    public final Integer getStatusCode() {
        return statusCode;
    }

    public final void setData(SetCurpResponseData setCurpResponseData) {
        this.data = setCurpResponseData;
    }

    public final void setError(String error) {
        this.error = error;
    }

    public final void setMessage(String message) {
        this.message = message;
    }

    public final void setStatusCode(Integer statusCode) {
        this.statusCode = statusCode;
    }
}
