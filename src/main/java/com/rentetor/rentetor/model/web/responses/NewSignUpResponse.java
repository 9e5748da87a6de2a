/*
 * Holds a sign-up result: a success flag, a message, email and phone as string arrays, and the new
 * user's id, onboarding id and token. Three fields take snake_case JSON keys through
 * @SerializedName.
 */
package com.rentetor.rentetor.model.web.responses;

import com.google.gson.annotations.SerializedName;

public final class NewSignUpResponse {
    /**
     * email and phone are arrays, not single strings. Each getter returns the stored array itself,
     * and either may be null when its key is absent.
     */
    private String[] email;
    private String message;
    @SerializedName("on_boarding_id")
    private String onboardingId;
    private String[] phone;
    private Boolean success;
    @SerializedName("user_id")
    private Integer userId;
    /**
     * userToken is read from the JSON key sub_id, so there is no sub_id field here. Use
     * getUserToken to read that value.
     */
    @SerializedName("sub_id")
    private String userToken;

    public final String[] getEmail() {
        return this.email;
    }

    public final String getMessage() {
        return this.message;
    }

    public final String getOnboardingId() {
        return this.onboardingId;
    }

    public final String[] getPhone() {
        return this.phone;
    }

    public final Boolean getSuccess() {
        return this.success;
    }

    public final Integer getUserId() {
        return this.userId;
    }

    public final String getUserToken() {
        return this.userToken;
    }

    public final void setEmail(String[] email) {
        this.email = email;
    }

    public final void setMessage(String message) {
        this.message = message;
    }

    public final void setOnboardingId(String onboardingId) {
        this.onboardingId = onboardingId;
    }

    public final void setPhone(String[] phone) {
        this.phone = phone;
    }

    public final void setSuccess(Boolean success) {
        this.success = success;
    }

    public final void setUserId(Integer userId) {
        this.userId = userId;
    }

    public final void setUserToken(String userToken) {
        this.userToken = userToken;
    }
}
