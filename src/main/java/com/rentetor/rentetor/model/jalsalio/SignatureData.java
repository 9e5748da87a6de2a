/*
 * Holds a single boxed completion flag that is null until setCompleted stores a value.
 */
package com.rentetor.rentetor.model.jalsalio;

public final class SignatureData {

    private Boolean completed;

    public final Boolean getCompleted() {
        return this.completed;
    }

    public final void setCompleted(Boolean completed) {
        this.completed = completed;
    }
}
