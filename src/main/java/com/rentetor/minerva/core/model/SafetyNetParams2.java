/*
 * Variant of SafetyNetParams that keeps the certificate digests as an array and the integrity
 * verdicts as primitives. Its harmfulAppsScan field has no getter or setter, so only reflection,
 * as Gson uses, reaches it.
 */
package com.rentetor.minerva.core.model;

import com.google.gson.annotations.Expose;

public class SafetyNetParams2 {
    @Expose private String advice;
    /**
     * An array holds each certificate digest separately, where SafetyNetParams keeps one string.
     */
    @Expose private String[] apkCertificateDigestSha256;
    @Expose private String apkDigestSha256;
    @Expose private String	apkPackageName;
    /**
     * Primitive, so an absent verdict cannot be told apart from false; the same holds for
     * ctsProfileMatch.
     */
    @Expose private boolean basicIntegrity;
    @Expose private boolean ctsProfileMatch;
    @Expose private HarmfulAppsScan harmfulAppsScan;
    @Expose private String nonce;
    @Expose private String rawSafetyNetJWS;
    /**
     * Boxed, so null marks a missing timestamp.
     */
    @Expose private Long timestampMS;

    public String getAdvice() {
        return advice;
    }

    /**
     * Returns the stored array itself, so changes made by the caller show up in this object.
     */
    public String[] getApkCertificateDigestSha256() {
        return apkCertificateDigestSha256;
    }
    public String getApkDigestSha256() {
        return apkDigestSha256;
    }
    public String getApkPackageName() {
        return apkPackageName;
    }
    public String getNonce() {
        return nonce;
    }
    public String getRawSafetyNetJWS() {
        return rawSafetyNetJWS;
    }
    public Long getTimestampMS() {
        return timestampMS;
    }
    public boolean isBasicIntegrity() {
        return basicIntegrity;
    }
    public boolean isCtsProfileMatch() {
        return ctsProfileMatch;
    }

    public void setAdvice(String advice) {
        this.advice = advice;
    }
    public void setApkCertificateDigestSha256(String[] apkCertificateDigestSha256) {
        this.apkCertificateDigestSha256 = apkCertificateDigestSha256;
    }
    public void setApkDigestSha256(String apkDigestSha256) {
        this.apkDigestSha256 = apkDigestSha256;
    }
    public void setApkPackageName(String apkPackageName) {
        this.apkPackageName = apkPackageName;
    }
    public void setBasicIntegrity(boolean basicIntegrity) {
        this.basicIntegrity = basicIntegrity;
    }

    public void setCtsProfileMatch(boolean ctsProfileMatch) {
        this.ctsProfileMatch = ctsProfileMatch;
    }
    public void setNonce(String nonce) {
        this.nonce = nonce;
    }
    public void setRawSafetyNetJWS(String rawSafetyNetJWS) {
        this.rawSafetyNetJWS = rawSafetyNetJWS;
    }
    public void setTimestampMS(Long timestampMS) {
        this.timestampMS = timestampMS;
    }
}
