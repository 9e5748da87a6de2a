/*
 * Holds a payment link record as read by Gson, mostly from snake_case keys such as created_at and
 * main_link. Dates stay as the strings received. amount, linkType, status and userId are
 * primitives, so a missing key leaves them at 0 rather than null. The nested Rate class describes
 * one available rate as a type string with a month count, and the link keeps an array of them.
 */
package com.rentetor.rentetor.model.web.responses;

import com.google.gson.annotations.SerializedName;

public class UniqueLink {
    private float amount;

    /**
     * Gson fills this array with one Rate per element of available_rates; an absent key leaves it
     * null.
     */
    @SerializedName("available_rates")
    private Rate[] availableRates;

    /**
     * Timestamps here and in expired_at and updated_at are kept as raw strings; nothing in this
     * class parses them or applies a time zone.
     */
    @SerializedName("created_at")
    private String createdAt;

    private String currency;

    @SerializedName("custom_link_path")
    private String customLinkPath;

    private String description;

    private String domain;

    @SerializedName("expired_at")
    private String expiredAt;

    private String id;

    @SerializedName("link_type")
    private int linkType;

    @SerializedName("main_link")
    private String mainLink;

    @SerializedName("secondary_link")
    private String secondaryLink;

    /**
     * No annotation, so Gson binds this to the key status.
     */
    private int status;

    @SerializedName("updated_at")
    private String updatedAt;

    @SerializedName("user_id")
    private int userId;

    public float getAmount() {
        return this.amount;
    }

    /**
     * Returns the array itself, so writes into its elements change this object's rates.
     */
    public Rate[] getAvailableRates() {
        return this.availableRates;
    }

    public String getCreatedAt() {
        return this.createdAt;
    }

    public String getCurrency() {
        return this.currency;
    }

    public String getCustomLinkPath() {
        return this.customLinkPath;
    }

    public String getDescription() {
        return this.description;
    }

    public String getDomain() {
        return this.domain;
    }

    public String getExpiredAt() {
        return this.expiredAt;
    }

    public String getId() {
        return this.id;
    }

    public int getLinkType() {
        return this.linkType;
    }

    public String getMainLink() {
        return this.mainLink;
    }

    public String getSecondaryLink() {
        return this.secondaryLink;
    }

    public String getUpdatedAt() {
        return this.updatedAt;
    }

    public int getUserId() {
        return this.userId;
    }

    /**
     * Despite its is prefix this returns the int status, not a boolean; setStatus is its
     * counterpart.
     */
    public int isStatus() {
        return this.status;
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }

    public void setAvailableRates(Rate[] availableRates) {
        this.availableRates = availableRates;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setCustomLinkPath(String customLinkPath) {
        this.customLinkPath = customLinkPath;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public void setExpiredAt(String expiredAt) {
        this.expiredAt = expiredAt;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLinkType(int linkType) {
        this.linkType = linkType;
    }

    public void setMainLink(String mainLink) {
        this.mainLink = mainLink;
    }

    public void setSecondaryLink(String secondaryLink) {
        this.secondaryLink = secondaryLink;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    /**
     * Has only a two-argument constructor; Gson can still create it from JSON, because Gson
     * allocates classes that lack a no-argument constructor without calling any constructor.
     */
    public static class Rate {
        private String type;

        private int months;

        /**
         * Takes the values as given; months is not checked for range or sign.
         */
        public Rate(String type, int months) {
            this.type = type;
            this.months = months;
        }

        public int getMonths() {
            return this.months;
        }

        public String getType() {
            return this.type;
        }

        public void setMonths(int months) {
            this.months = months;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
