/*
 * Mutable bag of values: a completed flag, four Socio* text fields and an updatedAt number, each
 * reached through a final getter and setter that store and return the value with no checks or
 * defaults. Every field is a boxed type, so any value left unset reads back as null rather than
 * false or zero, and unboxing such a value throws NullPointerException.
 */
package com.rentetor.rentetor.model.jalsalio;

public final class BusinessPartnerData {
    private Boolean completed;
    private String SocioNombre;
    private String SocioPeriodo;
    private String SocioPersonaPublica;
    private String SocioPuesto;
    /**
     * Kept as a raw Long with no unit or conversion applied here; callers decide what the number
     * means.
     */
    private Long updatedAt;

    public final Boolean getCompleted() {
        return this.completed;
    }

    public final void setCompleted(Boolean completed) {
        this.completed = completed;
    }

    public final String getSocioNombre() {
        return this.SocioNombre;
    }

    public final void setSocioNombre(String socioNombre) {
        this.SocioNombre = socioNombre;
    }

    public final String getSocioPeriodo() {
        return this.SocioPeriodo;
    }

    public final void setSocioPeriodo(String socioPeriodo) {
        this.SocioPeriodo = socioPeriodo;
    }

    public final String getSocioPersonaPublica() {
        return this.SocioPersonaPublica;
    }

    public final void setSocioPersonaPublica(String socioPersonaPublica) {
        this.SocioPersonaPublica = socioPersonaPublica;
    }

    public final String getSocioPuesto() {
        return this.SocioPuesto;
    }

    public final void setSocioPuesto(String socioPuesto) {
        this.SocioPuesto = socioPuesto;
    }

    public final Long getUpdatedAt() {
        return this.updatedAt;
    }

    public final void setUpdatedAt(Long updatedAt) {
        this.updatedAt = updatedAt;
    }

}
