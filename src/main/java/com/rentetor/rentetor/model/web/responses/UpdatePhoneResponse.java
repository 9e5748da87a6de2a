/*
 * Holds a reply with a message, a boxed status code and its data as a plain string.
 */
package com.rentetor.rentetor.model.web.responses;

public final class UpdatePhoneResponse {
	private String data;

	private String message;

	/**
	 * Integer, so a missing code is null; unboxing it without a check throws NullPointerException.
	 */
	private Integer statusCode;

	public final String getData() {
		return this.data;
	}

	public final String getMessage() {
		return this.message;
	}

	public final Integer getStatusCode() {
		return this.statusCode;
	}

	public final void setData(String data) {
		this.data = data;
	}

	public final void setMessage(String message) {
		this.message = message;
	}

	public final void setStatusCode(Integer statusCode) {
		this.statusCode = statusCode;
	}
}
