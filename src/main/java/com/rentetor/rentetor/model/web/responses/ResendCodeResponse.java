/*
 * Wraps a message, a status code and a data object with a success flag for a resend-code reply.
 * Gson sets the fields by reflection, so they need no constructor.
 */
package com.rentetor.rentetor.model.web.responses;

@SuppressWarnings("unused")
public final class ResendCodeResponse {

    private ResendCodeResponseData data;
    private String message;
    /**
     * A boxed Integer, so an absent status code is null and unboxing it into an int would throw.
     */
    private Integer statusCode;

    public final ResendCodeResponseData getData() {
        return data;
    }

    public final String getMessage() {
        return message;
    }

    public final Integer getStatusCode() {
        return statusCode;
    }

    public final void setData(ResendCodeResponseData resendCodeResponseData) {

        data = resendCodeResponseData;
    }

    public final void setMessage(String message) {
        this.message = message;
    }

    public final void setStatusCode(Integer statusCode) {
        this.statusCode = statusCode;
    }

}
