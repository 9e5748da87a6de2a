/*
 * Declares no members of its own; it reuses everything from AuthPINResponse under a distinct type.
 */
package com.rentetor.rentetor.model.web.responses;

public class SetDevicePINResponse extends AuthPINResponse {
}
