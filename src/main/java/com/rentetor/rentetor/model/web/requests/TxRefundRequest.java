package com.rentetor.rentetor.model.web.requests;

/**
 * Refund of a sale: device token, amount with tip, sale id and where it is asked from.
 */
public class TxRefundRequest {
    private String id;
    private String price;
    private String saleid;
    private String latitude;
    private String longitude;

    public String getId() {
        return id;
    }

    public String getPrice() {
        return price;
    }

    public String getSaleid() {
        return saleid;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setSaleid(String saleid) {
        this.saleid = saleid;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }
}
