/*
 * Wraps a message, an optional array of error strings and the account-info data returned after
 * account details are sent.
 */
package com.rentetor.rentetor.model.web.responses;

@SuppressWarnings("unused")
public final class SendAccountInfoResponse {

    private SendAccountInfoResponseData data;
    /**
     * A plain array that stays null when the key is absent, so check it before reading its length.
     */
    private String[] errors;
    private String message;

    public final SendAccountInfoResponseData getData() {
        return data;
    }

    public final String[] getErrors() {
        return errors;
    }

    public final String getMessage() {
        return message;
    }

    public final void setData(SendAccountInfoResponseData data) {
        this.data = data;
    }

    public final void setErrors(String[] errors) {
        this.errors = errors;
    }

    public final void setMessage(String message) {
        this.message = message;
    }

}
