/*
 * Stores a merchant's legal name, trade name, RFC and street address as a Room entity. Room maps
 * the class to a table named after it, with one column per field. Because every field is private,
 * Room reads and writes it through the matching getter and setter, so each field needs both to
 * stay persisted. The int id is the primary key.
 */
package com.rentetor.rentetor.model.web.responses;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity
public class UserInfo {

    private String addressExtNo;

    private String addressIntNo;

    private String city;

    /**
     * Not autoGenerate, so the caller sets the id; an id never set stays 0, and two rows with the
     * same id cannot coexist in the table.
     */
    @PrimaryKey
    private int id;

    private String legalName;

    private String merchantName;

    /**
     * Kept as the string received; nothing here checks its format.
     */
    private String rfc;

    private String state;

    private String street;

    /**
     * Getter and setter names must keep matching the field names, or Room cannot map that column.
     */
    public String getAddressExtNo() {
        return addressExtNo;
    }

    public String getAddressIntNo() {
        return addressIntNo;
    }

    public String getCity() {
        return city;
    }

    public int getId() {
        return id;
    }

    public String getLegalName() {
        return legalName;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public String getRfc() {
        return rfc;
    }

    public String getState() {
        return state;
    }

    public String getStreet() {
        return street;
    }

    public void setAddressExtNo(String addressExtNo) {
        this.addressExtNo = addressExtNo;
    }

    public void setAddressIntNo(String addressIntNo) {
        this.addressIntNo = addressIntNo;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLegalName(String legalName) {
        this.legalName = legalName;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public void setRfc(String rfc) {
        this.rfc = rfc;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setStreet(String street) {
        this.street = street;
    }
}
