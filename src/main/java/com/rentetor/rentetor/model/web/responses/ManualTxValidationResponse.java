/*
 * Declares nothing of its own; it is a separate type that only inherits from BaseResponse.
 */
package com.rentetor.rentetor.model.web.responses;

public class ManualTxValidationResponse extends BaseResponse {
}
