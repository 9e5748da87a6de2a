package com.rentetor.rentetor.model;

import java.io.Serializable;

/**
 * One of the user's registered devices: its label and its device token. Serializable, so the
 * device list survives in saved instance state.
 */
public class UserDevice implements Serializable {

    private String label;
    private String token;

    public String getLabel() {
        return label;
    }

    public String getToken() {
        return token;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
