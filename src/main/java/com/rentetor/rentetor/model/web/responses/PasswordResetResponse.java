/*
 * Holds a password-reset outcome as a success flag and a details string.
 */
package com.rentetor.rentetor.model.web.responses;

public class PasswordResetResponse {
    private String details;
    /**
     * A primitive boolean, so a response without the key reads as false.
     */
    private boolean success;

    public String getDetails() {
        return this.details;
    }

    public boolean isSuccess() {
        return this.success;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
