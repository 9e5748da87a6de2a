/*
 * Mutable record of two Integer amounts, a text frequency, a completion flag and a Long update
 * stamp, each with a plain getter and setter.
 */
package com.rentetor.rentetor.model.jalsalio;

public final class WalletData {

    /**
     * Boxed Integer, so the getter may return null, and unboxing it in arithmetic then throws.
     */
    private Integer CantidadMensual;

    private Boolean completed;

    private String FrecuenciaMensual;

    private Integer MontoMensual;

    private Long updatedAt;


    public final Integer getCantidadMensual() {
        return CantidadMensual;
    }

    public final Boolean getCompleted() {
        return completed;
    }

    public final String getFrecuenciaMensual() {
        return FrecuenciaMensual;
    }

    public final Integer getMontoMensual() {
        return MontoMensual;
    }

    public final Long getUpdatedAt() {
        return updatedAt;
    }


    /**
     * Assigns without this because the field name is capitalized and the parameter is not.
     */
    public final void setCantidadMensual(Integer cantidadMensual) {
        CantidadMensual = cantidadMensual;
    }

    public final void setCompleted(Boolean completed) {
        this.completed = completed;
    }

    public final void setFrecuenciaMensual(String frecuenciaMensual) {
        FrecuenciaMensual = frecuenciaMensual;
    }

    public final void setMontoMensual(Integer montoMensual) {
        MontoMensual = montoMensual;
    }


    public final void setUpdatedAt(Long updatedAt) {
        this.updatedAt = updatedAt;
    }

}
