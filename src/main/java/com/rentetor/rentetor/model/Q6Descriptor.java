/*
 * Parcelable holding an installment count, a minimum amount and a commission. Instances come from
 * the setters, from a parcel via CREATOR, or from legacy descriptors via transformLegacyQ6Model.
 */
package com.rentetor.rentetor.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class Q6Descriptor implements Parcelable {

    /**
     * Android calls this to rebuild instances from a parcel; createFromParcel delegates to the
     * Parcel constructor.
     */
    public static final Creator<Q6Descriptor> CREATOR = new Creator<Q6Descriptor>() {
        @Override
        public Q6Descriptor createFromParcel(Parcel in) {
            return new Q6Descriptor(in);
        }

        @Override
        public Q6Descriptor[] newArray(int size) {
            return new Q6Descriptor[size];
        }
    };

    private int installments;
    private BigDecimal minAmount;
    private BigDecimal commission;

    /**
     * Leaves installments at 0 and both amounts null until they are set.
     */
    public Q6Descriptor() {

    }

    /**
     * Reads in the order writeToParcel writes: the int, then minAmount, then commission. An amount
     * that was written as null is read back as null.
     */
    public Q6Descriptor(Parcel in) {
        installments = in.readInt();
        minAmount = (BigDecimal) in.readSerializable();
        commission = (BigDecimal) in.readSerializable();
    }

    public BigDecimal getCommission() {
        return commission;
    }

    public int getInstallments() {
        return installments;
    }

    public BigDecimal getMinAmount() {
        return minAmount;
    }

    public void setCommission(BigDecimal commission) {
        this.commission = commission;
    }

    public void setInstallments(int installments) {
        this.installments = installments;
    }

    public void setMinAmount(BigDecimal minAmount) {
        this.minAmount = minAmount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @NonNull
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("Q6Descriptor{");
        sb.append("installments=").append(installments);
        sb.append(", minAmount=").append(minAmount);
        sb.append(", commission=").append(commission);
        sb.append('}');
        return sb.toString();
    }

    /**
     * The BigDecimals go through Java serialization, so scale survives the trip; for example,
     * 10.50 stays 10.50 rather than becoming 10.5.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(installments);
        dest.writeSerializable(minAmount);
        dest.writeSerializable(commission);
    }

    /**
     * Maps each legacy entry in list order. Commission is always BigDecimal.ZERO, since the legacy
     * shape has no such field. For example, intervalosSinIntereses 6 with montoMinimo 300 gives
     * installments 6, minAmount 300, commission 0. An empty list gives an empty result.
     */
    public static List<Q6Descriptor> transformLegacyQ6Model(@NonNull List<LegacyQ6Descriptor> list) {
        List<Q6Descriptor> result = new ArrayList<>(list.size());

        for(LegacyQ6Descriptor oldModel : list) {
            Q6Descriptor newModel = new Q6Descriptor();
            newModel.setCommission(BigDecimal.ZERO);
            newModel.setInstallments(oldModel.getIntervalosSinIntereses());
            newModel.setMinAmount(oldModel.getMontoMinimo());

            result.add(newModel);
        }

        return result;
    }
}
