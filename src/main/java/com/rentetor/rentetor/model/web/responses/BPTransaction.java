/*
 * A transaction stored as a Room table row. BigDecimalConverter lets Room store the BigDecimal
 * amount and tip columns. Each row holds card, authorization, location, capture and signature
 * details, keyed by an id that Room does not generate. Two getters replace null with a default, so
 * readers of q6Plan and tip never get null.
 */
package com.rentetor.rentetor.model.web.responses;

import androidx.room.Entity;
import androidx.room.PrimaryKey;
import androidx.room.TypeConverters;

import app.db.BigDecimalConverter;

import java.math.BigDecimal;

@Entity
@TypeConverters({BigDecimalConverter.class})
public class BPTransaction {

    @PrimaryKey
    private long id;

    private String type;

    private String authorization;

    // A primitive flag, false by default, while the related numeric fields are nullable boxes.
    private boolean refund;

    private String latitude;
    private String longitude;

    private String fiid;
    private String fiidPrefix;

    private String maskedPAN;

    private BigDecimal amount;

    private Integer q6Plan;

    private BigDecimal tip;

    private String cardIssuer;

    // A primitive long, so an unset value reads 0 rather than null.
    private long timestamp;

    private boolean withSignature;

    // Room uses the accessors isPendingSignatureUpload and setPendingSignatureUpload for this
    // field.
    private boolean isPendingSignatureUpload;

    private String captureMode;

    private String cardholderName;

    // Starts at 0 for new instances, but setCvm can still store null.
    private Integer cvm = 0;

    private String urlHash;

    private String arqc;

    private String appLabel;

    private String appID;

    // Room builds instances through this no-argument constructor and fills the fields through the
    // setters.
    public BPTransaction() {
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public String getAppID() { return appID; }

    public String getAppLabel() { return appLabel; }

    public String getArqc() { return arqc; }

    public String getAuthorization() {
        return authorization;
    }

    public String getCaptureMode() {
        return captureMode;
    }

    public String getCardIssuer() {
        return cardIssuer;
    }

    public String getCardholderName() { return cardholderName; }

    public Integer getCvm() { return cvm; }

    public String getFiid() {
        return fiid;
    }

    public String getFiidPrefix() {
        return fiidPrefix;
    }

    public long getId() {
        return id;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getMaskedPAN() {
        return maskedPAN;
    }

    public Integer getQ6Plan() {
        // Returns 0 when the plan was never set, so callers never unbox a null.
        return q6Plan == null ? 0 : q6Plan;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public BigDecimal getTip() {
        // Returns BigDecimal.ZERO for a null tip, so sums never hit a null. For example, with
        // amount 150.00 and no tip, amount.add(getTip()) gives 150.00.
        return tip == null ? BigDecimal.ZERO : tip;
    }

    public String getType() {
        return type;
    }

    public String getUrlHash() {
        return urlHash;
    }

    public boolean isPendingSignatureUpload() {
        return isPendingSignatureUpload;
    }

    public boolean isRefund() {
        return refund;
    }

    public boolean isWithSignature() {
        return withSignature;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    public void setAppID(String appID) { this.appID = appID; }

    public void setAppLabel(String appLabel) { this.appLabel = appLabel; }

    public void setArqc(String arqc) { this.arqc = arqc; }

    public void setAuthorization(String authorization) {
        this.authorization = authorization;
    }

    public void setCaptureMode(String captureMode) {
        this.captureMode = captureMode;
    }

    public void setCardIssuer(String cardIssuer) {
        this.cardIssuer = cardIssuer;
    }

    public void setCardholderName(String cardholderName) { this.cardholderName = cardholderName; }

    public void setCvm(Integer cvm) { this.cvm = cvm; }

    public void setFiid(String fiid) {
        this.fiid = fiid;
    }

    public void setFiidPrefix(String fiidPrefix) {
        this.fiidPrefix = fiidPrefix;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setMaskedPAN(String maskedPAN) {
        this.maskedPAN = maskedPAN;
    }

    public void setPendingSignatureUpload(boolean pendingSignatureUpload) {
        isPendingSignatureUpload = pendingSignatureUpload;
    }

    public void setQ6Plan(Integer q6Plan) {
        this.q6Plan = q6Plan;
    }

    public void setRefund(boolean refund) {
        this.refund = refund;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setTip(BigDecimal tip) {
        this.tip = tip;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUrlHash(String urlHash) {
        this.urlHash = urlHash;
    }

    public void setWithSignature(boolean withSignature) {
        this.withSignature = withSignature;
    }
}
