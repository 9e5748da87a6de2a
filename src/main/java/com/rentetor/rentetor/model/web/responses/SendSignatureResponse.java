package com.rentetor.rentetor.model.web.responses;

/**
 * Respuesta al enviar la firma
 */
public class SendSignatureResponse extends BaseResponse {
}
