package com.rentetor.rentetor.model.web.responses;

/**
 * Reference that the server hands out for the next sale of a device.
 */
public class TransactionRefResponse {

    private Long id;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
