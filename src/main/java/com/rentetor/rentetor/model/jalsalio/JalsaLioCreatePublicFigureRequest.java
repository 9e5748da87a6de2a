/*
 * Request body with two indicators, hasFamilyPerson and hasPublicFunction, plus a family member's
 * name, job and period as strings. The class only stores values; nothing links the text fields to
 * either indicator, so any combination can be set.
 */
package com.rentetor.rentetor.model.jalsalio;

public final class JalsaLioCreatePublicFigureRequest {




    private String familyJob;
    private String familyName;
    private String familyPeriod;
    /**
     * Both indicators are boxed Integers, so either may be null and no range is enforced.
     */
    private Integer hasFamilyPerson;
    private Integer hasPublicFunction;

    public final String getFamilyJob() {
        return familyJob;
    }

    public final String getFamilyName() {
        return familyName;
    }

    public final String getFamilyPeriod() {
        return familyPeriod;
    }

    public final Integer getHasFamilyPerson() {
        return hasFamilyPerson;
    }

    public final Integer getHasPublicFunction() {
        return hasPublicFunction;
    }


    public final void setFamilyJob(String familyJob) {
        this.familyJob = familyJob;
    }

    public final void setFamilyName(String familyName) {
        this.familyName = familyName;
    }

    public final void setFamilyPeriod(String familyPeriod) {
        this.familyPeriod = familyPeriod;
    }

    public final void setHasFamilyPerson(Integer hasFamilyPerson) {
        this.hasFamilyPerson = hasFamilyPerson;
    }

    public final void setHasPublicFunction(Integer hasPublicFunction) {
        this.hasPublicFunction = hasPublicFunction;
    }
}
