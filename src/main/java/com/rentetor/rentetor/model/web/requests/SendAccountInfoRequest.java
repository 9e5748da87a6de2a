/*
 * Personal details for an onboarding step: name, both surnames, birthdate, gender and state, tied
 * to an onboardingId. Every value is an unvalidated string written through a final setter. Only
 * the two surnames get custom JSON keys; the rest go out under their field names. There is no
 * clearing method, so the values stay until the object is discarded.
 */
package com.rentetor.rentetor.model.web.requests;

import com.google.gson.annotations.SerializedName;

public final class SendAccountInfoRequest {
    /**
     * A free-form string; no date format is enforced here.
     */
    private String birthdate;
    /**
     * Sent as first_surname.
     */
    @SerializedName("first_surname")
    private String firstSurname;
    private String gender;
    private String name;
    private String onboardingId;
    /**
     * Sent as second_surname.
     */
    @SerializedName("second_surname")
    private String secondSurname;
    private String state;

    public final String getBirthdate() {
        return this.birthdate;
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

    public final String getOnboardingId() {
        return this.onboardingId;
    }

    public final String getSecondSurname() {
        return this.secondSurname;
    }

    public final String getState() {
        return this.state;
    }

    public final void setBirthdate(String birthdate) {
        this.birthdate = birthdate;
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

    public final void setState(String state) {
        this.state = state;
    }
}
