/*
 * Groups two Nombre* text fields, the url_front and url_back strings and an Integer
 * TipoValidacion, each set and read through a final accessor that stores the value unchanged. The
 * field names mix capitalised and snake_case styles, and the accessors keep those exact spellings
 * (getUrl_back, getNombreAnverso), so any code that looks up properties by name must use them as
 * written.
 */
package com.rentetor.rentetor.model.jalsalio;

public final class IdentificationDocs {
    private String NombreAnverso;
    private String NombreReverso;
    private Integer TipoValidacion;
    private String url_back;
    private String url_front;

    public final String getNombreAnverso() {
        return this.NombreAnverso;
    }

    public final void setNombreAnverso(String nombreAnverso) {
        this.NombreAnverso = nombreAnverso;
    }

    public final String getNombreReverso() {
        return this.NombreReverso;
    }

    public final void setNombreReverso(String nombreReverso) {
        this.NombreReverso = nombreReverso;
    }

    public final Integer getTipoValidacion() {
        return this.TipoValidacion;
    }

    public final void setTipoValidacion(Integer tipoValidacion) {
        this.TipoValidacion = tipoValidacion;
    }

    public final String getUrl_back() {
        return this.url_back;
    }

    public final void setUrl_back(String url_back) {
        this.url_back = url_back;
    }

    public final String getUrl_front() {
        return this.url_front;
    }

    public final void setUrl_front(String url_front) {
        this.url_front = url_front;
    }

}
