/*
 * Holds the business step of the steps response: business and commercial names, rfc, legal
 * personality, society and commercial activity ids, and the step's status flags. It only stores
 * values; no field is validated or derived from another.
 */
package com.rentetor.rentetor.model.web.responses;

public final class GetStepsResponseBusinessData {
    private String businessName;
    /**
     * Integer ids stay null when no value was set, which is different from an id of 0.
     */
    private Integer commercialActivityId;
    private String commercialName;
    private Boolean completed;
    private String legalPersonality;
    /**
     * The raw rfc string. Whether it passed validation is reported separately in validRfc, and
     * nothing here keeps the two in step.
     */
    private String rfc;
    private Boolean skipped;
    private Integer societyId;
    /**
     * validRfc, completed and skipped are all nullable Booleans. Null means the key was absent,
     * not false.
     */
    private Boolean validRfc;

    public final String getBusinessName() {
        return this.businessName;
    }

    public final Integer getCommercialActivityId() {
        return this.commercialActivityId;
    }

    public final String getCommercialName() {
        return this.commercialName;
    }

    public final Boolean getCompleted() {
        return this.completed;
    }

    public final String getLegalPersonality() {
        return this.legalPersonality;
    }

    public final String getRfc() {
        return this.rfc;
    }

    public final Boolean getSkipped() {
        return this.skipped;
    }

    public final Integer getSocietyId() {
        return this.societyId;
    }

    public final Boolean getValidRfc() {
        return this.validRfc;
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

    public final void setRfc(String rfc) {
        this.rfc = rfc;
    }

    public final void setSkipped(Boolean skipped) {
        this.skipped = skipped;
    }

    public final void setSocietyId(Integer societyId) {
        this.societyId = societyId;
    }

    public final void setValidRfc(Boolean validRfc) {
        this.validRfc = validRfc;
    }
}
