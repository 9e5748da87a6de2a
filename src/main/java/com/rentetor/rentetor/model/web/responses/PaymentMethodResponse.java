/*
 * Wraps a server message and the list of payment-method entries that Gson reads from the JSON
 * "data" array.
 */
package com.rentetor.rentetor.model.web.responses;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PaymentMethodResponse {

    private String message;

    /**
     * The list stays null when "data" is absent and is empty for an empty array, so callers need
     * to handle both.
     */
    @SerializedName("data")
    private List<PaymentMethodEntry> paymentMethodEntries;

    public String getMessage() {
        return message;
    }

    public List<PaymentMethodEntry> getPaymentMethodEntries() {
        return paymentMethodEntries;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setPaymentMethodEntries(List<PaymentMethodEntry> paymentMethodEntries) {
        this.paymentMethodEntries = paymentMethodEntries;
    }
}
