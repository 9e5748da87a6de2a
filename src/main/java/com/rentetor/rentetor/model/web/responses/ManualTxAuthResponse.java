/*
 * Declares no members; it is a distinct type carrying only what it inherits from BaseResponse.
 */
package com.rentetor.rentetor.model.web.responses;

public class ManualTxAuthResponse extends BaseResponse {
}
