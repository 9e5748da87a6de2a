/*
 * Business details for an onboarding step, keyed by onboardingId: names, legal personality, rfc
 * and two numeric ids. Each field is written through a final setter with no checks and read back
 * unchanged, and there is no clearing method. The two ids are boxed Integers, so an unset id stays
 * null instead of becoming 0.
 */
package com.rentetor.rentetor.model.web.requests;

public final class SendBusinessInfoRequest {
    private String businessName;
    /**
     * Null while unset. Unboxing a null value into an int throws NullPointerException, so callers
     * must check it first.
     */
    private Integer commercialActivityId;
    private String commercialName;
    private String legalPersonality;
    private String onboardingId;
    private String rfc;
    /**
     * Follows the same nullable rule as commercialActivityId.
     */
    private Integer societyId;

    public final String getBusinessName() {
        return this.businessName;
    }

    public final Integer getCommercialActivityId() {
        return this.commercialActivityId;
    }

    public final String getCommercialName() {
        return this.commercialName;
    }

    public final String getLegalPersonality() {
        return this.legalPersonality;
    }

    public final String getOnboardingId() {
        return this.onboardingId;
    }

    public final String getRfc() {
        return this.rfc;
    }

    public final Integer getSocietyId() {
        return this.societyId;
    }

    public final void setBusinessName(String businessName) {
        this.businessName = businessName;
    }

    public final void setCommercialActivityId(Integer commercialActivityId) {
        this.commercialActivityId = commercialActivityId;
    }

    public final void setCommercialName(String commercialName) {
        this.commercialName = commercialName;
    }

    public final void setLegalPersonality(String legalPersonality) {
        this.legalPersonality = legalPersonality;
    }

    public final void setOnboardingId(String onboardingId) {
        this.onboardingId = onboardingId;
    }

    public final void setRfc(String rfc) {
        this.rfc = rfc;
    }

    public final void setSocietyId(Integer societyId) {
        this.societyId = societyId;
    }
}
