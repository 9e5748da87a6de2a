/*
 * Pairs a BeneficiaryData payload with an errors list and a message, the same data, errors and
 * message shape as the other response envelopes here. Fields start null and are stored unchecked.
 */
package com.rentetor.rentetor.model.jalsalio;

import java.util.List;

public final class JalsaLioCreateBeneficiaryResponse {
    private BeneficiaryData data;
    private List<String> errors;
    private String message;

    public final BeneficiaryData getData() {
        return data;
    }

    public final List<String> getErrors() {
        return errors;
    }

    public final String getMessage() {
        return message;
    }

    public final void setData(BeneficiaryData data) {
        this.data = data;
    }

    public final void setErrors(List<String> errors) {
        this.errors = errors;
    }

    public final void setMessage(String message) {
        this.message = message;
    }


}
