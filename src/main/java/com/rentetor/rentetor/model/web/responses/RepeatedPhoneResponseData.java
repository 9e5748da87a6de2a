/*
 * Holds the single repeated flag; being a boxed Boolean, it is null when the key is missing.
 */
package com.rentetor.rentetor.model.web.responses;

public final class RepeatedPhoneResponseData {

    private Boolean repeated;

    public final Boolean getRepeated() {
        return repeated;
    }

    public final void setRepeated(Boolean repeated) {
        this.repeated = repeated;
    }
}
