/*
 * Result of adding a deposit account: the account type plus completed and skipped flags. The flags
 * are boxed, so either may be null when absent.
 */
package com.rentetor.rentetor.model.web.responses;

public final class AddDepositAccountResponseData {

    private String accountType;

    private Boolean completed;

    private Boolean skipped;

    public final String getAccountType() {
        return accountType;
    }

    public final Boolean getCompleted() {
        return completed;
    }

    public final Boolean getSkipped() {
        return skipped;
    }

    public final void setAccountType(String str) {
        accountType = str;
    }

    public final void setCompleted(Boolean bool) {
        completed = bool;
    }

    public final void setSkipped(Boolean bool) {
        skipped = bool;
    }

}
