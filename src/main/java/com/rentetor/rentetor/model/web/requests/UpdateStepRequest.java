/*
 * Request body that reports an onboarding step for a given onboarding ID, and whether that step
 * was skipped.
 */
package com.rentetor.rentetor.model.web.requests;

public final class UpdateStepRequest {

    private String onboardingId;

    /**
     * A boxed Boolean, so it has three states: true, false, or null when never set.
     */
    private Boolean skipped;

    private String step;

    public final String getOnboardingId() {
        return onboardingId;
    }

    public final Boolean getSkipped() {
        return skipped;
    }

    public final String getStep() {
        return step;
    }

    public final void setOnboardingId(String str) {
        onboardingId = str;
    }

    public final void setSkipped(Boolean bool) {
        skipped = bool;
    }

    public final void setStep(String str) {
        step = str;
    }
}
