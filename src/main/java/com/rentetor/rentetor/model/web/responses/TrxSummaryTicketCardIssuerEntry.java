package com.rentetor.rentetor.model.web.responses;

import com.google.gson.annotations.SerializedName;

/**
 * Entry model, used to represent an entry of the "Issuers" section in the Tickets type of Summary Report response.
 */
public class TrxSummaryTicketCardIssuerEntry {
    /**
     * The wire key is "marca"; only the Java name says issuer.
     */
    @SerializedName("marca")
    private String cardIssuer;

    /**
     * Key is "total_amount" here, while the report and ticket models read "total". The amount is
     * kept as text.
     */
    @SerializedName("total_amount")
    private String totalAmount;

    @SerializedName("total_transactions")
    private int totalOfTransactions;

    public String getCardIssuer() {
        return cardIssuer;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public int getTotalOfTransactions() {
        return totalOfTransactions;
    }

    public void setCardIssuer(String cardIssuer) {
        this.cardIssuer = cardIssuer;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public void setTotalOfTransactions(int totalOfTransactions) {
        this.totalOfTransactions = totalOfTransactions;
    }
}
