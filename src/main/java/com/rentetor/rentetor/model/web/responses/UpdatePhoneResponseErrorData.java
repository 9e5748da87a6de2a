package com.rentetor.rentetor.model.web.responses;

/**
 * The object that the error form of the update-phone envelope carries in data. No caller reads
 * its content.
 */
public final class UpdatePhoneResponseErrorData {
}
