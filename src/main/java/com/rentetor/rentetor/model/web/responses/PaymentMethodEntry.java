/*
 * Holds one payment-method record that Gson fills from JSON, plus whether that record is the
 * default. Keys that differ from the Java field names are mapped with @SerializedName, and the
 * other fields take JSON keys equal to their names. Both date fields stay as raw strings, so any
 * parsing happens in the caller. An entry only carries data and is reached through
 * PaymentMethodResponse's list.
 */
package com.rentetor.rentetor.model.web.responses;

import com.google.gson.annotations.SerializedName;

public class PaymentMethodEntry {

    private String banco;

    /**
     * The JSON key is "default", which Java reserves as a keyword, so the field gets another name.
     * A missing key leaves the primitive at false.
     */
    @SerializedName("default")
    private boolean isDefault;

    /**
     * Kept as the server's string; no format is checked here.
     */
    @SerializedName("fecha_creacion")
    private String fechaCreacion;

    @SerializedName("fecha_ultimo_deposito")
    private String fechaUltimoDeposito;

    private String id;

    @SerializedName("id_usuario")
    private String idUsuario;

    private String marca;

    private String referencia;

    private String tipo;

    public String getBanco() {
        return banco;
    }

    public String getFechaCreacion() {
        return fechaCreacion;
    }

    public String getFechaUltimoDeposito() {
        return fechaUltimoDeposito;
    }

    public String getId() {
        return id;
    }

    public String getIdUsuario() {
        return idUsuario;
    }

    public String getMarca() {
        return marca;
    }

    public String getReferencia() {
        return referencia;
    }

    public String getTipo() {
        return tipo;
    }

    /**
     * Boolean getter for isDefault, so callers read entry.isDefault() rather than a get-prefixed
     * name.
     */
    public boolean isDefault() {
        return isDefault;
    }

    public void setBanco(String banco) {
        this.banco = banco;
    }

    public void setDefault(boolean aDefault) {
        isDefault = aDefault;
    }

    public void setFechaCreacion(String fechaCreacion) {
        this.fechaCreacion = fechaCreacion;
    }

    public void setFechaUltimoDeposito(String fechaUltimoDeposito) {
        this.fechaUltimoDeposito = fechaUltimoDeposito;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIdUsuario(String idUsuario) {
        this.idUsuario = idUsuario;
    }

    public void setMarca(String marca) {
        this.marca = marca;
    }

    public void setReferencia(String referencia) {
        this.referencia = referencia;
    }

    public void setTipo(String tipo) {
        this.tipo = tipo;
    }
}
