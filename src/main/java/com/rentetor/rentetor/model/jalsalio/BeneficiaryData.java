/*
 * Holds a beneficiary record: a completion flag, name, relationship and an update value. Every
 * field is a boxed type or String, so each stays null until set.
 */
package com.rentetor.rentetor.model.jalsalio;

public final class BeneficiaryData {
    private Boolean completed;
    /**
     * NombreBeneficiario and Parentesco keep capitalized field names, which field-name-based
     * mapping uses verbatim.
     */
    private String NombreBeneficiario;
    private String Parentesco;
    /**
     * updatedAt is a Long with no unit or conversion applied here.
     */
    private Long updatedAt;

    public final Boolean getCompleted() {
        return completed;
    }

    public final String getNombreBeneficiario() {
        return NombreBeneficiario;
    }

    public final String getParentesco() {
        return Parentesco;
    }

    public final Long getUpdatedAt() {
        return updatedAt;
    }

    public final void setCompleted(Boolean completed) {
        this.completed = completed;
    }

    public final void setNombreBeneficiario(String NombreBeneficiario) {
        this.NombreBeneficiario = NombreBeneficiario;
    }

    public final void setParentesco(String Parentesco) {
        this.Parentesco = Parentesco;
    }

    public final void setUpdatedAt(Long updatedAt) {
        this.updatedAt = updatedAt;
    }


}
