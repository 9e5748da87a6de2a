package com.rentetor.rentetor.model.web.responses;

/**
 * One commercial activity of an Industry. bpId is the id sent back as commercialActivityId.
 */
public final class CommercialActivity {
    private Integer bpId;
    private String name;

    public final Integer getBpId() {
        return this.bpId;
    }

    public final String getName() {
        return this.name;
    }

    public final void setBpId(Integer bpId) {
        this.bpId = bpId;
    }

    public final void setName(String name) {
        this.name = name;
    }

    /**
     * Falls back to Object's default string when name is null, so it never returns null.
     */
    @Override
    public String toString() {
        String name = this.name;
        return name == null ? super.toString() : name;
    }
}
