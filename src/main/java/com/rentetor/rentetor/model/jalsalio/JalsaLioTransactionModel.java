/*
 * Represents one card movement that Gson fills from JSON through @SerializedName keys and that
 * Android can pass between components as a Parcelable. writeToParcel and the private Parcel
 * constructor must handle the same ten values in the same order, because a Parcel carries no field
 * names and a single mismatch shifts every later read. The amount and the process flag go through
 * writeSerializable and readSerializable rather than typed calls.
 */
package com.rentetor.rentetor.model.jalsalio;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

public class JalsaLioTransactionModel implements Parcelable {

    @SerializedName("tipo")
    private String type;

    @SerializedName("id")
    private int transactionId;

    @SerializedName("autorizacion")
    private String authorization;

    /**
     * BigDecimal keeps the JSON amount exactly, without binary floating-point rounding.
     */
    @SerializedName("monto")
    private BigDecimal amount;

    /**
     * Both dates are primitive longs, so an absent JSON key leaves 0.
     */
    @SerializedName("fecha_consumo")
    private long consumptionDate;

    @SerializedName("fecha")
    private long date;

    @SerializedName("codigo_mcc")
    private String codeMcc;

    @SerializedName("descripcion")
    private String description;

    /**
     * Primitive boolean, so an absent key reads as false.
     */
    @SerializedName("proceso")
    private boolean process;

    @SerializedName("descripcion_rentetor")
    private String rentetorDescription;

    /**
     * Reached only through CREATOR; it consumes values in exactly the order writeToParcel produced
     * them: one int, three strings, two longs, two serializables, then two strings.
     */
    private JalsaLioTransactionModel(Parcel parcel) {
        this.transactionId = parcel.readInt();
        this.authorization = parcel.readString();
        this.description = parcel.readString();
        this.codeMcc = parcel.readString();
        this.date = parcel.readLong();
        this.consumptionDate = parcel.readLong();
        // Reads back the BigDecimal written with writeSerializable; a null amount is written as
        // null and comes back as null.
        this.amount = (BigDecimal)parcel.readSerializable();
        // The boolean was boxed to Boolean when written, so readSerializable returns a Boolean
        // that this cast unboxes.
        this.process = (boolean)parcel.readSerializable();
        this.type = parcel.readString();
        this.rentetorDescription = parcel.readString();
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public String getAuthorization() {
        return authorization;
    }

    public String getRentetorDescription() {
        return rentetorDescription;
    }

    public String getCodeMcc() {
        return codeMcc;
    }

    public long getConsumptionDate() {
        return consumptionDate;
    }

    public long getDate() {
        return date;
    }

    public String getDescription() {
        return description;
    }

    public boolean getProcess() {
        return process;
    }

    public int getTransactionId() {
        return transactionId;
    }

    public String getType() {
        return type;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    public void setAuthorization(String authorization) {
        this.authorization = authorization;
    }

    public void setRentetorDescription(String rentetorDescription) {
        this.rentetorDescription = rentetorDescription;
    }

    public void setCodeMcc(String codeMcc) {
        this.codeMcc = codeMcc;
    }

    public void setConsumptionDate(long consumptionDate) {
        this.consumptionDate = consumptionDate;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setProcess(boolean process) {
        this.process = process;
    }

    public void setTransactionId(int transactionId) {
        this.transactionId = transactionId;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Android looks up this public static field by name when rebuilding instances from a Parcel,
     * so its name and modifiers must stay as they are.
     */
    public static final Creator<JalsaLioTransactionModel> CREATOR = new Creator<JalsaLioTransactionModel>() {
        @Override
        public JalsaLioTransactionModel createFromParcel(Parcel in) {
            return new JalsaLioTransactionModel(in);
        }

        @Override
        public JalsaLioTransactionModel[] newArray(int size) {
            return new JalsaLioTransactionModel[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(this.transactionId);
        parcel.writeString(this.authorization);
        parcel.writeString(this.description);
        parcel.writeString(this.codeMcc);
        parcel.writeLong(this.date);
        parcel.writeLong(this.consumptionDate);
        // Java serialization keeps the BigDecimal's scale, so 12.50 comes back as 12.50 rather
        // than 12.5.
        parcel.writeSerializable(this.amount);
        parcel.writeSerializable(this.process);
        parcel.writeString(this.type);
        parcel.writeString(this.rentetorDescription);
    }
}
