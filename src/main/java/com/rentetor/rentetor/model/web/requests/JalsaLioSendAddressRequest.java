/*
 * Pairs two AddressData values, address and addressCard, for one request. The setters store the
 * given references without copying, and neither field is ever cleared here.
 */
package com.rentetor.rentetor.model.web.requests;

public final class JalsaLioSendAddressRequest {
    private AddressData address;
    private AddressData addressCard;

    public final AddressData getAddress() {
        return this.address;
    }

    public final AddressData getAddressCard() {
        return this.addressCard;
    }

    public final void setAddress(AddressData address) {
        this.address = address;
    }

    public final void setAddressCard(AddressData addressCard) {
        this.addressCard = addressCard;
    }
}
