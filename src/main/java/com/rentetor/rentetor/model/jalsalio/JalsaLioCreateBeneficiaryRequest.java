/*
 * Request body holding the beneficiary's name and relationship as plain strings. Setters store
 * whatever they get, including null or empty values, and nothing here checks the relationship
 * against a fixed set.
 */
package com.rentetor.rentetor.model.jalsalio;

public final class JalsaLioCreateBeneficiaryRequest {


    private String beneficiaryName;
    private String beneficiaryRelationship;

    public final String getBeneficiaryName() {
        return beneficiaryName;
    }

    public final String getBeneficiaryRelationship() {
        return beneficiaryRelationship;
    }


    public final void setBeneficiaryName(String beneficiaryName) {
        this.beneficiaryName = beneficiaryName;
    }

    public final void setBeneficiaryRelationship(String beneficiaryRelationship) {
        this.beneficiaryRelationship = beneficiaryRelationship;
    }


}
