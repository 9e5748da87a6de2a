/*
 * Completed and skipped flags returned for a step. Each is a boxed Boolean that stays null when
 * absent.
 */
package com.rentetor.rentetor.model.web.requests;

public final class UpdateStepResponseData {

    private Boolean completed;

    private Boolean skipped;

    public final Boolean getCompleted() {
        return completed;
    }

    public final Boolean getSkipped() {
        return skipped;
    }

    public final void setCompleted(Boolean bool) {
        completed = bool;
    }

    public final void setSkipped(Boolean bool) {
        skipped = bool;
    }
}
