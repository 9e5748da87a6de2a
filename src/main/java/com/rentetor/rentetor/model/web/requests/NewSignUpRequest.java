/*
 * Sign-up body with email, password, phone and referral code. clearSensitiveData runs the
 * inherited clearing, then nulls email, password and phone.
 */
package com.rentetor.rentetor.model.web.requests;

public final class NewSignUpRequest extends SensitiveBaseRequest {
    private String email;
    private String password;
    private String phone;
    /**
     * Not touched by clearSensitiveData, so a cleared request still carries the referral code.
     */
    private String referralCode;

    @Override
    public void clearSensitiveData() {
        super.clearSensitiveData();
        email=null;
        password=null;
        phone=null;
    }

    public final String getEmail() {
        return this.email;
    }

    public final String getPassword() {
        return this.password;
    }

    public final String getPhone() {
        return this.phone;
    }

    public final String getReferralCode() {
        return this.referralCode;
    }

    public final void setEmail(String email) {
        this.email = email;
    }

    public final void setPassword(String password) {
        this.password = password;
    }

    public final void setPhone(String phone) {
        this.phone = phone;
    }

    public final void setReferralCode(String referralCode) {
        this.referralCode = referralCode;
    }
}
