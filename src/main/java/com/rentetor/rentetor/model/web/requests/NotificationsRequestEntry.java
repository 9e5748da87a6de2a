/*
 * One notification entry: its id and the read and delete dates, serialized by Gson as idNotif,
 * dateRead and dateDelete. The dates are plain strings, so their format is set entirely by the
 * caller, and an unset one stays null.
 */
package com.rentetor.rentetor.model.web.requests;

import com.google.gson.annotations.SerializedName;

public class NotificationsRequestEntry {

    @SerializedName("idNotif")
    private String notificationId;

    @SerializedName("dateRead")
    private String dateRead;

    @SerializedName("dateDelete")
    private String dateDelete;

    public String getDateDelete() {
        return dateDelete;
    }

    public String getDateRead() {
        return dateRead;
    }

    public String getNotificationId() {
        return notificationId;
    }

    public void setDateDelete(String dateDelete) {
        this.dateDelete = dateDelete;
    }

    public void setDateRead(String dateRead) {
        this.dateRead = dateRead;
    }

    public void setNotificationId(String notificationId) {
        this.notificationId = notificationId;
    }
}
