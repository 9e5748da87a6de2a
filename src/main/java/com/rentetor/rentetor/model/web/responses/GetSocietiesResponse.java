/*
 * Wraps a response whose payload is an array of Society objects, next to error, message and status
 * code fields. It only stores and returns what the parser or a caller sets.
 */
package com.rentetor.rentetor.model.web.responses;

public final class GetSocietiesResponse {
    /**
     * Null when the response has no data key. The getter returns this same array, not a copy, so
     * edits by the caller show through.
     */
    private Society[] data;
    private String error;
    private String message;
    private Integer statusCode;

    public final Society[] getData() {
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

    public final void setData(Society[] data) {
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
