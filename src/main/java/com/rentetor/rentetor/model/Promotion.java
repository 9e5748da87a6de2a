/*
 * Gson-mapped promotion record of three ints and four Strings, exposed through plain getters and
 * setters and printed field by field by toString.
 */
package com.rentetor.rentetor.model;

import com.google.gson.annotations.SerializedName;

public class Promotion {

    /**
     * Each SerializedName repeats its field name, so the JSON keys stay fixed even if a Java field
     * is renamed.
     */
    @SerializedName("promoType")
    private int promoType;

    @SerializedName("name")
    private String name;

    @SerializedName("title")
    private String title;

    @SerializedName("path")
    private String path;

    /**
     * Int fields absent from the JSON keep 0, because Gson leaves unmatched fields at their
     * defaults.
     */
    @SerializedName("sysResource")
    private int sysResource;

    @SerializedName("counter")
    private int counter;

    @SerializedName("promoURL")
    private String promoURL;

    public int getPromoType() {
        return promoType;
    }

    public void setPromoType(int promoType) {
        this.promoType = promoType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getSysResource() {
        return sysResource;
    }

    public void setSysResource(int sysResource) {
        this.sysResource = sysResource;
    }

    public int getCounter() {
        return counter;
    }

    public void setCounter(int counter) {
        this.counter = counter;
    }

    public String getPromoURL() {
        return promoURL;
    }

    public void setPromoURL(String promoURL) {
        this.promoURL = promoURL;
    }

    /**
     * Wraps String fields in single quotes and prints ints as plain numbers. An unset String
     * therefore prints as name='null', which cannot be told apart from the literal text null.
     */
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("Promotion{");
        sb.append("promoType=").append(promoType);
        sb.append(", name='").append(name).append('\'');
        sb.append(", title='").append(title).append('\'');
        sb.append(", path='").append(path).append('\'');
        sb.append(", sysResource=").append(sysResource);
        sb.append(", counter=").append(counter);
        sb.append(", promoURL='").append(promoURL).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
