/*
 * Wraps a list of notification entries that Gson reads from the JSON key data.
 */
package com.rentetor.rentetor.model.web.responses;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NotificationResponse {
    /**
     * The field is public as well as having accessors, so callers can read or replace the list
     * without going through them.
     */
    @SerializedName("data")
    public List<NotificationsResponseEntry> notificationsResponseEntries;

    public List<NotificationsResponseEntry> getNotificationsResponseEntries() {
        return notificationsResponseEntries;
    }

    public void setNotificationsResponseEntries(List<NotificationsResponseEntry> notificationsResponseEntries) {
        this.notificationsResponseEntries = notificationsResponseEntries;
    }
}
