/*
 * Adds a tracking code and a tracking URL to the fields of BaseResponse. The no-argument
 * constructor leaves both fields null for later setters, while the two-argument one sets both at
 * once.
 */
package com.rentetor.rentetor.model.web.responses;

public class ShipmentPosaCodeResponse extends BaseResponse {
    private String trackingCode;
    private String trackingURL;

    public ShipmentPosaCodeResponse() {
    }

    public String getTrackingCode() {
        return trackingCode;
    }

    public String getTrackingURL() {
        return trackingURL;
    }

    public void setTrackingCode(String trackingCode) {
        this.trackingCode = trackingCode;
    }

    public void setTrackingURL(String trackingURL) {
        this.trackingURL = trackingURL;
    }

    @Override
    public String toString() {
        // Prints only the two fields declared here, not inherited ones; a null field shows as
        // trackingCode='null'.
        return "ShipmentPosaCodeResponse{" +
                "trackingCode='" + trackingCode + '\'' +
                ", trackingURL='" + trackingURL + '\'' +
                '}';
    }

    public ShipmentPosaCodeResponse(String trackingCode, String trackingURL) {
        this.trackingCode = trackingCode;
        this.trackingURL = trackingURL;
    }
}
