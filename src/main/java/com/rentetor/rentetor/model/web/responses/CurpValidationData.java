/*
 * Holds the result of a CURP check as plain string fields that Gson fills from JSON. Each getter
 * and setter reads or replaces one field with no checks or conversion. Three fields use
 * @SerializedName because their JSON keys are snake_case. The rest match their keys by field name.
 */
package com.rentetor.rentetor.model.web.responses;

import com.google.gson.annotations.SerializedName;

public final class CurpValidationData {
    /**
     * The annotation ties this field to the key apellido_materno, so the Java name can change
     * without breaking parsing. Removing the annotation would break it.
     */
    @SerializedName("apellido_materno")
    private String apellidoMaterno;
    @SerializedName("apellido_paterno")
    private String apellidoPaterno;
    private String curp;
    private String entidad;
    /**
     * Kept as the raw string from the key fecha_nacimiento; no date parsing or format check
     * happens here.
     */
    @SerializedName("fecha_nacimiento")
    private String fechaNacimiento;
    private String genero;
    private String nombre;

    public final String getApellidoMaterno() {
        return apellidoMaterno;
    }

    public final String getApellidoPaterno() {
        return apellidoPaterno;
    }

    public final String getCurp() {
        return curp;
    }

    public final String getEntidad() {
        return entidad;
    }

    public final String getFechaNacimiento() {
        return fechaNacimiento;
    }

    public final String getGenero() {
        return genero;
    }

    public final String getNombre() {
        return nombre;
    }

    public final void setApellidoMaterno(String apellidoMaterno) {
        this.apellidoMaterno = apellidoMaterno;
    }

    public final void setApellidoPaterno(String apellidoPaterno) {
        this.apellidoPaterno = apellidoPaterno;
    }

    public final void setCurp(String curp) {
        this.curp = curp;
    }

    public final void setEntidad(String entidad) {
        this.entidad = entidad;
    }

    public final void setFechaNacimiento(String fechaNacimiento) {
        this.fechaNacimiento = fechaNacimiento;
    }

    public final void setGenero(String genero) {
        this.genero = genero;
    }

    public final void setNombre(String nombre) {
        this.nombre = nombre;
    }
}
