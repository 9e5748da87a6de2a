package com.rentetor.rentetor.model.web.responses;

/**
 * Respuesta del servidor al volver a firmar una transacción.
 */
public class ResignatureTransactionResponse extends BaseResponse {
}
