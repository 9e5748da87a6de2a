package com.rentetor.rentetor.model.web.responses;

/**
 * Reply to a card activation. Only its type is used; the fields are those of BaseResponse.
 */
public class JalsaLioActivationResponse extends BaseResponse {
}
