/*
 * Request body with a monthly amount as a boxed Integer, so whole units only and possibly null,
 * and a monthly frequency kept as unchecked free text.
 */
package com.rentetor.rentetor.model.jalsalio;

public final class JalsaLioCreateWalletRequest {


    private Integer monthlyAmount;
    private String monthlyFrequency;

    public final Integer getMonthlyAmount() {
        return monthlyAmount;
    }

    public final String getMonthlyFrequency() {
        return monthlyFrequency;
    }

    public final void setMonthlyAmount(Integer monthlyAmount) {
        this.monthlyAmount = monthlyAmount;
    }

    public final void setMonthlyFrequency(String monthlyFrequency) {
        this.monthlyFrequency = monthlyFrequency;
    }

}
