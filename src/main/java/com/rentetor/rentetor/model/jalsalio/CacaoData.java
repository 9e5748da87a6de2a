/*
 * Plain mutable record of five text fields and three Integer fields, each reached through a final
 * getter and setter that store and return the value unchanged. Nothing is validated, parsed or
 * formatted, and any field that was never set reads back as null.
 */
package com.rentetor.rentetor.model.jalsalio;

public final class CacaoData {
    private String accountCacao;
    private String card;
    private Integer cardholderID;
    private String clabe;
    /**
     * Kept as raw text; no date parsing or format check happens in this class, so any string is
     * accepted.
     */
    private String expirationDate;
    private Integer folio;
    /**
     * Null when never set; nothing here interprets the code.
     */
    private String rejectionCode;
    /**
     * Boxed Integer, so a missing value is null rather than 0.
     */
    private Integer reqID;

    public final String getAccountCacao() {
        return this.accountCacao;
    }

    public final void setAccountCacao(String accountCacao) {
        this.accountCacao = accountCacao;
    }

    public final String getCard() {
        return this.card;
    }

    public final void setCard(String card) {
        this.card = card;
    }

    public final Integer getCardholderID() {
        return this.cardholderID;
    }

    public final void setCardholderID(Integer cardholderID) {
        this.cardholderID = cardholderID;
    }

    public final String getClabe() {
        return this.clabe;
    }

    public final void setClabe(String clabe) {
        this.clabe = clabe;
    }

    public final String getExpirationDate() {
        return this.expirationDate;
    }

    public final void setExpirationDate(String expirationDate) {
        this.expirationDate = expirationDate;
    }

    public final Integer getFolio() {
        return this.folio;
    }

    public final void setFolio(Integer folio) {
        this.folio = folio;
    }

    public final String getRejectionCode() {
        return this.rejectionCode;
    }

    public final void setRejectionCode(String rejectionCode) {
        this.rejectionCode = rejectionCode;
    }

    public final Integer getReqID() {
        return this.reqID;
    }

    public final void setReqID(Integer reqID) {
        this.reqID = reqID;
    }

}
