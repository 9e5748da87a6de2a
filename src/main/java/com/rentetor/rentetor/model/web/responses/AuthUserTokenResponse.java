/*
 * Response to user-token authentication, built on BaseResponse, carrying a base fee, a date string
 * and a list of LegacyQ6Descriptor entries.
 */
package com.rentetor.rentetor.model.web.responses;

import com.rentetor.rentetor.model.LegacyQ6Descriptor;

import java.math.BigDecimal;
import java.util.List;

public class AuthUserTokenResponse extends BaseResponse {

    private BigDecimal baseFee;
    /**
     * Kept as the raw String, so callers parse it themselves.
     */
    private String date;
    private List<LegacyQ6Descriptor> q6;

    public BigDecimal getBaseFee() {
        return baseFee;
    }

    public String getDate() {
        return date;
    }

    public List<LegacyQ6Descriptor> getQ6() {
        return q6;
    }

    public void setBaseFee(BigDecimal baseFee) {
        this.baseFee = baseFee;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setQ6(List<LegacyQ6Descriptor> q6) {
        this.q6 = q6;
    }
}
