/*
 * Pairs two Address values, which Gson writes and reads under the snake_case keys named in the
 * annotations.
 */
package com.rentetor.rentetor.model.jalsalio;

import com.google.gson.annotations.SerializedName;

public class SendAddressRequest {
    @SerializedName("primary_address")
    private Address primaryAddress;

    /**
     * Serialized as shipment_address, so renaming the Java field leaves the payload key unchanged.
     */
    @SerializedName("shipment_address")
    private Address shippingAddress;

    public Address getPrimaryAddress() {
        return primaryAddress;
    }

    public Address getShippingAddress() {
        return shippingAddress;
    }

    public void setPrimaryAddress(Address primaryAddress) {
        this.primaryAddress = primaryAddress;
    }

    public void setShippingAddress(Address shippingAddress) {
        this.shippingAddress = shippingAddress;
    }
}
