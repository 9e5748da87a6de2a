/*
 * Serializable address record: street, exterior and interior numbers, zip code, colonia, municipio
 * and estado, plus description, reference and alias. Instances are filled either field by field
 * through setters after the empty constructor, or all at once through the full constructor.
 * Nothing here validates the values or links them to one another.
 */
package com.rentetor.rentetor.model;

import androidx.annotation.Nullable;

import java.io.Serializable;

public class UserAddress implements Serializable  {

    /**
     * addressID, municipioID and estadoID are ints, so an unset id reads as 0 rather than null.
     */
    private int addressID;
    private String description;
    private String streetName;
    private String extNumber;
    private String intNumber;
    private String zipCode;
    /**
     * Holds a plain name String, not a Colonia object, so no placeholder flag travels with the
     * address.
     */
    private String colonia;
    /**
     * Municipio and estado each keep an id and a name side by side. Each setter changes only one
     * of them, so callers must update both together.
     */
    private int municipioID;
    private String municipio;
    private int estadoID;
    private String estado;
    private String reference;
    private String alias;

    /**
     * Leaves every String null and every id 0.
     */
    public UserAddress(){}

    /**
     * Arguments follow field order. Only intNumber is marked nullable; for example, an address
     * without an interior number passes null there.
     */
    public UserAddress(int addressID, String description, String streetName, String extNumber, @Nullable String intNumber, String zipCode, String colonia, int municipioID, String municipio, int estadoID, String estado, String reference, String alias) {
        this.addressID = addressID;
        this.description = description;
        this.streetName = streetName;
        this.extNumber = extNumber;
        this.intNumber = intNumber;
        this.zipCode = zipCode;
        this.colonia = colonia;
        this.municipioID = municipioID;
        this.municipio = municipio;
        this.estadoID = estadoID;
        this.estado = estado;
        this.reference = reference;
        this.alias = alias;
    }

    public int getAddressID() {
        return addressID;
    }

    public String getAlias() {
        return alias;
    }

    public String getColonia() {
        return colonia;
    }

    public String getDescription() {
        return description;
    }

    public String getEstado() {
        return estado;
    }

    public int getEstadoID() {
        return estadoID;
    }

    public String getExtNumber() {
        return extNumber;
    }

    /**
     * May return null, since the constructor accepts a null intNumber.
     */
    public String getIntNumber() {
        return intNumber;
    }

    public String getMunicipio() {
        return municipio;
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

    public void setAddressID(int addressID) {
        this.addressID = addressID;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public void setColonia(String colonia) {
        this.colonia = colonia;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setEstado(String estado) {
        this.estado = estado;
    }

    public void setEstadoID(int estadoID) {
        this.estadoID = estadoID;
    }

    public void setExtNumber(String extNumber) {
        this.extNumber = extNumber;
    }

    public void setIntNumber(String intNumber) {
        this.intNumber = intNumber;
    }

    public void setMunicipio(String municipio) {
        this.municipio = municipio;
    }

    public void setMunicipioID(int municipioID) {
        this.municipioID = municipioID;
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

    /**
     * Lists every field except description. Strings are single-quoted, so an unset one prints as
     * 'null'.
     */
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("UserAddress{");
        sb.append("addressID=").append(addressID);
        sb.append(", streetName='").append(streetName).append('\'');
        sb.append(", extNumber='").append(extNumber).append('\'');
        sb.append(", intNumber='").append(intNumber).append('\'');
        sb.append(", zipCode='").append(zipCode).append('\'');
        sb.append(", colonia='").append(colonia).append('\'');
        sb.append(", municipioID=").append(municipioID);
        sb.append(", municipio='").append(municipio).append('\'');
        sb.append(", estadoID=").append(estadoID);
        sb.append(", estado='").append(estado).append('\'');
        sb.append(", reference='").append(reference).append('\'');
        sb.append(", alias='").append(alias).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
