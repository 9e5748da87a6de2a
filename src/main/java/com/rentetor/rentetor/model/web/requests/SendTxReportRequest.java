/*
 * Report request for a dispositivo over an inicio-to-fin range, with the rcpt list of strings.
 */
package com.rentetor.rentetor.model.web.requests;

import java.util.List;

import callbacks.SensitiveDataClearable;

public class SendTxReportRequest implements SensitiveDataClearable {
    private String dispositivo;
    private String fin;
    private String inicio;
    private List<String> rcpt;

    /**
     * Nulls dispositivo and empties rcpt in place, leaving inicio and fin set. The rcpt list must
     * be non-null and modifiable, or clear throws. Because setRcpt stores the caller's list, that
     * list is emptied too.
     */
    @Override
    public void clearSensitiveData() {
        dispositivo=null;
        rcpt.clear();
    }

    public String getDispositivo() {
        return dispositivo;
    }

    public String getFin() {
        return fin;
    }

    public String getInicio() {
        return inicio;
    }

    public List<String> getRcpt() {
        return rcpt;
    }

    public void setDispositivo(String dispositivo) {
        this.dispositivo = dispositivo;
    }

    public void setFin(String fin) {
        this.fin = fin;
    }

    public void setInicio(String inicio) {
        this.inicio = inicio;
    }

    public void setRcpt(List<String> rcpt) {
        this.rcpt = rcpt;
    }
}
