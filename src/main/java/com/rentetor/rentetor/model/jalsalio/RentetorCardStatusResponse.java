/*
 * Serializable holder for a card status integer that Gson maps from the JSON key estatus; it stays
 * 0 when that key is absent.
 */
package com.rentetor.rentetor.model.jalsalio;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RentetorCardStatusResponse implements Serializable {


    @SerializedName("estatus")
    private int statusCard;

    public int getStatusCard() {
        return statusCard;
    }

    public void setStatusCard(int statusCard) {
        this.statusCard = statusCard;
    }

}
