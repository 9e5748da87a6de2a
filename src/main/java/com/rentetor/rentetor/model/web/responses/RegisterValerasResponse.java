/*
 * Adds no fields, so a reply is read purely through what BaseResponse declares.
 */
package com.rentetor.rentetor.model.web.responses;

public class RegisterValerasResponse extends BaseResponse {
}
