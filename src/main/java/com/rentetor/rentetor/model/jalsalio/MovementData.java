/*
 * Describes one account movement with its amount, parties, references, date text and a transit
 * flag, and is Serializable so the whole object can go through Java serialization. Most accessors
 * just store and return fields. getFormattedAmount is the one piece of logic: it turns the Float
 * amount into display text and falls back to a plain number if formatting throws, reporting the
 * failure to Logger2.
 */
package com.rentetor.rentetor.model.jalsalio;


import java.io.Serializable;

import logging.Logger2;

public final class MovementData implements Serializable {
    /**
     * Float, so amounts carry binary rounding, and null means no amount; getFormattedAmount turns
     * null into an empty string.
     */
    private Float amount;
    private String authorization;
    private String beneficiaryAccount;
    private String beneficiaryName;
    private String bussinessName;
    private String concept;
    private String currency;
    /**
     * Text, not a parsed date; no conversion happens here.
     */
    private String date;
    /**
     * Primitive, so it is false until set.
     */
    private boolean inTransit;
    private String movementId;
    private String reference;
    private String trackingNumber;
    private String type;

    public final Float getAmount() {
        return this.amount;
    }

    public final void setAmount(Float amount) {
        this.amount = amount;
    }

    public final String getAuthorization() {
        return this.authorization;
    }

    public final void setAuthorization(String authorization) {
        this.authorization = authorization;
    }

    public final String getBeneficiaryAccount() {
        return this.beneficiaryAccount;
    }

    public final void setBeneficiaryAccount(String beneficiaryAccount) {
        this.beneficiaryAccount = beneficiaryAccount;
    }

    public final String getBeneficiaryName() {
        return this.beneficiaryName;
    }

    public final void setBeneficiaryName(String beneficiaryName) {
        this.beneficiaryName = beneficiaryName;
    }

    public final String getBussinessName() {
        return this.bussinessName;
    }

    public final void setBussinessName(String bussinessName) {
        this.bussinessName = bussinessName;
    }

    public final String getConcept() {
        return this.concept;
    }

    public final void setConcept(String concept) {
        this.concept = concept;
    }

    public final String getCurrency() {
        return this.currency;
    }

    public final void setCurrency(String currency) {
        this.currency = currency;
    }

    public final String getDate() {
        return this.date;
    }

    public final void setDate(String date) {
        this.date = date;
    }

    /**
     * Returns "" for a null amount; otherwise formats with a dollar sign, grouping separators and
     * two decimals. For example, 1234.5f gives "$1,234.50" under an English default locale, since
     * String.format without a Locale uses the default one.
     */
    public final String getFormattedAmount() {
        if (this.amount == null) {
            return "";
        }
        String formatted;
        try {
            formatted = String.format("$%,.2f", this.amount);
        } catch (Exception e) {
            // On failure the exception is logged and the raw float text is used instead, so 1234.5
            // becomes "1234.5", with no symbol and no grouping.
            Logger2.logInstance.logException(e);
            Float amount = this.amount;
            if (amount != null) {
                formatted = String.valueOf(amount.floatValue());
                if (formatted == null) {
                    formatted = "";
                }
            } else {
                formatted = "";
            }
        }
        return formatted;
    }

    public final boolean getInTransit() {
        return this.inTransit;
    }

    public final void setInTransit(boolean inTransit) {
        this.inTransit = inTransit;
    }

    public final String getMovementId() {
        return this.movementId;
    }

    public final void setMovementId(String movementId) {
        this.movementId = movementId;
    }

    public final String getReference() {
        return this.reference;
    }

    public final void setReference(String reference) {
        this.reference = reference;
    }

    public final String getTrackingNumber() {
        return this.trackingNumber;
    }

    public final void setTrackingNumber(String trackingNumber) {
        this.trackingNumber = trackingNumber;
    }

    public final String getType() {
        return this.type;
    }

    public final void setType(String type) {
        this.type = type;
    }

}
