/*
 * Groups a list of BPTransaction items with Device and UserInfo objects and an Integer next value,
 * each held by reference.
 */
package com.rentetor.rentetor.model.web.responses;

import java.util.List;

public class HistoryResponse {
    private Device device;
    /**
     * An Integer, so it is null when the key is absent; this class does not interpret it.
     */
    private Integer next;
    /**
     * The getter returns this same list instance, so edits by the caller change the stored list.
     */
    private List<BPTransaction> transactions;
    private UserInfo user;

    public Device getDevice() {
        return this.device;
    }

    public Integer getNext() {
        return this.next;
    }

    public List<BPTransaction> getTransactions() {
        return this.transactions;
    }

    public UserInfo getUser() {
        return this.user;
    }

    public void setDevice(Device device) {
        this.device = device;
    }

    public void setNext(Integer next) {
        this.next = next;
    }

    public void setTransactions(List<BPTransaction> transactions) {
        this.transactions = transactions;
    }

    public void setUser(UserInfo userInfo) {
        this.user = userInfo;
    }
}
