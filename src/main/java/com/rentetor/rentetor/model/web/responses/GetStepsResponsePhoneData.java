/*
 * Holds only the two status flags of the phone verification step. Each is a nullable Boolean that
 * stays null when its key is absent.
 */
package com.rentetor.rentetor.model.web.responses;

public final class GetStepsResponsePhoneData {
    private Boolean completed;
    private Boolean skipped;

    public final Boolean getCompleted() {
        return this.completed;
    }

    public final Boolean getSkipped() {
        return this.skipped;
    }

    public final void setCompleted(Boolean completed) {
        this.completed = completed;
    }

    public final void setSkipped(Boolean skipped) {
        this.skipped = skipped;
    }
}
