/*
 * Gson-serialized body for creating a link: amount, description, expiry, rates, type and URL path.
 * Each value is filled through a setter and read back through a getter, with no validation.
 */
package com.rentetor.rentetor.model.web.requests;

import com.rentetor.rentetor.model.web.responses.UniqueLink;
import com.google.gson.annotations.SerializedName;

public class CreateUniqueLinkRequest {
    /**
     * A float holds about seven significant digits, so an amount such as 123456.78 is stored as
     * 123456.78125.
     */
    private float amount;
    private String description;
    /**
     * Gson writes this under the JSON key expired_at instead of the Java name. It stays a raw
     * string, so its format is whatever the caller sets.
     */
    @SerializedName("expired_at")
    private String expiredAt;
    /**
     * The array is stored and returned as the same reference, so later changes to the caller's
     * array show up in this request.
     */
    private UniqueLink.Rate[] rates;
    private int type;
    /**
     * Serialized under the key url_path.
     */
    @SerializedName("url_path")
    private String urlPath;

    public float getAmount() {
        return amount;
    }

    public String getDescription() {
        return description;
    }

    public String getExpiredAt() {
        return expiredAt;
    }

    public UniqueLink.Rate[] getRates() {
        return rates;
    }

    public int getType() {
        return type;
    }

    public String getUrlPath() {
        return urlPath;
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setExpiredAt(String expiredAt) {
        this.expiredAt = expiredAt;
    }

    public void setRates(UniqueLink.Rate[] rates) {
        this.rates = rates;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUrlPath(String urlPath) {
        this.urlPath = urlPath;
    }
}
