/*
 * Base for card requests that holds the card number, sent by Gson as tarjeta. clearSensitiveData
 * nulls it, and JalsaLioChangePinRequest and JalsaLioLockRequest call this first before handling
 * their own fields.
 */
package com.rentetor.rentetor.model.web.requests;

import com.google.gson.annotations.SerializedName;

import callbacks.SensitiveDataClearable;

public class JalsaLioBaseRequest implements SensitiveDataClearable {
    @SerializedName("tarjeta")
    private String cardNumber;

    @Override
    public void clearSensitiveData() {
        cardNumber = null;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

}
