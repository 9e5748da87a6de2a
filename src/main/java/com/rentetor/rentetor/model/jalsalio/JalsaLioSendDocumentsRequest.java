/*
 * Request body with back and front images plus a validationType code. Images are held as Strings,
 * so any encoding is left to the caller; validationType is a boxed Integer, null until set, with
 * no range check.
 */
package com.rentetor.rentetor.model.jalsalio;

public final class JalsaLioSendDocumentsRequest {
    private String userBackImg;
    private String userFrontImg;
    private Integer validationType;

    public final String getUserBackImg() {
        return userBackImg;
    }

    public final String getUserFrontImg() {
        return userFrontImg;
    }

    public final Integer getValidationType() {
        return validationType;
    }


    public final void setUserBackImg(String userBackImg) {
        this.userBackImg = userBackImg;
    }

    public final void setUserFrontImg(String userFrontImg) {
        this.userFrontImg = userFrontImg;
    }

    public final void setValidationType(Integer validationType) {
        this.validationType = validationType;
    }
}
