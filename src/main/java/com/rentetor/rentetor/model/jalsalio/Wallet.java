/*
 * Holds one boxed completion flag, null until set, and no other state.
 */
package com.rentetor.rentetor.model.jalsalio;

public final class Wallet {

    private Boolean completed;

    public final Boolean getCompleted() {
        return completed;
    }

    public final void setCompleted(Boolean completed) {
        this.completed = completed;
    }

}
