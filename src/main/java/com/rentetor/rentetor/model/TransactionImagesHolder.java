/*
 * Carries the images for one transaction: two Long ids, a device id, and the b64Image and
 * b64Signature strings, with plain accessors and a toString.
 */
package com.rentetor.rentetor.model;

public class TransactionImagesHolder {

    /**
     * Boxed Long, so an unset id stays null rather than 0, and toString prints null for it.
     */
    private Long txInnerID;

    private Long transactionID;

    private String deviceID;

    /**
     * Stored exactly as given; nothing here checks or decodes its content.
     */
    private String b64Image;

    private String b64Signature;

    public Long getTxInnerID() {
        return txInnerID;
    }

    public Long getTransactionID() {
        return transactionID;
    }

    public String getDeviceID() {
        return deviceID;
    }

    public String getB64Image() {
        return b64Image;
    }

    public String getB64Signature() {
        return b64Signature;
    }

    public void setTxInnerID(Long txInnerID) {
        this.txInnerID = txInnerID;
    }

    public void setTransactionID(Long transactionID) {
        this.transactionID = transactionID;
    }

    public void setDeviceID(String deviceID) {
        this.deviceID = deviceID;
    }

    public void setB64Image(String b64Image) {
        this.b64Image = b64Image;
    }

    public void setB64Signature(String b64Signature) {
        this.b64Signature = b64Signature;
    }

    @Override
    public String toString() {
        // Prints both b64 strings in full, so the output length grows with the image and signature
        // data.
        final StringBuilder sb = new StringBuilder("TransactionImagesHolder{");
        sb.append("txInnerID=").append(txInnerID);
        sb.append(", transactionID=").append(transactionID);
        sb.append(", deviceID='").append(deviceID).append('\'');
        sb.append(", b64Image='").append(b64Image).append('\'');
        sb.append(", b64Signature='").append(b64Signature).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
