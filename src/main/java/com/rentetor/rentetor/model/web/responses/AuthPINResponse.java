/*
 * Response to PIN authentication, built on BaseResponse. It carries a user token, business name
 * and email, a base fee, a list of Q6Descriptor configurations, IDs of transactions still pending
 * a signature, and settings for sending transaction images.
 */
package com.rentetor.rentetor.model.web.responses;

import com.rentetor.rentetor.model.Q6Descriptor;

import java.math.BigDecimal;
import java.util.List;

public class AuthPINResponse extends BaseResponse {

    /**
     * BigDecimal keeps the fee exact, with no binary floating-point rounding.
     */
    private BigDecimal baseFee;
    private String email;
    private String businessName;
    private List<Q6Descriptor> msiConfiguration;
    private String userToken;
    /**
     * Integer IDs. The list is null, not empty, when the payload omits it.
     */
    private List<Integer> pendingSignatureTxs;
    /**
     * A primitive, so it reads false when the payload leaves it out.
     */
    private boolean keyTxEnabled;
    /**
     * Boxed, so null (not sent) can be told apart from an explicit false, unlike keyTxEnabled.
     */
    private Boolean overrideAsyncImageSend;
    /**
     * A boxed Long that stays null when absent, so unboxing without a check throws.
     */
    private Long txImageUploadPeriod;
    private String logoChecksum;

    public BigDecimal getBaseFee() {
        return baseFee;
    }

    public String getBusinessName() {
        return businessName;
    }

    public String getEmail() {
        return email;
    }

    public String getLogoChecksum() {
        return logoChecksum;
    }

    public List<Q6Descriptor> getMsiConfiguration() {
        return msiConfiguration;
    }

    public Boolean getOverrideAsyncImageSend() {
        return overrideAsyncImageSend;
    }

    public List<Integer> getPendingSignatureTxs() {
        return pendingSignatureTxs;
    }

    public Long getTxImageUploadPeriod() {
        return txImageUploadPeriod;
    }

    public String getUserToken() {
        return userToken;
    }

    public boolean isKeyTxEnabled() {
        return keyTxEnabled;
    }

    public void setBaseFee(BigDecimal baseFee) {
        this.baseFee = baseFee;
    }

    public void setBusinessName(String businessName) {
        this.businessName = businessName;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setKeyTxEnabled(boolean keyTxEnabled) {
        this.keyTxEnabled = keyTxEnabled;
    }

    public void setLogoChecksum(String logoChecksum) {
        this.logoChecksum = logoChecksum;
    }

    public void setMsiConfiguration(List<Q6Descriptor> msiConfiguration) {
        this.msiConfiguration = msiConfiguration;
    }

    public void setOverrideAsyncImageSend(Boolean overrideAsyncImageSend) {
        this.overrideAsyncImageSend = overrideAsyncImageSend;
    }

    public void setPendingSignatureTxs(List<Integer> pendingSignatureTxs) {
        this.pendingSignatureTxs = pendingSignatureTxs;
    }

    public void setTxImageUploadPeriod(Long txImageUploadPeriod) {
        this.txImageUploadPeriod = txImageUploadPeriod;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }

}
