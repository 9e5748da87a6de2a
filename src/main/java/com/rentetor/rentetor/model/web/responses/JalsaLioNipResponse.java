/*
 * Response whose JSON data object Gson maps into a BaseCardResponseModel held in a field named
 * status.
 */
package com.rentetor.rentetor.model.web.responses;

import com.rentetor.rentetor.model.jalsalio.BaseCardResponseModel;
import com.google.gson.annotations.SerializedName;

public class JalsaLioNipResponse {

    /**
     * The wire key is data, so renaming this field does not change parsing.
     */
    @SerializedName("data")
    private BaseCardResponseModel status;

    public BaseCardResponseModel getStatus() {
        return status;
    }

    public void setStatus(BaseCardResponseModel status) {
        this.status = status;
    }
}
