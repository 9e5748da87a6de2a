/*
 * Holds the account step of the steps response: names, birthdate, gender, state and curp, plus
 * status flags for that step. It only has plain getters and setters. Nothing here checks that the
 * flags agree with each other or with the fields.
 */
package com.rentetor.rentetor.model.web.responses;

public final class GetStepsResponseAcctData {
    /**
     * Stored as a raw string; no date format is parsed or enforced.
     */
    private String birthdate;
    /**
     * completed, skipped and validCurp are Boolean, so an absent key leaves them null. Unboxing
     * any of them in a condition without a null check throws NullPointerException.
     */
    private Boolean completed;
    private String curp;
    private String firstSurname;
    private String gender;
    private String name;
    private String secondSurname;
    private Boolean skipped;
    /**
     * Both a state text and a numeric stateId are kept, and neither is derived from the other
     * here. Setting one leaves the other unchanged.
     */
    private String state;
    private Integer stateId;
    private Boolean validCurp;

    public final String getBirthdate() {
        return this.birthdate;
    }

    public final Boolean getCompleted() {
        return this.completed;
    }

    public final String getCurp() {
        return this.curp;
    }

    public final String getFirstSurname() {
        return this.firstSurname;
    }

    public final String getGender() {
        return this.gender;
    }

    public final String getName() {
        return this.name;
    }

    public final String getSecondSurname() {
        return this.secondSurname;
    }

    public final Boolean getSkipped() {
        return this.skipped;
    }

    public final String getState() {
        return this.state;
    }

    public final Integer getStateId() {
        return this.stateId;
    }

    public final Boolean getValidCurp() {
        return this.validCurp;
    }

    public final void setBirthdate(String birthdate) {
        this.birthdate = birthdate;
    }

    public final void setCompleted(Boolean completed) {
        this.completed = completed;
    }

    public final void setCurp(String curp) {
        this.curp = curp;
    }

    public final void setFirstSurname(String firstSurname) {
        this.firstSurname = firstSurname;
    }

    public final void setGender(String gender) {
        this.gender = gender;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final void setSecondSurname(String secondSurname) {
        this.secondSurname = secondSurname;
    }

    public final void setSkipped(Boolean skipped) {
        this.skipped = skipped;
    }

    public final void setState(String state) {
        this.state = state;
    }

    public final void setStateId(Integer stateId) {
        this.stateId = stateId;
    }

    public final void setValidCurp(Boolean validCurp) {
        this.validCurp = validCurp;
    }
}
