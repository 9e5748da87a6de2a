/*
 * Groups a device, a user and a transaction list. The single-transaction accessors treat the first
 * list element as the transaction.
 */
package com.rentetor.rentetor.model;

import com.rentetor.rentetor.model.web.responses.BPTransaction;
import com.rentetor.rentetor.model.web.responses.Device;
import com.rentetor.rentetor.model.web.responses.UserInfo;

import java.util.ArrayList;
import java.util.List;

public class ReceiptData {

    private Device device;
    private List<BPTransaction> transactions;
    private UserInfo user;

    public Device getDevice() {
        return device;
    }

    /**
     * Null only when no list was set; otherwise returns element 0.
     */
    public BPTransaction getTransaction() {
        return transactions == null? null : transactions.get(0);
    }

    public List<BPTransaction> getTransactions() {
        return transactions;
    }

    public UserInfo getUser() {
        return user;
    }

    public void setDevice(Device device) {
        this.device = device;
    }

    /**
     * Replaces any earlier list with a fresh one-element list.
     */
    public void setTransaction(BPTransaction transaction) {
        this.transactions = new ArrayList<>();
        this.transactions.add(0, transaction);
    }

    public void setUser(UserInfo user) {
        this.user = user;
    }

    /**
     * Keeps the caller's list itself, so later changes to it show through getTransactions.
     */
    public void setTransaction(List<BPTransaction> transactions) {
        this.transactions = transactions;
    }
}
