/*
 * Response to a step update: a message, a nullable numeric status code and an
 * UpdateStepResponseData with the step's completed and skipped flags.
 */
package com.rentetor.rentetor.model.web.requests;

public final class UpdateStepResponse {

    private UpdateStepResponseData data;

    private String message;

    /**
     * Boxed, so a missing code stays null, and unboxing it without a check throws.
     */
    private Integer statusCode;

    public final UpdateStepResponseData getData() {
        return data;
    }

    public final String getMessage() {
        return message;
    }

    public final Integer getStatusCode() {
        return statusCode;
    }

    public final void setData(UpdateStepResponseData updateStepResponseData) {
        data = updateStepResponseData;
    }

    public final void setMessage(String str) {
        message = str;
    }

    public final void setStatusCode(Integer num) {
        statusCode = num;
    }
}
