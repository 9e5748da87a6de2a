/*
 * Mutable holder for an address split into city, street, suburb, exterior and interior numbers,
 * latitude, longitude, a municipality ID and a numeric cp, each with one getter and setter and no
 * checks.
 */
package com.rentetor.rentetor.model.web.requests;

public final class AddressData {
    private String city;
    /**
     * Stored as an Integer, so leading zeros are lost: a code written with a leading zero, such as
     * 01234, is held as 1234.
     */
    private Integer cp;
    private String extNum;
    private String intNum;
    /**
     * Latitude and longitude are text, so no range or number check happens here.
     */
    private String lat;
    /**
     * long is a Java keyword, hence the trailing underscore; the accessors are getLong and
     * setLong.
     */
    private String long_;
    private Integer municipalityID;
    private String street;
    private String suburb;

    public final String getCity() {
        return this.city;
    }

    public final Integer getCp() {
        return this.cp;
    }

    public final String getExtNum() {
        return this.extNum;
    }

    public final String getIntNum() {
        return this.intNum;
    }

    public final String getLat() {
        return this.lat;
    }

    public final String getLong() {
        return this.long_;
    }

    public final Integer getMunicipalityID() {
        return this.municipalityID;
    }

    public final String getStreet() {
        return this.street;
    }

    public final String getSuburb() {
        return this.suburb;
    }

    public final void setCity(String city) {
        this.city = city;
    }

    public final void setCp(Integer cp) {
        this.cp = cp;
    }

    public final void setExtNum(String extNum) {
        this.extNum = extNum;
    }

    public final void setIntNum(String intNum) {
        this.intNum = intNum;
    }

    public final void setLat(String lat) {
        this.lat = lat;
    }

    public final void setLong(String long_) {
        this.long_ = long_;
    }

    public final void setMunicipalityID(Integer municipalityID) {
        this.municipalityID = municipalityID;
    }

    public final void setStreet(String street) {
        this.street = street;
    }

    public final void setSuburb(String suburb) {
        this.suburb = suburb;
    }

}
