/*
 * Same envelope shape as the societies response, but its payload is an array of State objects. The
 * fields are only stored and returned.
 */
package com.rentetor.rentetor.model.web.responses;

public final class GetStatesResponse {
    private State[] data;
    private String error;
    private String message;
    /**
     * An Integer rather than an int, so a status code absent from the response stays null. It must
     * be null-checked before unboxing.
     */
    private Integer statusCode;

    public final State[] getData() {
        return this.data;
    }

    public final String getError() {
        return this.error;
    }

    public final String getMessage() {
        return this.message;
    }

    public final Integer getStatusCode() {
        return this.statusCode;
    }

    public final void setData(State[] data) {
        this.data = data;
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
