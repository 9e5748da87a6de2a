/*
 * Holds a single nullable completed flag, read and written through a plain getter and setter.
 */
package com.rentetor.rentetor.model.jalsalio;

public final class BusinessPartner {

    private Boolean completed;

    public final Boolean getCompleted() {
        return this.completed;
    }

    public final void setCompleted(Boolean completed) {
        this.completed = completed;
    }

}
