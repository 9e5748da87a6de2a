/*
 * Groups a Beneficiary, a BusinessPartner, a PublicFigure and a Wallet with its own completion
 * flag; getters return the stored objects themselves, not copies.
 */
package com.rentetor.rentetor.model.jalsalio;

public final class UserLevelThree {

    /**
     * Null until set; the getters do not create a default object.
     */
    private Beneficiary beneficiary;

    private BusinessPartner businessPartner;

    /**
     * Independent of the sub-objects' own flags; nothing here derives it from them, so it has to
     * be set separately.
     */
    private Boolean completed;

    private PublicFigure publicFigure;

    private Wallet wallet;

    public final Beneficiary getBeneficiary() {
        return beneficiary;
    }

    public final BusinessPartner getBusinessPartner() {
        return businessPartner;
    }

    public final Boolean getCompleted() {
        return completed;
    }

    public final PublicFigure getPublicFigure() {
        return publicFigure;
    }

    public final Wallet getWallet() {
        return wallet;
    }

    public final void setBeneficiary(Beneficiary beneficiary) {
        this.beneficiary = beneficiary;
    }

    public final void setBusinessPartner(BusinessPartner businessPartner) {
        this.businessPartner = businessPartner;
    }

    public final void setCompleted(Boolean completed) {
        this.completed = completed;
    }

    public final void setPublicFigure(PublicFigure publicFigure) {
        this.publicFigure = publicFigure;
    }

    public final void setWallet(Wallet wallet) {
        this.wallet = wallet;
    }


}
