/*
 * Holds the card number, expiry and nip for an activation call. Gson sends them under the keys
 * tarjeta, expiracion and nip. The class implements SensitiveDataClearable so all three can be
 * wiped together.
 */
package com.rentetor.rentetor.model.web.requests;

import com.google.gson.annotations.SerializedName;

import callbacks.SensitiveDataClearable;

public class JalsaLioActivationRequest implements SensitiveDataClearable {

    @SerializedName("tarjeta")
    private String cardNumber;

    @SerializedName("expiracion")
    private String cardExpiryDate;

    @SerializedName("nip")
    private String cardNip;

    /**
     * Nulls all three fields, which is every field this class holds, so a cleared request carries
     * no card data.
     */
    @Override
    public void clearSensitiveData() {
        cardNumber = null;
        cardExpiryDate = null;
        cardNip = null;
    }

    public String getCardExpiryDate() {
        return cardExpiryDate;
    }

    public String getCardNip() {
        return cardNip;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public void setCardExpiryDate(String cardExpiryDate) {
        this.cardExpiryDate = cardExpiryDate;
    }

    public void setCardNip(String cardNip) {
        this.cardNip = cardNip;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }
}
