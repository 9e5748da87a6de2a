/*
 * Shipment request linking an address id with a posa code, a destinatario and a telefono. It is
 * filled either through the no-arg constructor plus setters or through the four-argument
 * constructor. clearSensitiveData nulls the three strings after the inherited clearing but keeps
 * addressID.
 */
package com.rentetor.rentetor.model.web.requests;

public class ShipmentWithPosaCodeRequest extends SensitiveBaseRequest {

    /**
     * A primitive int, so it stays 0 when the no-arg constructor is used and no setter is called.
     */
    private int addressID;
    /**
     * Posa code sent with the shipment request
     */
    private String posaCode;
    private String destinatario;
    private String telefono;

    public ShipmentWithPosaCodeRequest() {
    }

    public ShipmentWithPosaCodeRequest(int addressID, String posaCode, String destinatario, String telefono) {
        this.addressID = addressID;
        this.posaCode = posaCode;
        this.destinatario = destinatario;
        this.telefono = telefono;
    }

    @Override
    public void clearSensitiveData() {
        super.clearSensitiveData();
        destinatario=null;
        telefono=null;
        posaCode=null;
    }

    public int getAddressID() {
        return addressID;
    }

    public String getDestinatario() {
        return destinatario;
    }

    public String getPosaCode() {
        return posaCode;
    }

    public String getTelefono() {
        return telefono;
    }

    public void setAddressID(int addressID) {
        this.addressID = addressID;
    }

    public void setDestinatario(String destinatario) {
        this.destinatario = destinatario;
    }

    public void setPosaCode(String posaCode) {
        this.posaCode = posaCode;
    }

    public void setTelefono(String telefono) {
        this.telefono = telefono;
    }

    /**
     * Leaves out posaCode, so only addressID, destinatario and telefono are printed. After
     * clearing, the output reads, for example, addressID=5, destinatario='null', telefono='null'.
     */
    @Override
    public String toString() {
        return "ShipmentWithPosaCodeRequest{" +
                "addressID=" + addressID +
                ", destinatario='" + destinatario + '\'' +
                ", telefono='" + telefono + '\'' +
                '}';
    }
}
