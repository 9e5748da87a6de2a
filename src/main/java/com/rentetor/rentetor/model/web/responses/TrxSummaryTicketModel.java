/*
 * Holds the ticket view of a transaction summary as read by Gson from Spanish and English JSON
 * keys. It keeps the amounts as strings, the commerce and device names, refund and transaction
 * counts, and two lists of breakdown entries. The emisor list holds
 * TrxSummaryTicketCardIssuerEntry items, each keyed by marca. The tipo list holds
 * TrxSummaryTicketPaymentTypeEntry items, each keyed by tipo. Every entry carries its own amount
 * and count.
 */
package com.rentetor.rentetor.model.web.responses;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TrxSummaryTicketModel {
    @SerializedName("subtotal")
    private String amountSubTotal;

    @SerializedName("tip")
    private String amountTip;

    /**
     * Null when the key is absent but an empty list for an empty JSON array, so callers that
     * iterate it must check for null first.
     */
    @SerializedName("emisor")
    private List<TrxSummaryTicketCardIssuerEntry> cardIssuer;

    @SerializedName("commerce")
    private String commerceName;

    @SerializedName("dispositivo")
    private String deviceName;

    @SerializedName("tipo")
    private List<TrxSummaryTicketPaymentTypeEntry> paymentType;

    @SerializedName("total")
    private String totalAmount;

    /**
     * Read from devoluciones; as a primitive int it is 0 when the key is missing.
     */
    @SerializedName("devoluciones")
    private int totalOfRefunds;

    @SerializedName("total_transactions")
    private int totalOfTransactions;

    public String getAmountSubTotal() {
        return amountSubTotal;
    }

    public String getAmountTip() {
        return amountTip;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it are seen by this
     * object.
     */
    public List<TrxSummaryTicketCardIssuerEntry> getCardIssuer() {
        return cardIssuer;
    }

    public String getCommerceName() {
        return commerceName;
    }

    public String getDeviceName() {
        return deviceName;
    }

    /**
     * Like getCardIssuer, this hands out the stored list, which may be null.
     */
    public List<TrxSummaryTicketPaymentTypeEntry> getPaymentType() {
        return paymentType;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public int getTotalOfRefunds() {
        return totalOfRefunds;
    }

    public int getTotalOfTransactions() {
        return totalOfTransactions;
    }

    public void setAmountSubTotal(String amountSubTotal) {
        this.amountSubTotal = amountSubTotal;
    }

    public void setAmountTip(String amountTip) {
        this.amountTip = amountTip;
    }

    public void setCardIssuer(List<TrxSummaryTicketCardIssuerEntry> cardIssuer) {
        this.cardIssuer = cardIssuer;
    }

    public void setCommerceName(String commerceName) {
        this.commerceName = commerceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setPaymentType(List<TrxSummaryTicketPaymentTypeEntry> paymentType) {
        this.paymentType = paymentType;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public void setTotalOfRefunds(int totalOfRefunds) {
        this.totalOfRefunds = totalOfRefunds;
    }

    public void setTotalOfTransactions(int totalOfTransactions) {
        this.totalOfTransactions = totalOfTransactions;
    }
}
