/*
 * Top-level envelope for the steps response: a message, a status code and one GetStepsResponseData
 * object that carries the per-step details.
 */
package com.rentetor.rentetor.model.web.responses;

public final class GetStepsResponse {
    /**
     * A single nested object, not an array. It is null when the response has no data key.
     */
    private GetStepsResponseData data;
    private String message;
    private Integer statusCode;

    public final GetStepsResponseData getData() {
        return this.data;
    }

    public final String getMessage() {
        return this.message;
    }

    public final Integer getStatusCode() {
        return this.statusCode;
    }

    public final void setData(GetStepsResponseData getStepsResponseData) {
        this.data = getStepsResponseData;
    }

    public final void setMessage(String message) {
        this.message = message;
    }

    public final void setStatusCode(Integer statusCode) {
        this.statusCode = statusCode;
    }
}
