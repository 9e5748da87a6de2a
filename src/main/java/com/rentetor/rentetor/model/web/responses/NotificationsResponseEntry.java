/*
 * Holds one notification: ids, text, type, priority, user action and three date strings. Most
 * fields map snake_case JSON keys to camelCase names through @SerializedName. Values are stored as
 * received; dates stay strings and nothing is derived.
 */
package com.rentetor.rentetor.model.web.responses;

import com.google.gson.annotations.SerializedName;

public class NotificationsResponseEntry {
    @SerializedName("creation_date")
    private String creationDate;
    private String dateDeleted;
    /**
     * dateRead is filled from the key readed_time. That exact spelling must stay in the annotation
     * for parsing to fill the field.
     */
    @SerializedName("readed_time")
    private String dateRead;
    /**
     * A primitive int, so an absent key leaves it at 0. The class neither restricts it to 0 or 1
     * nor converts it to a boolean.
     */
    @SerializedName("is_new")
    private int isNew;
    @SerializedName("message")
    private String message;
    /**
     * notificationId comes from the plain key id.
     */
    @SerializedName("id")
    private String notificationId;
    @SerializedName("priority")
    private String priority;
    @SerializedName("title")
    private String title;
    @SerializedName("type")
    private String type;
    @SerializedName("user_action")
    private String userAction;

    public String getCreationDate() {
        return this.creationDate;
    }

    public String getDateDeleted() {
        return this.dateDeleted;
    }

    public String getDateRead() {
        return this.dateRead;
    }

    public int getIsNew() {
        return this.isNew;
    }

    public String getMessage() {
        return this.message;
    }

    public String getNotificationId() {
        return this.notificationId;
    }

    public String getPriority() {
        return this.priority;
    }

    public String getTitle() {
        return this.title;
    }

    public String getType() {
        return this.type;
    }

    public String getUserAction() {
        return this.userAction;
    }

    public void setCreationDate(String creationDate) {
        this.creationDate = creationDate;
    }

    public void setDateDeleted(String dateDeleted) {
        this.dateDeleted = dateDeleted;
    }

    public void setDateRead(String dateRead) {
        this.dateRead = dateRead;
    }

    public void setIsNew(int isNew) {
        this.isNew = isNew;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setNotificationId(String notificationId) {
        this.notificationId = notificationId;
    }

    public void setPriority(String priority) {
        this.priority = priority;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUserAction(String userAction) {
        this.userAction = userAction;
    }
}
