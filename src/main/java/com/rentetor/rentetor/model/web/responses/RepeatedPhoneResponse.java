/*
 * Wraps a message and a data object whose one flag tells whether a phone is repeated. Gson fills
 * the fields by reflection, and the warning suppression covers members the code never calls.
 */
package com.rentetor.rentetor.model.web.responses;

@SuppressWarnings("unused")
public final class RepeatedPhoneResponse {

    /**
     * Null when the reply has no "data" object.
     */
    private RepeatedPhoneResponseData data;
    private String message;

    public final RepeatedPhoneResponseData getData() {
        return data;
    }

    public final String getMessage() {
        return message;
    }

    public final void setData(RepeatedPhoneResponseData repeatedPhoneResponseData) {
        this.data = repeatedPhoneResponseData;
    }

    public final void setMessage(String message) {
        this.message = message;
    }

}
