/*
 * Transaction payload built on SensitiveBaseRequest, holding card track data, price and tip,
 * location, timing, device, photo and counter values, plus cM billing and customer fields. Most
 * fields start null and are filled through setters. Four customer fields get fixed initial strings
 * and have no getter or setter, so they keep those values. Setting the billing phone also fills
 * custIdPhoneNbr, and clearSensitiveData runs the parent's clearing before nulling ten fields of
 * its own.
 */
package com.rentetor.rentetor.model.web.requests;

public class BPTransactionRequest extends SensitiveBaseRequest  {

    /**
     * A Java identifier cannot start with a digit, hence the underscore; the accessors are get4dbc
     * and set4dbc.
     */
    private String _4dbc;

    private String captureType;

    /**
     * Boxed, so null means no value was given.
     */
    private Integer debugSleepTime;

    private String deviceSerialNumber;

    private String id;

    private String latitude;

    private String longitude;

    /**
     * Boxed Integer; null means unset, which is not the same as 0.
     */
    private Integer mesesSinIntereses;

    /**
     * Price and tip are text, so no parsing, rounding or currency check happens here.
     */
    private String price;

    private String signatureRequired;

    private String tip;

    private String track2;

    private String transactionPhoto;

    private String transactionReference;

    private String transactionTime;

    private String txChecksum;

    /**
     * Boxed like the other numeric fields, so the getter may return null.
     */
    private Integer txStan;

    private Long txnAuth;


    private String custEmailAddr;

    /**
     * Fixed initial value with no accessor in this class, so code here never changes it.
     */
    private String custHostServerNm = "www.paymentapp.example";

    private String custBrowserTypDescTxt = "Android PaymentApp 4.2.8";

    private String cMBillingPostalCode;

    private String cMBillingPhoneNumber;

    private String cMBillingAddress;

    /**
     * Has no accessor of its own; only setcMBillingPhoneNumber writes it, copying the billing
     * phone.
     */
    private String custIdPhoneNbr;

    private String cMFirstName;

    private String cMLastName;

    /**
     * Likewise fixed at construction and not reachable through any method here.
     */
    private String merSKUNbr = "BPCKT00001";

    private String custIPAddr = "203.0.113.10";

    @Override
    public void clearSensitiveData() {
        // Runs the parent's clearing first, so whatever SensitiveBaseRequest clears is cleared
        // here as well; dropping this call would skip it.
        super.clearSensitiveData();
        // Then nulls this class's own card, checksum, id, billing, name and email fields; price,
        // tip, location and the other fields keep their values.
        this.track2 = null;
        this.txChecksum = null;
        this.id = null;
        this.cMBillingAddress = null;
        this.cMBillingPhoneNumber = null;
        this.cMBillingPostalCode = null;
        this.cMFirstName = null;
        this.cMLastName = null;
        this.custEmailAddr = null;
        this._4dbc = null;
    }

    public String get4dbc() {
        return _4dbc;
    }

    public String getCaptureType() {
        return captureType;
    }

    public String getCustEmailAddr() {
        return custEmailAddr;
    }

    public Integer getDebugSleepTime() {
        return debugSleepTime;
    }

    public String getDeviceSerialNumber() {
        return deviceSerialNumber;
    }

    public String getId() {
        return id;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public Integer getMesesSinIntereses() {
        return mesesSinIntereses;
    }

    public String getPrice() {
        return price;
    }

    public String getSignatureRequired() {
        return signatureRequired;
    }

    public String getTip() {
        return tip;
    }

    public String getTrack2() {
        return track2;
    }

    public String getTransactionPhoto() {
        return transactionPhoto;
    }

    public String getTransactionReference() {
        return transactionReference;
    }

    public String getTransactionTime() {
        return transactionTime;
    }

    public String getTxChecksum() {
        return txChecksum;
    }

    public Integer getTxStan() {
        return txStan;
    }

    public Long getTxnAuth() {
        return txnAuth;
    }

    /**
     * The getter keeps the lowercase c of the field name, as do the other cM accessors.
     */
    public String getcMBillingAddress() {
        return cMBillingAddress;
    }

    public String getcMBillingPhoneNumber() {
        return cMBillingPhoneNumber;
    }

    public String getcMBillingPostalCode() {
        return cMBillingPostalCode;
    }

    public String getcMFirstName() {
        return cMFirstName;
    }

    public String getcMLastName() {
        return cMLastName;
    }

    /**
     * Writes _4dbc; the setter name drops the underscore.
     */
    public void set4dbc(String value) {
        this._4dbc = value;
    }

    public void setCaptureType(String captureType) {
        this.captureType = captureType;
    }

    public void setCustEmailAddr(String custEmailAddr) {
        this.custEmailAddr = custEmailAddr;
    }

    public void setDebugSleepTime(Integer debugSleepTime) {
        this.debugSleepTime = debugSleepTime;
    }

    public void setDeviceSerialNumber(String deviceSerialNumber) {
        this.deviceSerialNumber = deviceSerialNumber;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setMesesSinIntereses(Integer mesesSinIntereses) {
        this.mesesSinIntereses = mesesSinIntereses;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setSignatureRequired(String signatureRequired) {
        this.signatureRequired = signatureRequired;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public void setTrack2(String track2) {
        this.track2 = track2;
    }

    public void setTransactionPhoto(String transactionPhoto) {
        this.transactionPhoto = transactionPhoto;
    }

    public void setTransactionReference(String transactionReference) {
        this.transactionReference = transactionReference;
    }

    public void setTransactionTime(String transactionTime) {
        this.transactionTime = transactionTime;
    }

    public void setTxChecksum(String txChecksum) {
        this.txChecksum = txChecksum;
    }

    public void setTxStan(Integer txStan) {
        this.txStan = txStan;
    }

    public void setTxnAuth(Long txnAuth) {
        this.txnAuth = txnAuth;
    }

    public void setcMBillingAddress(String cMBillingAddress) {
        this.cMBillingAddress = cMBillingAddress;
    }

    public void setcMBillingPhoneNumber(String cMBillingPhoneNumber) {
        this.cMBillingPhoneNumber = cMBillingPhoneNumber;
        // Copies the same value into custIdPhoneNbr, so the two stay equal as long as the phone is
        // only set here.
        this.custIdPhoneNbr = cMBillingPhoneNumber;
    }

    public void setcMBillingPostalCode(String cMBillingPostalCode) {
        this.cMBillingPostalCode = cMBillingPostalCode;
    }

    public void setcMFirstName(String cMFirstName) {
        this.cMFirstName = cMFirstName;
    }

    public void setcMLastName(String cMLastName) {
        this.cMLastName = cMLastName;
    }


}
