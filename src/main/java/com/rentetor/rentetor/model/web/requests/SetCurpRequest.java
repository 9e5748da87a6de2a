/*
 * Pairs a curp string with an onboardingId. Both are set and read through final accessors, with no
 * validation and no clearing method.
 */
package com.rentetor.rentetor.model.web.requests;

public final class SetCurpRequest {
    private String curp;
    private String onboardingId;

    public final String getCurp() {
        return this.curp;
    }

    public final String getOnboardingId() {
        return this.onboardingId;
    }

    public final void setCurp(String curp) {
        this.curp = curp;
    }

    public final void setOnboardingId(String onboardingId) {
        this.onboardingId = onboardingId;
    }
}
