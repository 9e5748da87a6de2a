/*
 * Mutable holder for a card's balance, holder, clabe, expiry, masked number, manufacturing
 * details, level and status text, with a plain getter and setter per field and no checks. It
 * matches PhysicalCardData field for field, yet the two declare no common supertype, so one cannot
 * stand in for the other without copying values.
 */
package com.rentetor.rentetor.model.jalsalio;

public final class VirtualCardData {

    /**
     * Balance is kept as text; any numeric use needs parsing by the caller.
     */
    private String balance;
    private String cardManufacturing;
    private String cardManufacturingCode;
    private String cardholder;
    private String clabe;
    private String expirationDate;
    /**
     * Boxed Boolean: null means unset, distinct from false, and unboxing it then throws
     * NullPointerException.
     */
    private Boolean isActive;

    /**
     * Boxed, so the getter may return null.
     */
    private Integer level;
    /**
     * Stored as given; this class applies no masking.
     */
    private String maskedPan;
    private String status;
    private String statusDescription;

    public final Boolean isActive() {
        return isActive;
    }

    public final String getBalance() {
        return balance;
    }

    public final String getCardManufacturing() {
        return cardManufacturing;
    }

    public final String getCardManufacturingCode() {
        return cardManufacturingCode;
    }

    public final String getCardholder() {
        return cardholder;
    }

    public final String getClabe() {
        return clabe;
    }

    public final String getExpirationDate() {
        return expirationDate;
    }

    public final Integer getLevel() {
        return level;
    }

    public final String getMaskedPan() {
        return maskedPan;
    }

    public final String getStatus() {
        return status;
    }

    public final String getStatusDescription() {
        return statusDescription;
    }

    /**
     * Writes isActive although the setter is named setActive, pairing with the isActive getter.
     */
    public final void setActive(Boolean isActive) {
        this.isActive = isActive;
    }

    public final void setBalance(String balance) {
        this.balance = balance;
    }

    public final void setCardManufacturing(String cardManufacturing) {
        this.cardManufacturing = cardManufacturing;
    }

    public final void setCardManufacturingCode(String cardManufacturingCode) {
        this.cardManufacturingCode = cardManufacturingCode;
    }

    public final void setCardholder(String cardholder) {
        this.cardholder = cardholder;
    }

    public final void setClabe(String clabe) {
        this.clabe = clabe;
    }

    public final void setExpirationDate(String expirationDate) {
        this.expirationDate = expirationDate;
    }

    public final void setLevel(Integer level) {
        this.level = level;
    }

    public final void setMaskedPan(String maskedPan) {
        this.maskedPan = maskedPan;
    }

    public final void setStatus(String status) {
        this.status = status;
    }

    public final void setStatusDescription(String statusDescription) {
        this.statusDescription = statusDescription;
    }
}
