/*
 * Holds the deposit-account step: the chosen account type as a raw string, plus nullable completed
 * and skipped flags.
 */
package com.rentetor.rentetor.model.web.responses;

public final class GetStepsResponseDepositAcctData {
    /**
     * Free text from the response; no set of allowed values is checked here.
     */
    private String accountType;
    private Boolean completed;
    private Boolean skipped;

    public final String getAccountType() {
        return this.accountType;
    }

    public final Boolean getCompleted() {
        return this.completed;
    }

    public final Boolean getSkipped() {
        return this.skipped;
    }

    public final void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    public final void setCompleted(Boolean completed) {
        this.completed = completed;
    }

    public final void setSkipped(Boolean skipped) {
        this.skipped = skipped;
    }
}
