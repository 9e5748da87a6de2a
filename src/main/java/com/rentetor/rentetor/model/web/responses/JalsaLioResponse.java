/*
 * Response whose JSON data object Gson maps into a CardInfoModel held in a field named info.
 */
package com.rentetor.rentetor.model.web.responses;

import com.rentetor.rentetor.model.jalsalio.CardInfoModel;
import com.google.gson.annotations.SerializedName;

public class JalsaLioResponse {

    @SerializedName("data")
    private CardInfoModel info;

    public CardInfoModel getInfo() {
        return info;
    }

    public void setInfo(CardInfoModel info) {
        this.info = info;
    }
}
