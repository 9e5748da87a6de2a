/*
 * Holds the business-info fields the server echoes back, along with completed and skipped flags.
 * None of the fields carry @SerializedName, so each JSON key has to match its camelCase field name
 * exactly. All numeric and flag fields are boxed and stay null when their key is missing, which
 * lets callers tell an unsent value from a zero or false. No field here depends on another.
 */
package com.rentetor.rentetor.model.web.responses;

public final class SendBusinessInfoResponseData {

    private String businessName;
    /**
     * A boxed Integer, so null means no id was sent; a zero still means the server sent 0.
     */
    private Integer commercialActivityId;
    private String commercialName;
    /**
     * Null when absent, so a null check is needed before unboxing to a boolean.
     */
    private Boolean completed;
    /**
     * Kept as a string exactly as sent; no set of allowed values is checked here.
     */
    private String legalPersonality;
    private String onboardingId;
    private String rfc;
    private Boolean skipped;
    /**
     * Like commercialActivityId, null when the key is missing.
     */
    private Integer societyId;

    public final String getBusinessName() {
        return businessName;
    }

    public final Integer getCommercialActivityId() {
        return commercialActivityId;
    }

    public final String getCommercialName() {
        return commercialName;
    }

    public final Boolean getCompleted() {
        return completed;
    }

    public final String getLegalPersonality() {
        return legalPersonality;
    }

    public final String getOnboardingId() {
        return onboardingId;
    }

    public final String getRfc() {
        return rfc;
    }

    public final Boolean getSkipped() {
        return skipped;
    }

    public final Integer getSocietyId() {
        return societyId;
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

    public final void setCompleted(Boolean completed) {
        this.completed = completed;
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

    public final void setSkipped(Boolean skipped) {
        this.skipped = skipped;
    }

    public final void setSocietyId(Integer societyId) {
        this.societyId = societyId;
    }
}
