package com.rentetor.rentetor.model.web.requests;

/**
 * Asks whether the device (id = device token) may take keyed sales.
 */
public class ManualTxValidationRequest {
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
