/*
 * Holds an error reply with the same message and statusCode fields as UpdatePhoneResponse. Its
 * data, however, is an UpdatePhoneResponseErrorData object rather than a string, so it reads a
 * differently shaped data field.
 */
package com.rentetor.rentetor.model.web.responses;

public final class UpdatePhoneResponseError {
	private UpdatePhoneResponseErrorData data;

	private String message;

	/**
	 * Boxed Integer, null when absent; check it before unboxing.
	 */
	private Integer statusCode;

	public final UpdatePhoneResponseErrorData getData() {
		return this.data;
	}

	public final String getMessage() {
		return this.message;
	}

	public final Integer getStatusCode() {
		return this.statusCode;
	}

	public final void setData(UpdatePhoneResponseErrorData data) {
		this.data = data;
	}

	public final void setMessage(String message) {
		this.message = message;
	}

	public final void setStatusCode(Integer statusCode) {
		this.statusCode = statusCode;
	}
}
