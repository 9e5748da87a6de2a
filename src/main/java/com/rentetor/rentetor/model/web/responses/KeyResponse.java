/*
 * Holds three string values from a key response, checkValue, encryptedIPEK and ksn, exactly as
 * received.
 */
package com.rentetor.rentetor.model.web.responses;

public class KeyResponse {
    private String checkValue;
    /**
     * Kept as an opaque string; this class does no decryption, decoding or format check.
     */
    private String encryptedIPEK;
    private String ksn;

    public String getCheckValue() {
        return this.checkValue;
    }

    public String getEncryptedIPEK() {
        return this.encryptedIPEK;
    }

    public String getKsn() {
        return this.ksn;
    }

    public void setCheckValue(String checkValue) {
        this.checkValue = checkValue;
    }

    public void setEncryptedIPEK(String encryptedIPEK) {
        this.encryptedIPEK = encryptedIPEK;
    }

    public void setKsn(String ksn) {
        this.ksn = ksn;
    }
}
