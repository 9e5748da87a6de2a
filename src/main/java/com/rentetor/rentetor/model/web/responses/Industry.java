/*
 * Pairs an industry name with its array of CommercialActivity entries, and overrides toString to
 * show the name.
 */
package com.rentetor.rentetor.model.web.responses;

public final class Industry {
    private CommercialActivity[] commercialActivities;
    private String name;

    public final CommercialActivity[] getCommercialActivities() {
        return this.commercialActivities;
    }

    public final String getName() {
        return this.name;
    }

    public final void setCommercialActivities(CommercialActivity[] commercialActivities) {
        this.commercialActivities = commercialActivities;
    }

    public final void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        // Falls back to Object's default class-and-hash text only when name is null. An empty name
        // returns an empty string.
        String name = this.name;
        return name == null ? super.toString() : name;
    }
}
