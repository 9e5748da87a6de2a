package com.rentetor.rentetor.model.web.responses;

import com.google.gson.annotations.SerializedName;

/**
 * Entry model, used to represent an entry of the "Types" section in the Tickets type of Summary Report response.
 */
public class TrxSummaryTicketPaymentTypeEntry {
    /**
     * Same key "tipo" as the list that holds these entries in TrxSummaryTicketModel, but here it
     * is one string.
     */
    @SerializedName("tipo")
    private String paymentType;

    @SerializedName("total_amount")
    private String totalAmount;

    /**
     * A missing key reads as 0, since the field is a primitive int.
     */
    @SerializedName("total_transactions")
    private int totalOfTransactions;

    public String getPaymentType() {
        return paymentType;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public int getTotalOfTransactions() {
        return totalOfTransactions;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public void setTotalOfTransactions(int totalOfTransactions) {
        this.totalOfTransactions = totalOfTransactions;
    }
}
