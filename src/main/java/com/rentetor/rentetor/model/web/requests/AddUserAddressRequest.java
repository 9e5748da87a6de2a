/*
 * Address request that extends BaseRequest, so it also carries the app version, device and token
 * fields. It can be filled all at once through the nine-argument constructor or field by field
 * with setters, and neither path checks any value. toString lists the nine address fields but none
 * of the inherited ones.
 */
package com.rentetor.rentetor.model.web.requests;

public class AddUserAddressRequest extends BaseRequest{

    private String description;

    private String streetName;

    private String extNumber;

    private String intNumber;

    private String zipCode;

    private String colonia;

    /**
     * Primitive int, so an unset ID reads as 0, not null.
     */
    private int municipioID;

    /**
     * Same as municipioID: it reads 0 when never set.
     */
    private int estadoID;

    private String reference;

    public String getColonia() {
        return colonia;
    }

    public String getDescription() {
        return description;
    }

    public int getEstadoID() {
        return estadoID;
    }

    public String getExtNumber() {
        return extNumber;
    }

    public String getIntNumber() {
        return intNumber;
    }

    public int getMunicipioID() {
        return municipioID;
    }

    public String getReference() {
        return reference;
    }

    public String getStreetName() {
        return streetName;
    }

    public String getZipCode() {
        return zipCode;
    }

    public void setColonia(String colonia) {
        this.colonia = colonia;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * The parameter is named estado but receives the numeric ID.
     */
    public void setEstadoID(int estado) {
        this.estadoID = estado;
    }

    public void setExtNumber(String extNumber) {
        this.extNumber = extNumber;
    }

    public void setIntNumber(String intNumber) {
        this.intNumber = intNumber;
    }

    public void setMunicipioID(int municipio) {
        this.municipioID = municipio;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public void setStreetName(String streetName) {
        this.streetName = streetName;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }

    @Override
    public String toString() {
        // Quotes string values and leaves the two IDs bare, e.g. a description of Home and a
        // municipio of 5 appear as description='Home' and municipioID=5; a null string prints as
        // 'null'.
        return "AddUserAddressRequest{" +
                "description='" + description + '\'' +
                ", streetName='" + streetName + '\'' +
                ", extNumber='" + extNumber + '\'' +
                ", intNumber='" + intNumber + '\'' +
                ", zipCode='" + zipCode + '\'' +
                ", colonia='" + colonia + '\'' +
                ", municipioID=" + municipioID +
                ", estadoID=" + estadoID +
                ", reference='" + reference + '\'' +
                '}';
    }

    /**
     * Leaves all strings null and both IDs 0, for setter-based filling.
     */
    public AddUserAddressRequest() {
    }

    /**
     * The two int IDs sit side by side, so passing them in swapped order still compiles.
     */
    public AddUserAddressRequest(String description, String streetName, String extNumber, String intNumber, String zipCode, String colonia, int municipioID, int estadoID, String reference) {
        this.description = description;
        this.streetName = streetName;
        this.extNumber = extNumber;
        this.intNumber = intNumber;
        this.zipCode = zipCode;
        this.colonia = colonia;
        this.municipioID = municipioID;
        this.estadoID = estadoID;
        this.reference = reference;
    }

}
