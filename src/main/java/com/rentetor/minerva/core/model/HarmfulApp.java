/*
 * One flagged app from a harmful-apps scan: its category number, package name and SHA-256 digest,
 * each copied in unchanged apart from the digest.
 */
package com.rentetor.minerva.core.model;

public class HarmfulApp {
    private int apkCategory;
    private String apkPackageName;
    /**
     * HarmfulAppsScan fills this with Base64.DEFAULT text, which wraps long lines and ends with a
     * newline.
     */
    private String apkSha256;

    public int getApkCategory() {
        return apkCategory;
    }

    public String getApkPackageName() {
        return apkPackageName;
    }

    public String getApkSha256() {
        return apkSha256;
    }

    public void setApkCategory(int apkCategory) {
        this.apkCategory = apkCategory;
    }

    public void setApkPackageName(String apkPackageName) {
        this.apkPackageName = apkPackageName;
    }

    public void setApkSha256(String apkSha256) {
        this.apkSha256 = apkSha256;
    }
}
