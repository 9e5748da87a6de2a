/*
 * Payload of the steps response. It ties the user's identifiers and contact fields to four nested
 * step objects: account, business, deposit account and phone verification. Each nested object is
 * held by reference and can be null on its own when its key is absent. Callers must check each one
 * before reading its flags.
 */
package com.rentetor.rentetor.model.web.responses;

public final class GetStepsResponseData {
    private GetStepsResponseAcctData accountData;
    private GetStepsResponseBusinessData businessData;
    private GetStepsResponseDepositAcctData depositAccountData;
    private String email;
    /**
     * id is a String and user_id is an Integer. They are separate values, and neither is set from
     * the other.
     */
    private String id;
    private String phone;
    /**
     * The key is phoneVerification while the type is GetStepsResponsePhoneData. Renaming this
     * field would change the key a name-matching parser looks for.
     */
    private GetStepsResponsePhoneData phoneVerification;
    /**
     * sub_id and user_id keep snake_case Java names so a parser that matches field names to keys,
     * as Gson does by default, finds them. Their getters and setters keep the underscores.
     */
    private String sub_id;
    private Integer user_id;

    public final GetStepsResponseAcctData getAccountData() {
        return this.accountData;
    }

    public final GetStepsResponseBusinessData getBusinessData() {
        return this.businessData;
    }

    public final GetStepsResponseDepositAcctData getDepositAccountData() {
        return this.depositAccountData;
    }

    public final String getEmail() {
        return this.email;
    }

    public final String getId() {
        return this.id;
    }

    public final String getPhone() {
        return this.phone;
    }

    public final GetStepsResponsePhoneData getPhoneVerification() {
        return this.phoneVerification;
    }

    public final String getSub_id() {
        return this.sub_id;
    }

    public final Integer getUser_id() {
        return this.user_id;
    }

    public final void setAccountData(GetStepsResponseAcctData getStepsResponseAcctData) {
        this.accountData = getStepsResponseAcctData;
    }

    public final void setBusinessData(GetStepsResponseBusinessData getStepsResponseBusinessData) {
        this.businessData = getStepsResponseBusinessData;
    }

    public final void setDepositAccountData(GetStepsResponseDepositAcctData getStepsResponseDepositAcctData) {
        this.depositAccountData = getStepsResponseDepositAcctData;
    }

    public final void setEmail(String email) {
        this.email = email;
    }

    public final void setId(String id) {
        this.id = id;
    }

    public final void setPhone(String phone) {
        this.phone = phone;
    }

    public final void setPhoneVerification(GetStepsResponsePhoneData getStepsResponsePhoneData) {
        this.phoneVerification = getStepsResponsePhoneData;
    }

    public final void setSub_id(String sub_id) {
        this.sub_id = sub_id;
    }

    public final void setUser_id(Integer user_id) {
        this.user_id = user_id;
    }
}
