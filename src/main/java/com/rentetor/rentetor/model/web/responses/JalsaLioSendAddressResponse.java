/*
 * Response to sending an address: an AddressData under data, a message, and errors as a List of
 * Strings rather than the arrays used by other responses.
 */
package com.rentetor.rentetor.model.web.responses;

import java.util.List;

public final class JalsaLioSendAddressResponse {

    private AddressData data;

    /**
     * Null when absent, so callers check for null before isEmpty.
     */
    private List<String> errors;

    private String message;

    public final AddressData getData() {
        return data;
    }

    public final List<String> getErrors() {
        return errors;
    }

    public final String getMessage() {
        return message;
    }

    public final void setData(AddressData addressData) {
        data = addressData;
    }

    public final void setErrors(List<String> list) {
        errors = list;
    }

    public final void setMessage(String str) {
        message = str;
    }
}
