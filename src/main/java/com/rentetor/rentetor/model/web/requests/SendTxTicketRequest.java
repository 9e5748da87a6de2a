/*
 * Ticket request with a transaction ID, ticket text and rcpt list. It also has a nested
 * SendTicketResult that holds one rcpt and its status.
 */
package com.rentetor.rentetor.model.web.requests;

import java.util.List;

public class SendTxTicketRequest extends SensitiveBaseRequest {
    private List<String> rcpt;
    private String ticket;
    private String transactionID;

    /**
     * Empties the rcpt list in place rather than nulling it, so the list passed to setRcpt is
     * emptied for any other holder as well. A null or unmodifiable list makes clear throw before
     * transactionID and ticket are nulled.
     */
    @Override
    public void clearSensitiveData() {
        super.clearSensitiveData();
        rcpt.clear();
        transactionID=null;
        ticket=null;
    }

    public List<String> getRcpt() {
        return rcpt;
    }

    public String getTicket() {
        return ticket;
    }

    public String getTransactionID() {
        return transactionID;
    }

    public void setRcpt(List<String> rcpt) {
        this.rcpt = rcpt;
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }

    public void setTransactionID(String transactionID) {
        this.transactionID = transactionID;
    }

    /**
     * A static nested type, so it can be created without an enclosing request.
     */
    public static class SendTicketResult {
        private String rcpt;
        private String status;

        public String getRcpt() {
            return rcpt;
        }

        public String getStatus() {
            return status;
        }

        public void setRcpt(String rcpt) {
            this.rcpt = rcpt;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }
}
