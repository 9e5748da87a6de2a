/*
 * Holds the two parts of a transaction report: a summary read from the resumen key and a ticket
 * summary read from the ticket key. Either may be null, as the @Nullable setters allow and as Gson
 * leaves a key that is missing.
 */
package com.rentetor.rentetor.model.web.responses;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

public class TrxReportResponse {
    @SerializedName("resumen")
    private TrxSummaryReportModel summaryReport;

    @SerializedName("ticket")
    private TrxSummaryTicketModel summaryTicket;

    public TrxSummaryReportModel getSummaryReport() {
        return summaryReport;
    }

    public TrxSummaryTicketModel getSummaryTicket() {
        return summaryTicket;
    }

    public void setSummaryReport(@Nullable TrxSummaryReportModel summaryReport) {
        this.summaryReport = summaryReport;
    }

    public void setSummaryTicket(@Nullable TrxSummaryTicketModel summaryTicket) {
        this.summaryTicket = summaryTicket;
    }
}
