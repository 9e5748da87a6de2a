/*
 * Holds a signature with an id and a transaction id. clearSensitiveData nulls all three after
 * running the inherited clearing, leaving none of this class's fields set.
 */
package com.rentetor.rentetor.model.web.requests;

public class SendSignatureRequest extends SensitiveBaseRequest {
    private String signature;
    private String id;
    private String idTransaction;

    @Override
    public void clearSensitiveData() {
        super.clearSensitiveData();
        signature=null;
        id=null;
        idTransaction=null;
    }

    public String getId() {
        return id;
    }

    public String getIdTransaction() {
        return idTransaction;
    }

    public String getSignature() {
        return signature;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIdTransaction(String idTransaction) {
        this.idTransaction = idTransaction;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }
}
