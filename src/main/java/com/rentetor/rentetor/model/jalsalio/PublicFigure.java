/*
 * Holds only a boxed completion flag, which stays null until setCompleted runs.
 */
package com.rentetor.rentetor.model.jalsalio;

public final class PublicFigure {

    private Boolean completed;

    public final Boolean getCompleted() {
        return completed;
    }

    public final void setCompleted(Boolean completed) {
        this.completed = completed;
    }
}
