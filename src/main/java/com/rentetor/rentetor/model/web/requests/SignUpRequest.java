/*
 * Request body for sign-up, built on SensitiveBaseRequest, carrying account, personal, referral
 * and social-login data plus a nested SiftInfo object. Callers fill it through setters. Once it is
 * no longer needed, clearSensitiveData nulls the personal fields after the base class has cleared
 * its own. Some accessor names differ from the fields they read, while the JSON keys follow the
 * field names.
 */
package com.rentetor.rentetor.model.web.requests;

import com.google.gson.annotations.SerializedName;

public class SignUpRequest extends SensitiveBaseRequest {

    private String email;
    private String password;
    private String nombre;

    @SerializedName("apellido_paterno")
    private String apellidoPaterno;

    @SerializedName("apellido_materno")
    private String apellidoMaterno;

    private String telefono;
    private String noBs;
    private String deviceType;

    @SerializedName("referral_code")
    private String referralCode;

    /**
     * Read and written through getProvider and setProvider, so the JSON key is still snProvider.
     */
    private String snProvider;
    /**
     * Read and written through getUserId and setUserId, and cleared with the personal fields in
     * clearSensitiveData.
     */
    private String snUserId;

    @SerializedName("user_response_token")
    private String userResponseToken;
    /**
     * Serialized as a nested object under the key app, using the SiftInfo field keys.
     */
    private SiftInfo app;

    @Override
    public void clearSensitiveData() {
        // The superclass runs first, so whatever it clears is cleared even if the lines below
        // change. After this call, telefono, noBs, deviceType, referralCode, snProvider,
        // userResponseToken and app are still set.
        super.clearSensitiveData();
        email = null;
        password = null;
        nombre = null;
        apellidoPaterno = null;
        apellidoMaterno = null;
        snUserId = null;
    }

    public String getApellidoMaterno() {
        return apellidoMaterno;
    }

    public String getApellidoPaterno() {
        return apellidoPaterno;
    }

    public SiftInfo getApp() {
        return app;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getEmail() {
        return email;
    }

    public String getNoBs() {
        return noBs;
    }

    public String getNombre() {
        return nombre;
    }

    public String getPassword() {
        return password;
    }

    public String getProvider() {
        return snProvider;
    }

    public String getReferralCode() {
        return referralCode;
    }

    public String getTelefono() {
        return telefono;
    }

    public String getUserId() {
        return snUserId;
    }

    public String getUserResponseToken() {
        return userResponseToken;
    }

    public void setApellidoMaterno(String apellidoMaterno) {
        this.apellidoMaterno = apellidoMaterno;
    }

    public void setApellidoPaterno(String apellidoPaterno) {
        this.apellidoPaterno = apellidoPaterno;
    }

    public void setApp(SiftInfo app) {
        this.app = app;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setNoBs(String noBs) {
        this.noBs = noBs;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setProvider(String snProvider) {
        this.snProvider = snProvider;
    }

    public void setReferralCode(String referralCode) {
        this.referralCode = referralCode;
    }

    public void setTelefono(String telefono) {
        this.telefono = telefono;
    }

    public void setUserId(String snUserId) {
        this.snUserId = snUserId;
    }

    public void setUserResponseToken(String userResponseToken) {
        this.userResponseToken = userResponseToken;
    }
}
