/*
 * Adds no fields; only the BaseResponse fields carry this reply's data.
 */
package com.rentetor.rentetor.model.web.responses;

public class SendSMSValidationResponse extends BaseResponse {
    // Response vacio.
}
