/*
 * Adds a nip, serialized as nip, to the inherited card number.
 */
package com.rentetor.rentetor.model.web.requests;

import com.google.gson.annotations.SerializedName;

public class JalsaLioChangePinRequest extends JalsaLioBaseRequest {

    @SerializedName("nip")
    private String nip;

    /**
     * Calls the base first so the card number is cleared along with the nip.
     */
    @Override
    public void clearSensitiveData() {
        super.clearSensitiveData();
        nip = null;
    }

    public String getNip() {
        return nip;
    }

    public void setNip(String nip) {
        this.nip = nip;
    }
}
