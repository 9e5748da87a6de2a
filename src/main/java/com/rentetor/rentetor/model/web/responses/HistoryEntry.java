/*
 * Describes one transaction record: card, merchant, amount and status fields plus a nested
 * ResponseFields object, filled by a parser or by setters. Unlike the final classes beside it,
 * this class and its accessors are not final, so it can be subclassed. Values are stored as
 * received. No total is computed from amount and tip, and dates and ids stay strings.
 */
package com.rentetor.rentetor.model.web.responses;

import java.math.BigDecimal;

public class HistoryEntry {
    private String affiliation;
    /**
     * Money fields use BigDecimal so decimal amounts keep their exact digits. Compare them with
     * compareTo, not equals, because equals also compares scale: 10.0 and 10.00 are unequal by
     * equals.
     */
    private BigDecimal amount;
    private String authorization;
    private String cardHolderName;
    private String cardType;
    /**
     * dateTime and expirationDate are raw strings; no format is parsed or checked here.
     */
    private String dateTime;
    private String email;
    private String entryMode;
    private String expirationDate;
    /**
     * idTransaction and idTransactionType are plain strings, not enums, so any value from the
     * response is kept as is.
     */
    private String idTransaction;
    private String idTransactionType;
    /**
     * A primitive boolean, so it is false rather than null when the key is absent. A parser that
     * maps by field name reads it from the key isPendingSignatureUpload, not from the accessor
     * names.
     */
    private boolean isPendingSignatureUpload;
    private String merchantAddress;
    private String merchantAlias;
    private String merchantBank;
    private String merchantName;
    private String pan;
    /**
     * A nested object held by reference; null when the record carries no such key.
     */
    private ResponseFields responseFields;
    private BigDecimal tip;
    /**
     * totalAmount is a separate stored value, not computed from amount and tip. Changing amount
     * through its setter leaves totalAmount as it was.
     */
    private BigDecimal totalAmount;
    /**
     * The lowercase r in totalresult is its key under name-based mapping. Renaming the field to
     * totalResult would leave it null after parsing.
     */
    private Integer totalresult;
    private String tranUrl;
    private String transactionStatus;

    public String getAffiliation() {
        return this.affiliation;
    }

    public BigDecimal getAmount() {
        return this.amount;
    }

    public String getAuthorization() {
        return this.authorization;
    }

    public String getCardHolderName() {
        return this.cardHolderName;
    }

    public String getCardType() {
        return this.cardType;
    }

    public String getDateTime() {
        return this.dateTime;
    }

    public String getEmail() {
        return this.email;
    }

    public String getEntryMode() {
        return this.entryMode;
    }

    public String getExpirationDate() {
        return this.expirationDate;
    }

    public String getIdTransaction() {
        return this.idTransaction;
    }

    public String getIdTransactionType() {
        return this.idTransactionType;
    }

    public String getMerchantAddress() {
        return this.merchantAddress;
    }

    public String getMerchantAlias() {
        return this.merchantAlias;
    }

    public String getMerchantBank() {
        return this.merchantBank;
    }

    public String getMerchantName() {
        return this.merchantName;
    }

    public String getPan() {
        return this.pan;
    }

    public ResponseFields getResponseFields() {
        return this.responseFields;
    }

    public BigDecimal getTip() {
        return this.tip;
    }

    public BigDecimal getTotalAmount() {
        return this.totalAmount;
    }

    public Integer getTotalresult() {
        return this.totalresult;
    }

    public String getTranUrl() {
        return this.tranUrl;
    }

    public String getTransactionStatus() {
        return this.transactionStatus;
    }

    public boolean isPendingSignatureUpload() {
        return this.isPendingSignatureUpload;
    }

    public void setAffiliation(String affiliation) {
        this.affiliation = affiliation;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    public void setAuthorization(String authorization) {
        this.authorization = authorization;
    }

    public void setCardHolderName(String cardHolderName) {
        this.cardHolderName = cardHolderName;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setEntryMode(String entryMode) {
        this.entryMode = entryMode;
    }

    public void setExpirationDate(String expirationDate) {
        this.expirationDate = expirationDate;
    }

    public void setIdTransaction(String idTransaction) {
        this.idTransaction = idTransaction;
    }

    public void setIdTransactionType(String idTransactionType) {
        this.idTransactionType = idTransactionType;
    }

    public void setMerchantAddress(String merchantAddress) {
        this.merchantAddress = merchantAddress;
    }

    public void setMerchantAlias(String merchantAlias) {
        this.merchantAlias = merchantAlias;
    }

    public void setMerchantBank(String merchantBank) {
        this.merchantBank = merchantBank;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public void setPan(String pan) {
        this.pan = pan;
    }

    /**
     * The setter drops the is prefix while the field keeps it. JavaBeans introspection of the
     * isPendingSignatureUpload/setPendingSignatureUpload pair sees a property named
     * pendingSignatureUpload.
     */
    public void setPendingSignatureUpload(boolean isPendingSignatureUpload) {
        this.isPendingSignatureUpload = isPendingSignatureUpload;
    }

    public void setResponseFields(ResponseFields responseFields) {
        this.responseFields = responseFields;
    }

    public void setTip(BigDecimal tip) {
        this.tip = tip;
    }

    public void setTotalAmount(BigDecimal totalAmount) {
        this.totalAmount = totalAmount;
    }

    public void setTotalresult(Integer totalresult) {
        this.totalresult = totalresult;
    }

    public void setTranUrl(String tranUrl) {
        this.tranUrl = tranUrl;
    }

    public void setTransactionStatus(String transactionStatus) {
        this.transactionStatus = transactionStatus;
    }
}
