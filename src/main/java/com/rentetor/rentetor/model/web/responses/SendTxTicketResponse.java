/*
 * Adds no fields and reads everything through BaseResponse.
 */
package com.rentetor.rentetor.model.web.responses;

public class SendTxTicketResponse extends BaseResponse {
}
