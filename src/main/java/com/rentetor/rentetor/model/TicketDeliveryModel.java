/*
 * Parcelable pair of a masked address string and an int address type, rebuilt by CREATOR from what
 * writeToParcel writes.
 */
package com.rentetor.rentetor.model;

import android.os.Parcel;
import android.os.Parcelable;

public class TicketDeliveryModel implements Parcelable {

    private String maskedAddress;
    private int addressType;

    public TicketDeliveryModel(String maskedAddress, int addressType) {
        this.maskedAddress = maskedAddress;
        this.addressType = addressType;
    }

    /**
     * Reads the string and then the int, the order writeToParcel uses. Changing one order without
     * the other misreads the values.
     */
    public TicketDeliveryModel(Parcel in) {
        maskedAddress = in.readString();
        addressType = in.readInt();
    }

    public int getAddressType() {
        return addressType;
    }

    public String getMaskedAddress() {
        return maskedAddress;
    }

    public void setAddressType(int addressType) {
        this.addressType = addressType;
    }

    public void setMaskedAddress(String maskedAddress) {
        this.maskedAddress = maskedAddress;
    }

    /**
     * Returns 0 because the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(maskedAddress);
        dest.writeInt(addressType);
    }

    /**
     * Android finds this field by name, so it must stay a public static final field called
     * CREATOR.
     */
    public static final Creator<TicketDeliveryModel> CREATOR = new Creator<TicketDeliveryModel>() {
        @Override
        public TicketDeliveryModel createFromParcel(Parcel in) {
            return new TicketDeliveryModel(in);
        }

        @Override
        public TicketDeliveryModel[] newArray(int size) {
            return new TicketDeliveryModel[size];
        }
    };
}
