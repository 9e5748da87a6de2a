package com.rentetor.rentetor.model.web.requests;

/**
 * Asks for a password-reset mail to the address.
 */
public class PasswordResetRequest {
    private String email;

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
