/*
 * Holds the account-info fields the server echoes back, plus completed and skipped flags for the
 * step. Two surname keys are snake_case and mapped by @SerializedName, while the other keys,
 * onboardingId included, must match the camelCase field names exactly. The Boolean flags are
 * boxed, so an absent key leaves them null rather than false.
 */
package com.rentetor.rentetor.model.web.responses;

import com.google.gson.annotations.SerializedName;

public final class SendAccountInfoResponseData {

    /**
     * Kept as the raw string from the reply; no date parsing happens here.
     */
    private String birthdate;
    /**
     * Null when absent, so callers must test for null before treating it as a boolean.
     */
    private Boolean completed;

    /**
     * Maps the snake_case key "first_surname" to this camelCase field.
     */
    @SerializedName("first_surname")
    private String firstSurname;

    private String gender;
    private String name;

    private String onboardingId;

    @SerializedName("second_surname")
    private String secondSurname;

    /**
     * Boxed like completed; the two flags are separate and neither is derived from the other.
     */
    private Boolean skipped;
    private String state;

    public final String getBirthdate() {
        return birthdate;
    }

    public final Boolean getCompleted() {
        return completed;
    }

    public final String getFirstSurname() {
        return firstSurname;
    }

    public final String getGender() {
        return gender;
    }

    public final String getName() {
        return name;
    }

    public final String getOnboardingId() {
        return onboardingId;
    }

    public final String getSecondSurname() {
        return secondSurname;
    }

    public final Boolean getSkipped() {
        return skipped;
    }

    public final String getState() {
        return state;
    }

    public final void setBirthdate(String birthdate) {
        this.birthdate = birthdate;
    }

    public final void setCompleted(Boolean completed) {
        this.completed = completed;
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

    public final void setOnboardingId(String onboardingId) {
        this.onboardingId = onboardingId;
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
}
