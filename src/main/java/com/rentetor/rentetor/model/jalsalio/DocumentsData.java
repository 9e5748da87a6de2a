/*
 * Mutable container for document data: nested AddressCard, IdentificationDocs and UserLevelThree
 * objects, two string lists, several text and Integer values, and createdAt and updatedAt Long
 * numbers. Each final setter stores the reference it is given and each getter returns it, with no
 * validation, copying or defaults, so every field is null until set.
 */
package com.rentetor.rentetor.model.jalsalio;

import java.util.ArrayList;

public final class DocumentsData {
    private AddressCard addressCard;
    /**
     * Lists are held by reference: the setter keeps the caller's ArrayList and the getter hands
     * back the same instance, so edits made on either side show up here.
     */
    private ArrayList<String> businessData;
    private String ClaveEmpresa;
    /**
     * createdAt and updatedAt are raw Long values; no unit or conversion is applied in this class.
     */
    private Long createdAt;
    /**
     * Folio is text here while CacaoData keeps its folio as an Integer, so moving a value between
     * the two needs an explicit conversion.
     */
    private String Folio;
    private IdentificationDocs identificationDocs;
    private UserLevelThree level3;
    /**
     * Boxed Integer, so a missing value reads as null and unboxing it into an int throws
     * NullPointerException.
     */
    private Integer NivelCuenta;
    private ArrayList<String> personalData;
    private String requestCardID;
    private String TipoManufactura;
    private Integer Upgrade;
    private Long updatedAt;

    public final AddressCard getAddressCard() {
        return this.addressCard;
    }

    public final void setAddressCard(AddressCard addressCard) {
        this.addressCard = addressCard;
    }

    public final ArrayList<String> getBusinessData() {
        return this.businessData;
    }

    public final void setBusinessData(ArrayList<String> businessData) {
        this.businessData = businessData;
    }

    public final String getClaveEmpresa() {
        return this.ClaveEmpresa;
    }

    public final void setClaveEmpresa(String claveEmpresa) {
        this.ClaveEmpresa = claveEmpresa;
    }

    public final Long getCreatedAt() {
        return this.createdAt;
    }

    public final void setCreatedAt(Long createdAt) {
        this.createdAt = createdAt;
    }

    public final String getFolio() {
        return this.Folio;
    }

    public final void setFolio(String folio) {
        this.Folio = folio;
    }

    public final IdentificationDocs getIdentificationDocs() {
        return this.identificationDocs;
    }

    public final void setIdentificationDocs(IdentificationDocs identificationDocs) {
        this.identificationDocs = identificationDocs;
    }

    public final UserLevelThree getLevel3() {
        return this.level3;
    }

    public final void setLevel3(UserLevelThree level3) {
        this.level3 = level3;
    }

    public final Integer getNivelCuenta() {
        return this.NivelCuenta;
    }

    public final void setNivelCuenta(Integer nivelCuenta) {
        this.NivelCuenta = nivelCuenta;
    }

    public final ArrayList<String> getPersonalData() {
        return this.personalData;
    }

    public final void setPersonalData(ArrayList<String> personalData) {
        this.personalData = personalData;
    }

    public final String getRequestCardID() {
        return this.requestCardID;
    }

    public final void setRequestCardID(String requestCardID) {
        this.requestCardID = requestCardID;
    }

    public final String getTipoManufactura() {
        return this.TipoManufactura;
    }

    public final void setTipoManufactura(String tipoManufactura) {
        this.TipoManufactura = tipoManufactura;
    }

    public final Long getUpdatedAt() {
        return this.updatedAt;
    }

    public final void setUpdatedAt(Long updatedAt) {
        this.updatedAt = updatedAt;
    }

    public final Integer getUpgrade() {
        return this.Upgrade;
    }

    public final void setUpgrade(Integer upgrade) {
        this.Upgrade = upgrade;
    }

}
