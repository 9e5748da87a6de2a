/*
 * Request body describing a business partner with a hasPartner indicator and the partner's name,
 * job and period as strings. The fields are stored independently, and nothing ties the text fields
 * to the value of hasPartner.
 */
package com.rentetor.rentetor.model.jalsalio;

public final class JalsaLioCreateBusinessPartnerRequest {



    /**
     * hasPartner is a boxed Integer: it can be null, and no range of values is enforced.
     */
    private Integer hasPartner;
    private String partnerJob;
    private String partnerName;
    private String partnerPeriod;

    public final Integer getHasPartner() {
        return hasPartner;
    }

    public final String getPartnerJob() {
        return partnerJob;
    }

    public final String getPartnerName() {
        return partnerName;
    }

    public final String getPartnerPeriod() {
        return partnerPeriod;
    }


    public final void setHasPartner(Integer hasPartner) {
        this.hasPartner = hasPartner;
    }

    public final void setPartnerJob(String partnerJob) {
        this.partnerJob = partnerJob;
    }

    public final void setPartnerName(String partnerName) {
        this.partnerName = partnerName;
    }

    public final void setPartnerPeriod(String partnerPeriod) {
        this.partnerPeriod = partnerPeriod;
    }
}
