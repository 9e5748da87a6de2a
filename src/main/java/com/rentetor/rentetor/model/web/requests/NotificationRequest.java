/*
 * Wraps a list of notification entries sent under the JSON key notifications. It extends
 * SensitiveBaseRequest without overriding clearSensitiveData, so clearing leaves the list
 * untouched.
 */
package com.rentetor.rentetor.model.web.requests;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NotificationRequest extends SensitiveBaseRequest {

    @SerializedName("notifications")
    public List<NotificationsRequestEntry> notificationsRequestEntries;

    public List<NotificationsRequestEntry> getNotificationsRequestEntries() {
        return notificationsRequestEntries;
    }

    public void setNotificationsRequestEntries(List<NotificationsRequestEntry> notificationsRequestEntries) {
        this.notificationsRequestEntries = notificationsRequestEntries;
    }
}
