/*
 * Carries a single reader serial number. The SerializedName annotation fixes the JSON key as
 * readerSerialNumber even if the Java field is later renamed.
 */
package com.rentetor.rentetor.model.web.requests;

import com.google.gson.annotations.SerializedName;

public class KeyRequest {

    @SerializedName("readerSerialNumber")
    private String readerSerialNumber;

    public String getReaderSerialNumber() {
        return readerSerialNumber;
    }

    public void setReaderSerialNumber(String readerSerialNumber) {
        this.readerSerialNumber = readerSerialNumber;
    }
}
