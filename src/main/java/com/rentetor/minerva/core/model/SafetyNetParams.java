/*
 * Holds SafetyNet output for one check: advice text, the APK package and digests, the two
 * integrity verdicts, a harmful-apps scan, the nonce, the raw JWS and a timestamp. Witness and
 * AttestationRequest each hold one. The @Expose marks take effect only with a Gson built to
 * require them; the serializer in Witness is not, so there every field is written.
 */
package com.rentetor.minerva.core.model;

import com.google.gson.annotations.Expose;

public class SafetyNetParams {
    @Expose private String advice;

    @Expose(deserialize = false)
    private String apkCertificateDigestSha256;
    @Expose private String apkDigestSha256;
    @Expose private String	apkPackageName;
    // boolean can be null so we use Boolean instead of boolean
    @Expose private Boolean basicIntegrity;
    /**
     * Boxed, so null means no verdict was recorded; the setter takes a primitive, so a value set
     * through it is never null.
     */
    @Expose private Boolean ctsProfileMatch;
    @Expose private HarmfulAppsScan harmfulAppsScan;
    @Expose private String nonce;
    @Expose private String rawSafetyNetJWS;
    @Expose private Long timestampMS;

    public String getAdvice() {
        return advice;
    }

    public String getApkCertificateDigestSha256s() {
        return apkCertificateDigestSha256;
    }
    public String getApkDigestSha256() {
        return apkDigestSha256;
    }
    public String getApkPackageName() {
        return apkPackageName;
    }
    public HarmfulAppsScan getHarmfulAppsScan() {
        return harmfulAppsScan;
    }
    public String getNonce() {
        return nonce;
    }
    public String getRawSafetyNetJWS() {
        return rawSafetyNetJWS;
    }
    /**
     * Boxed Long, so an unset timestamp reads as null rather than 0.
     */
    public Long getTimestampMS() {
        return timestampMS;
    }
    public Boolean isBasicIntegrity() {
        return basicIntegrity;
    }
    public Boolean isCtsProfileMatch() {
        return ctsProfileMatch;
    }

    public void setAdvice(String advice) {
        this.advice = advice;
    }
    public void setApkCertificateDigestSha256(String apkCertificateDigestSha256) {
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

    public void setHarmfulAppsScan(HarmfulAppsScan harmfulAppsScan) {
        this.harmfulAppsScan = harmfulAppsScan;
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
