/*
 * Mutable holder for an account string, its type and an onboarding ID; unlike
 * AddUserAddressRequest it extends nothing, so it carries no device or token fields.
 */
package com.rentetor.rentetor.model.web.requests;

public final class AddDepositAccountRequest {

    private String account;

    private String accountType;

    private String onboardingId;

    public final String getAccount() {
        return this.account;
    }

    public final String getAccountType() {
        return this.accountType;
    }

    public final String getOnboardingId() {
        return this.onboardingId;
    }

    public final void setAccount(String account) {
        this.account = account;
    }

    public final void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    public final void setOnboardingId(String onboardingId) {
        this.onboardingId = onboardingId;
    }
}
