/*
 * Holds the result of creating a payment method: the created PaymentMethodEntry, status and
 * message strings, and a PaymentMethodReferenceData errors object. getErrorMsg reduces the errors
 * object to a single nullable string.
 */
package com.rentetor.rentetor.model.web.responses;

import androidx.annotation.Nullable;

import com.rentetor.rentetor.model.PaymentMethodReferenceData;

public class PaymentMethodCreateResponse {
    private PaymentMethodEntry data;
    private PaymentMethodReferenceData errors;
    private String message;
    private String status;

    public PaymentMethodEntry getData() {
        return this.data;
    }

    /**
     * Reads errors and then its referencia array, and returns the first element. It returns null
     * when errors is null or the array is null or empty. For example, ["a", "b"] gives "a" and
     * later entries are ignored.
     */
    @Nullable
    public String getErrorMsg() {
        String errorMsg = null;
        if (this.errors != null) {
            String[] referencia = this.errors.getReferencia();
            if (referencia != null && referencia.length > 0) {
                errorMsg = referencia[0];
            }
        }
        return errorMsg;
    }

    public PaymentMethodReferenceData getErrors() {
        return this.errors;
    }

    @Nullable
    public String getMessage() {
        return this.message;
    }

    public String getStatus() {
        return this.status;
    }

    public void setData(PaymentMethodEntry paymentMethodEntry) {
        this.data = paymentMethodEntry;
    }

    public void setErrors(PaymentMethodReferenceData paymentMethodReferenceData) {
        this.errors = paymentMethodReferenceData;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
