/*
 * Pairs an onboarding ID with a phone number for a phone-update request. Both are plain Strings
 * with no checks.
 */
package com.rentetor.rentetor.model.web.requests;

public final class UpdatePhoneRequest {

    private String onboardingId;

    private String phone;

    public final String getOnboardingId() {
        return onboardingId;
    }

    public final String getPhone() {
        return phone;
    }

    public final void setOnboardingId(String str) {
        onboardingId = str;
    }

    public final void setPhone(String str) {
        phone = str;
    }
}
