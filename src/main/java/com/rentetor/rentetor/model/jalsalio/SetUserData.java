/*
 * Mutable holder for a boxed completion flag and five text fields, Correo, FechaNacimiento,
 * Nombre, PrimerApellido and SegundoApellido; each accessor only reads or writes its field.
 */
package com.rentetor.rentetor.model.jalsalio;

public final class SetUserData {

    /**
     * Boxed, so null until set, which is distinct from false.
     */
    private Boolean completed;
    private String Correo;
    /**
     * Kept as a String, so no date format is checked here.
     */
    private String FechaNacimiento;
    private String Nombre;
    private String PrimerApellido;
    private String SegundoApellido;

    public final Boolean getCompleted() {
        return completed;
    }

    public final String getCorreo() {
        return Correo;
    }

    public final String getFechaNacimiento() {
        return FechaNacimiento;
    }

    public final String getNombre() {
        return Nombre;
    }

    public final String getPrimerApellido() {
        return PrimerApellido;
    }

    public final String getSegundoApellido() {
        return SegundoApellido;
    }

    public final void setCompleted(Boolean completed) {
        this.completed = completed;
    }

    /**
     * The parameter shares the field's name, so this. is required; without it the parameter would
     * be assigned to itself.
     */
    public final void setCorreo(String Correo) {
        this.Correo = Correo;
    }

    public final void setFechaNacimiento(String FechaNacimiento) {
        this.FechaNacimiento = FechaNacimiento;
    }

    public final void setNombre(String Nombre) {
        this.Nombre = Nombre;
    }

    public final void setPrimerApellido(String primerApellido) {
        this.PrimerApellido = primerApellido;
    }

    public final void setSegundoApellido(String segundoApellido) {
        this.SegundoApellido = segundoApellido;
    }

}
