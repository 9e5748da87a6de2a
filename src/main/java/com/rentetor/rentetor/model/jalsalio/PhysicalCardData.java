/*
 * Mutable holder for one card's balance, holder, clabe, expiry, masked number, manufacturing
 * details, level and status text, with one getter and one setter per field. No method checks or
 * converts anything: each setter stores exactly what it receives and each getter returns it, so
 * every field reads null until set. The class is final, and its field set and accessor names match
 * VirtualCardData one for one.
 */
package com.rentetor.rentetor.model.jalsalio;

public final class PhysicalCardData {
    private String balance;
    private String cardManufacturing;
    private String cardManufacturingCode;
    private String cardholder;
    private String clabe;
    private String expirationDate;
    /**
     * Boxed, so null means never set, which differs from false; the getter is isActive and the
     * setter setActive.
     */
    private Boolean isActive;
    private Integer level;
    private String maskedPan;
    private String status;
    private String statusDescription;

    /**
     * Unboxing this in a condition throws NullPointerException while the field is still null.
     */
    public final Boolean isActive() {
        return this.isActive;
    }

    /**
     * Balance is text, so no arithmetic or rounding happens here.
     */
    public final String getBalance() {
        return this.balance;
    }

    public final String getCardManufacturing() {
        return this.cardManufacturing;
    }

    public final String getCardManufacturingCode() {
        return this.cardManufacturingCode;
    }

    public final String getCardholder() {
        return this.cardholder;
    }

    public final String getClabe() {
        return this.clabe;
    }

    public final String getExpirationDate() {
        return this.expirationDate;
    }

    /**
     * Boxed Integer, so this may return null.
     */
    public final Integer getLevel() {
        return this.level;
    }

    public final String getMaskedPan() {
        return this.maskedPan;
    }

    public final String getStatus() {
        return this.status;
    }

    public final String getStatusDescription() {
        return this.statusDescription;
    }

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
