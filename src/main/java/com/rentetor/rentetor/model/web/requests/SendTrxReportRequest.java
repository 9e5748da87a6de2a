package com.rentetor.rentetor.model.web.requests;

import java.util.ArrayList;
import java.util.List;

/**
 * The report-by-mail request under the names the report screen uses; the body is that of
 * SendTxReportRequest (inicio, fin, dispositivo, rcpt).
 */
public class SendTrxReportRequest extends SendTxReportRequest {

    public void setStartDate(String startDate) {
        setInicio(startDate);
    }

    public void setEndDate(String endDate) {
        setFin(endDate);
    }

    public void setDeviceId(String deviceId) {
        setDispositivo(deviceId);
    }

    /**
     * The one recipient of the report.
     */
    public void setEmail(String email) {
        List<String> rcpt = new ArrayList<>();
        rcpt.add(email);
        setRcpt(rcpt);
    }
}
