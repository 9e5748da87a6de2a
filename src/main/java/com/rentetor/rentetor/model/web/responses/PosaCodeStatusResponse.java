/*
 * Carries the status of a checked code together with a minimum amount and a type string, on top of
 * the shared BaseResponse fields.
 */
package com.rentetor.rentetor.model.web.responses;

import java.math.BigDecimal;

public class PosaCodeStatusResponse extends BaseResponse {

    /**
     * A primitive int, so a missing key reads as 0 and can't be told apart from a sent 0.
     */
    private int codeStatus;

    /**
     * BigDecimal keeps the decimal amount exact, with no binary rounding; it is null when absent.
     */
    private BigDecimal montoMinimo;

    private String tipo;

    public int getCodeStatus() {
        return codeStatus;
    }

    public BigDecimal getMontoMinimo() {
        return montoMinimo;
    }

    public String getTipo() {
        return tipo;
    }

    public void setCodeStatus(int codeStatus) {
        this.codeStatus = codeStatus;
    }

    public void setMontoMinimo(BigDecimal montoMinimo) {
        this.montoMinimo = montoMinimo;
    }

    public void setTipo(String tipo) {
        this.tipo = tipo;
    }

    /**
     * Prints only this class's three fields, not those inherited from BaseResponse.
     */
    @Override
    public String toString() {
        return "PosaCodeStatusResponse{" +
                "codeStatus=" + codeStatus +
                ", montoMinimo=" + montoMinimo +
                ", tipo='" + tipo + '\'' +
                '}';
    }
}
