/*
 * Mutable record of four Parentesco text values, a completion flag and an update stamp, with plain
 * get and set pairs and no validation.
 */
package com.rentetor.rentetor.model.jalsalio;

public final class PublicFigureData {
    /**
     * Boxed, so null means unset, which is distinct from false.
     */
    private Boolean completed;
    /**
     * The capitalized field names are kept as they stand; only the accessors follow Java naming.
     */
    private String ParentescoNombre;
    private String ParentescoPeriodo;
    private String ParentescoPersonaPublica;
    private String ParentescoPuesto;
    /**
     * Boxed Long, null until set; this class does not fix its unit.
     */
    private Long updatedAt;

    public final Boolean getCompleted() {
        return completed;
    }

    public final String getParentescoNombre() {
        return ParentescoNombre;
    }

    public final String getParentescoPeriodo() {
        return ParentescoPeriodo;
    }

    public final String getParentescoPersonaPublica() {
        return ParentescoPersonaPublica;
    }

    public final String getParentescoPuesto() {
        return ParentescoPuesto;
    }

    public final Long getUpdatedAt() {
        return updatedAt;
    }

    public final void setCompleted(Boolean completed) {
        this.completed = completed;
    }


    public final void setParentescoNombre(String parentescoNombre) {
        // Assigns the field directly; the parameter name differs from the field only in case, so
        // nothing is shadowed and no this is needed.
        ParentescoNombre = parentescoNombre;
    }

    public final void setParentescoPeriodo(String parentescoPeriodo) {
        ParentescoPeriodo = parentescoPeriodo;
    }

    public final void setParentescoPersonaPublica(String parentescoPersonaPublica) {
        ParentescoPersonaPublica = parentescoPersonaPublica;
    }


    public final void setParentescoPuesto(String parentescoPuesto) {
        ParentescoPuesto = parentescoPuesto;
    }

    public final void setUpdatedAt(Long updatedAt) {
        this.updatedAt = updatedAt;
    }


}
