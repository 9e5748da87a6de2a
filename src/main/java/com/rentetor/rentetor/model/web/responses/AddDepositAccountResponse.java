/*
 * Response to adding a deposit account: nested result data, a message, and an array of error
 * strings that is null when the payload has none.
 */
package com.rentetor.rentetor.model.web.responses;

public final class AddDepositAccountResponse {

    private AddDepositAccountResponseData data;

    /**
     * An array, not a list, so callers null-check it before using length.
     */
    private String[] errors;

    private String message;

    public final AddDepositAccountResponseData getData() {
        return data;
    }

    public final String[] getErrors() {
        return errors;
    }

    public final String getMessage() {
        return message;
    }

    public final void setData(AddDepositAccountResponseData addDepositAccountResponseData) {
        data = addDepositAccountResponseData;
    }

    public final void setErrors(String[] strArr) {
        errors = strArr;
    }

    public final void setMessage(String str) {
        message = str;
    }
}
