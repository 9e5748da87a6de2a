/*
 * Adds no fields; the reply is read only through what BaseResponse declares.
 */
package com.rentetor.rentetor.model.web.responses;

public class ResetPINResponse extends BaseResponse {
}
