/*
 * Adds nothing to BaseResponse: callers read only the base fields.
 */
package com.rentetor.rentetor.model.web.responses;

public class ConfirmClabeResponse extends BaseResponse {

}
