package com.rentetor.rentetor.model.referral;

/**
 * The user's referral code, null when the server has none.
 */
public class ReferralProgramResponse {

    private String referralCode;

    public String getReferralCode() {
        return referralCode;
    }

    public void setReferralCode(String referralCode) {
        this.referralCode = referralCode;
    }
}
