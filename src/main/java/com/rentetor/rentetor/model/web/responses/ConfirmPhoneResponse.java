/*
 * Response to confirming a phone number: nested completed and skipped flags, a message, a boxed
 * status code, and a single error string.
 */
package com.rentetor.rentetor.model.web.responses;

public final class ConfirmPhoneResponse {

    private ConfirmPhoneResponseData data;

    /**
     * One String, unlike the errors arrays and lists in the other responses, so callers check it
     * for null, not for size.
     */
    private String error;

    private String message;

    /**
     * Boxed, so it stays null when the payload has no code.
     */
    private Integer statusCode;

    public final ConfirmPhoneResponseData getData() {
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

    public final void setData(ConfirmPhoneResponseData confirmPhoneResponseData) {
        data = confirmPhoneResponseData;
    }

    public final void setError(String str) {
        error = str;
    }

    public final void setMessage(String str) {
        message = str;
    }

    public final void setStatusCode(Integer num) {
        statusCode = num;
    }
}
