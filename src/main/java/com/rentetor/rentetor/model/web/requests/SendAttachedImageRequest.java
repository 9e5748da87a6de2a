/*
 * Carries a b64Image string and a transaction ID; clearSensitiveData nulls both after the
 * inherited clearing.
 */
package com.rentetor.rentetor.model.web.requests;

public class SendAttachedImageRequest extends SensitiveBaseRequest {
    private String b64Image;
    private String transactionID;

    /**
     * Dropping the image reference lets a large string be collected once nothing else holds it.
     */
    @Override
    public void clearSensitiveData() {
        super.clearSensitiveData();
        b64Image=null;
        transactionID=null;
    }

    public String getB64Image() {
        return b64Image;
    }

    public String getTransactionID() {
        return transactionID;
    }

    public void setB64Image(String b64Image) {
        this.b64Image = b64Image;
    }

    public void setTransactionID(String transactionID) {
        this.transactionID = transactionID;
    }
}
