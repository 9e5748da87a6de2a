package com.rentetor.rentetor.model.web.requests;

/**
 * Detail of one transaction of the device (id = device token).
 */
public class TicketDetailRequest {
    private String id;
    private String idTransaction;

    public String getId() {
        return id;
    }

    public String getIdTransaction() {
        return idTransaction;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIdTransaction(String idTransaction) {
        this.idTransaction = idTransaction;
    }
}
