/*
 * Wraps the single CardAccountModel found under the JSON key "cuenta", so Gson parses the outer
 * object straight into the nested account.
 */
package com.rentetor.rentetor.model.jalsalio;

import com.google.gson.annotations.SerializedName;

public class CardInfoModel {

    @SerializedName("cuenta")
    private CardAccountModel account;


    public CardAccountModel getAccount() {
        return account;
    }

    public void setAccount(CardAccountModel account) {
        this.account = account;
    }
}
