/*
 * Plain holder for a confirmation code and the onboardingId it belongs to. Both fields are written
 * through final setters and read back unchanged, with no checks and no clearing method.
 */
package com.rentetor.rentetor.model.web.requests;

public final class ConfirmPhoneRequest {
    private String code;
    private String onboardingId;

    public final String getCode() {
        return this.code;
    }

    public final String getOnboardingId() {
        return this.onboardingId;
    }

    public final void setCode(String code) {
        this.code = code;
    }

    public final void setOnboardingId(String onboardingId) {
        this.onboardingId = onboardingId;
    }
}
