/*
 * Adds no fields, so its body is only what SensitiveBaseRequest carries.
 */
package com.rentetor.rentetor.model.web.requests;

public class UserDeviceListRequest extends SensitiveBaseRequest {

}
