/*
 * Holds one sale's inputs and results, such as installments, tip and total amounts, the text
 * fields filled as the sale proceeds, the photo and the location. Both the constructor and reset
 * fill the caller-supplied values through readIntent from the PagosEnv intent, so a reset object
 * picks up the same integration values a new one would. The Parcel write and read orders must
 * match field for field.
 */
package com.rentetor.rentetor.fragments.pagos;

import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import java.math.BigDecimal;

/**
 * Class that represents an object with the transaction data to be processed
 */
public class TransactionData implements Parcelable {
    public int installments;
    public int paymentMode;
    public String referenceCode;
    public String authCode;
    public String operationId;
    public String accountAlias;
    public String launchTimestamp;
    public String note;
    public Bitmap photo;
    public Location location;
    public BigDecimal tipAmount;
    public BigDecimal totalAmount;

    public TransactionData(@NonNull PagosEnv env) {
        readIntent(env);
    }

    public void readIntent(@NonNull PagosEnv env) {
        Intent intent = env.intent;
        // Outside integration nothing is read, so a new instance keeps installments at 0 and
        // tipAmount null.
        if (env.integration) {
            Bundle extras = intent.getExtras();
            // The value is parsed from its toString, so both numeric and text extras work: an
            // "msi" of "6" gives 6, a missing or null "msi" gives -1, and text that is not an
            // integer throws NumberFormatException.
            installments = extras != null && extras.containsKey("msi") && extras.get("msi") != null ?
                    Integer.parseInt(extras.get("msi").toString()) : -1;
            if (intent.hasExtra("tip")) {
                String text = intent.getStringExtra("tip");
                // BigDecimal keeps the text's exact scale, so "12.50" stays 12.50; non-numeric
                // text throws NumberFormatException.
                tipAmount = new BigDecimal(text);
            }

            // The launch timestamp is kept only when a temporary token came with it.
            if (intent.hasExtra("tokenTempID") && intent.hasExtra("launchtimestamp")) {
                launchTimestamp = intent.getStringExtra("launchtimestamp");
            }

        }
    }

    /**
     * Clears the fields below and then rereads the intent, so integration values such as tip and
     * installments are restored rather than left empty.
     */
    public void reset(@NonNull PagosEnv env) {
        installments = 0;
        paymentMode = 0;
        referenceCode = null;
        authCode = null;
        operationId = null;
        accountAlias = null;
        launchTimestamp = null;
        note = null;
        tipAmount = null;
        totalAmount = null;
        location = null;
        readIntent(env);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.installments);
        dest.writeInt(this.paymentMode);
        dest.writeString(this.referenceCode);
        dest.writeString(this.authCode);
        dest.writeString(this.operationId);
        dest.writeString(this.accountAlias);
        dest.writeString(this.launchTimestamp);
        dest.writeString(this.note);
        dest.writeParcelable(this.photo, flags);
        dest.writeParcelable(this.location, flags);
        // BigDecimal is Serializable, so the amounts travel with writeSerializable; null is
        // written and read back as null.
        dest.writeSerializable(this.tipAmount);
        dest.writeSerializable(this.totalAmount);
    }

    public TransactionData(Parcel in) {
        this.installments = in.readInt();
        this.paymentMode = in.readInt();
        this.referenceCode = in.readString();
        this.authCode = in.readString();
        this.operationId = in.readString();
        this.accountAlias = in.readString();
        this.launchTimestamp = in.readString();
        this.note = in.readString();
        this.photo = in.readParcelable(Bitmap.class.getClassLoader());
        this.location = in.readParcelable(Location.class.getClassLoader());
        this.tipAmount = (BigDecimal) in.readSerializable();
        this.totalAmount = (BigDecimal) in.readSerializable();
    }

    public static final Parcelable.Creator<TransactionData> CREATOR = new Parcelable.Creator<TransactionData>() {
        @Override
        public TransactionData createFromParcel(Parcel source) {
            return new TransactionData(source);
        }

        @Override
        public TransactionData[] newArray(int size) {
            return new TransactionData[size];
        }
    };
}
