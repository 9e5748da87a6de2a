/*
 * Holds one nullable completed flag, boxed so an absent value stays null rather than false.
 */
package com.rentetor.rentetor.model.jalsalio;

public final class Beneficiary {
    private Boolean completed;

    public final Boolean getCompleted() {
        return completed;
    }

    public final void setCompleted(Boolean completed) {
        this.completed = completed;
    }


}
