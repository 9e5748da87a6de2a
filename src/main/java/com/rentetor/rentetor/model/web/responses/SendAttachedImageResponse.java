/*
 * Inherits everything from SendSignatureResponse, and through it from BaseResponse, adding no
 * fields of its own.
 */
package com.rentetor.rentetor.model.web.responses;

public class SendAttachedImageResponse extends SendSignatureResponse {
}
