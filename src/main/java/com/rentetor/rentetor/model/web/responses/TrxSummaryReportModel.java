/*
 * Holds a transaction report summary as read by Gson: the subtotal, tip and total as strings, plus
 * a transaction count as an int.
 */
package com.rentetor.rentetor.model.web.responses;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

public class TrxSummaryReportModel {
    /**
     * Amounts stay as the String received, so any arithmetic or number formatting must parse them
     * first.
     */
    @SerializedName("subtotal")
    private String amountSubTotal;

    @SerializedName("tip")
    private String amountTip;

    @SerializedName("total")
    private String totalAmount;

    /**
     * Primitive int, so a missing total_transactions key leaves 0 rather than null.
     */
    @SerializedName("total_transactions")
    private int totalOfTransactions;

    public String getAmountSubTotal() {
        return amountSubTotal;
    }

    public String getAmountTip() {
        return amountTip;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public int getTotalOfTransactions() {
        return totalOfTransactions;
    }

    public void setAmountSubTotal(@Nullable String amountSubTotal) {
        this.amountSubTotal = amountSubTotal;
    }

    public void setAmountTip(String amountTip) {
        this.amountTip = amountTip;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public void setTotalOfTransactions(int totalOfTransactions) {
        this.totalOfTransactions = totalOfTransactions;
    }
}
