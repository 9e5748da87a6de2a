/*
 * Holds the success flag; as a boxed Boolean it is null, not false, when the key is absent.
 */
package com.rentetor.rentetor.model.web.responses;

@SuppressWarnings("unused")
public final class ResendCodeResponseData {

    private Boolean success;

    public final Boolean getSuccess() {
        return success;
    }

    public final void setSuccess(Boolean success) {
        this.success = success;
    }
}
