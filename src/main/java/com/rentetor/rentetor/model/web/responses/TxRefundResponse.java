/*
 * Declares no members; it reuses everything from BaseResponse under its own type.
 */
package com.rentetor.rentetor.model.web.responses;

public class TxRefundResponse extends BaseResponse {
}
