/*
 * Address fields returned by the address call, with a postal code, street, city, neighborhood,
 * district, coordinates, exterior and interior numbers, country, a completion marker and an update
 * time. The capitalized field names serve as the keys when mapped by field name.
 */
package com.rentetor.rentetor.model.web.responses;

public final class AddressData {

    /**
     * Held as a nullable Integer, unlike the other address parts, which are Strings.
     */
    private Integer CP;

    private String Calle;

    private String Ciudad;

    private String Colonia;

    private String Delegacion;

    /**
     * Latitude and longitude stay as Strings, so callers parse them before any numeric use.
     */
    private String Latitud;

    private String Longitud;

    private String NumExterior;

    private String NumInterior;

    private String Pais;

    /**
     * A String here, while the step and phone response data use a Boolean for completed, so
     * callers compare text rather than test a flag.
     */
    private String completed;

    /**
     * A boxed Long that stays null when the payload omits it.
     */
    private Long updatedAt;

    public final Integer getCP() {
        return CP;
    }

    public final String getCalle() {
        return Calle;
    }

    public final String getCiudad() {
        return Ciudad;
    }

    public final String getColonia() {
        return Colonia;
    }

    public final String getCompleted() {
        return completed;
    }

    public final String getDelegacion() {
        return Delegacion;
    }

    public final String getLatitud() {
        return Latitud;
    }

    public final String getLongitud() {
        return Longitud;
    }

    public final String getNumExterior() {
        return NumExterior;
    }

    public final String getNumInterior() {
        return NumInterior;
    }

    public final String getPais() {
        return Pais;
    }

    public final Long getUpdatedAt() {
        return updatedAt;
    }

    public final void setCP(Integer num) {
        CP = num;
    }

    public final void setCalle(String str) {
        Calle = str;
    }

    public final void setCiudad(String str) {
        Ciudad = str;
    }

    public final void setColonia(String str) {
        Colonia = str;
    }

    public final void setCompleted(String str) {
        completed = str;
    }

    public final void setDelegacion(String str) {
        Delegacion = str;
    }

    public final void setLatitud(String str) {
        Latitud = str;
    }

    public final void setLongitud(String str) {
        Longitud = str;
    }

    public final void setNumExterior(String str) {
        NumExterior = str;
    }

    public final void setNumInterior(String str) {
        NumInterior = str;
    }

    public final void setPais(String str) {
        Pais = str;
    }

    public final void setUpdatedAt(Long l) {
        updatedAt = l;
    }
}
