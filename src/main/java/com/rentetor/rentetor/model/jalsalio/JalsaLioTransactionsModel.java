/*
 * Groups a list of JalsaLioTransactionModel items under one long date, filled by Gson from the
 * "fecha" and "movimientos" keys and passed between Android components as a Parcelable. Parceling
 * writes the date first and then the list, and the private constructor reads them back in that
 * same order. Each list element travels through its own writeToParcel and CREATOR.
 */
package com.rentetor.rentetor.model.jalsalio;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class JalsaLioTransactionsModel implements Parcelable {

    @SerializedName("fecha")
    private long date;

    @SerializedName("movimientos")
    private ArrayList<JalsaLioTransactionModel> transactions;

    private JalsaLioTransactionsModel(Parcel parcel) {
        this.date = parcel.readLong();
        // Pairs with writeTypedList. Each element is rebuilt through
        // JalsaLioTransactionModel.CREATOR, and a null list comes back as null.
        this.transactions = parcel.createTypedArrayList(JalsaLioTransactionModel.CREATOR);
    }

    public long getDate() {
        return date;
    }

    public ArrayList<JalsaLioTransactionModel> getTransactions() {
        return transactions;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public void setTransactions(ArrayList<JalsaLioTransactionModel> transactions) {
        this.transactions = transactions;
    }

    /**
     * Android finds this public static field by name when unparcelling, including when this type
     * sits inside a typed list.
     */
    public static final Creator<JalsaLioTransactionsModel> CREATOR = new Creator<JalsaLioTransactionsModel>() {
        @Override
        public JalsaLioTransactionsModel createFromParcel(Parcel in) {
            return new JalsaLioTransactionsModel(in);
        }

        @Override
        public JalsaLioTransactionsModel[] newArray(int size) {
            return new JalsaLioTransactionsModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Must stay first: the constructor's readLong consumes this value before it reads the
        // list.
        parcel.writeLong(this.date);
        // Writes a count followed by each element's own flattened fields, so any field later added
        // to this class must be written and read on the same side of this call.
        parcel.writeTypedList(transactions);
    }
}
