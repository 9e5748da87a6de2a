/*
 * Holds only an onboardingId, set and read through final accessors with no checks.
 */
package com.rentetor.rentetor.model.web.requests;

public final class ResendCodeRequest {
    private String onboardingId;

    public final String getOnboardingId() {
        return this.onboardingId;
    }

    public final void setOnboardingId(String onboardingId) {
        this.onboardingId = onboardingId;
    }
}
