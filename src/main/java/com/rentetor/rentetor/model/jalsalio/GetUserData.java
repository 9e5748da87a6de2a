/*
 * Mutable record of identity values: name and two surnames, birth date and birthplace as text, a
 * curp string and an Integer user ID. The final getters and setters do no parsing, so birthdate
 * stays whatever string was stored, and any field left unset reads as null.
 */
package com.rentetor.rentetor.model.jalsalio;

public final class GetUserData {

    private String birthdate;
    private String birthplace;
    private String curp;
    private String name;
    private String secondSurname;
    private String surname;
    /**
     * Boxed Integer, so an unknown user ID is null rather than 0.
     */
    private Integer userID;

    public final String getBirthdate() {
        return this.birthdate;
    }

    public final void setBirthdate(String birthdate) {
        this.birthdate = birthdate;
    }

    public final String getBirthplace() {
        return this.birthplace;
    }

    public final void setBirthplace(String birthplace) {
        this.birthplace = birthplace;
    }

    public final String getCurp() {
        return this.curp;
    }

    public final void setCurp(String curp) {
        this.curp = curp;
    }

    public final String getName() {
        return this.name;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final String getSecondSurname() {
        return this.secondSurname;
    }

    public final void setSecondSurname(String secondSurname) {
        this.secondSurname = secondSurname;
    }

    public final String getSurname() {
        return this.surname;
    }

    public final void setSurname(String surname) {
        this.surname = surname;
    }

    public final Integer getUserID() {
        return this.userID;
    }

    public final void setUserID(Integer userID) {
        this.userID = userID;
    }

}
