package com.rentetor.rentetor.model.web.responses;

/**
 * Fields every web-service reply carries. status 1 means success; statusInfo is the message for
 * the user; versionVerification, when present, tells whether the app version must be updated.
 */
public class BaseResponse {

    private Integer status;
    private String statusInfo;
    private Integer versionVerification;

    public Integer getStatus() {
        return status;
    }

    public String getStatusInfo() {
        return statusInfo;
    }

    public Integer getVersionVerification() {
        return versionVerification;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setStatusInfo(String statusInfo) {
        this.statusInfo = statusInfo;
    }

    public void setVersionVerification(Integer versionVerification) {
        this.versionVerification = versionVerification;
    }
}
