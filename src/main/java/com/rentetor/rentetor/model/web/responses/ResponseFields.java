/*
 * Holds the flat set of fields a transaction reply carries, grouped by key prefix: card and
 * authorization values, "tran_"-prefixed transaction data, and "usua_"-prefixed merchant data.
 * Gson maps each snake_case JSON key to a camelCase field through @SerializedName. Every field is
 * also marked @Expose, so the full set is read and written whether or not the Gson instance
 * ignores unannotated fields. The class implements Serializable, and each field type (String,
 * Integer, Long, BigDecimal) is itself serializable, so an instance can be written out whole. The
 * getters and setters only read and store fields.
 */
package com.rentetor.rentetor.model.web.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.math.BigDecimal;

public class ResponseFields implements Serializable {

    @Expose
    @SerializedName("cvm")
    private String cvm;

    @Expose
    @SerializedName("disp_etiqueta")
    private String dispEtiqueta;

    @Expose
    @SerializedName("fiid_prefix")
    private String fiidPrefix;

    @Expose
    @SerializedName("resp_afiliacion")
    private String respAfiliacion;

    @Expose
    @SerializedName("resp_autorizacion")
    private String respAutorizacion;

    @Expose
    @SerializedName("tran_app_id")
    private String tranAppId;

    @Expose
    @SerializedName("tran_app_label")
    private String tranAppLabel;

    @Expose
    @SerializedName("tran_arqc")
    private String tranArqc;

    @Expose
    @SerializedName("tran_captura")
    private String tranCaptura;

    /**
     * Boxed Integer: null when the key is absent, so code that unboxes it must check for null
     * first.
     */
    @Expose
    @SerializedName("tran_devolucion")
    private Integer tranDevolucion;

    /**
     * Also a boxed Integer rather than a boolean, so it holds whatever number the server sends, or
     * null.
     */
    @Expose
    @SerializedName("tran_existe_firma")
    private Integer tranExisteFirma;

    /**
     * A Long holding the raw numeric value from "tran_fechahora"; no unit or time zone is applied
     * here.
     */
    @Expose
    @SerializedName("tran_fechahora")
    private Long tranFechaHora;

    @Expose
    @SerializedName("tran_idtransaccion")
    private String tranIdTransaccion;

    /**
     * Latitude and longitude stay as strings exactly as sent, with no numeric parsing or range
     * check.
     */
    @Expose
    @SerializedName("tran_latitud")
    private String tranLatitud;

    @Expose
    @SerializedName("tran_longitud")
    private String tranLongitud;

    /**
     * BigDecimal keeps the amount's decimal digits exactly, so sums and displays don't pick up
     * binary floating-point rounding.
     */
    @Expose
    @SerializedName("tran_monto")
    private BigDecimal tranMonto;

    @Expose
    @SerializedName("tran_nombretarjetahabiente")
    private String tranNombreTarjetahabiente;

    /**
     * Parsed the same way as the amount, so the two can be added with BigDecimal.add without
     * losing precision.
     */
    @Expose
    @SerializedName("tran_propina")
    private BigDecimal tranPropina;

    @Expose
    @SerializedName("tran_q6")
    private Integer tranQ6;

    @Expose
    @SerializedName("tran_t2m")
    private String tranT2m;

    @Expose
    @SerializedName("tran_tipotarjeta")
    private String tranTipotarjeta;

    @Expose
    @SerializedName("tran_url")
    private String tranUrl;

    /**
     * This field and those below it come from "usua_"-prefixed keys and describe the merchant side
     * of the receipt.
     */
    @Expose
    @SerializedName("usua_calle")
    private String usuaCalle;

    @Expose
    @SerializedName("usua_estado")
    private String usuaEstado;

    @Expose
    @SerializedName("usua_municipio")
    private String usuaMunicipio;

    @Expose
    @SerializedName("usua_nombrecomercial")
    private String usuaNombreComercial;

    @Expose
    @SerializedName("usua_numeroexterior")
    private String usuaNumeroExterior;

    @Expose
    @SerializedName("usua_numerointerior")
    private String usuaNumeroInterior;

    @Expose
    @SerializedName("usua_razonsocial")
    private String usuaRazonSocial;

    @Expose
    @SerializedName("usua_rfc")
    private String usuaRfc;

    public String getCvm() {
        return cvm;
    }

    public String getDispEtiqueta() {
        return dispEtiqueta;
    }

    public String getFiidPrefix() {
        return fiidPrefix;
    }

    public String getRespAfiliacion() {
        return respAfiliacion;
    }

    public String getRespAutorizacion() {
        return respAutorizacion;
    }

    public String getTranAppId() {
        return tranAppId;
    }

    public String getTranAppLabel() {
        return tranAppLabel;
    }

    public String getTranArqc() {
        return tranArqc;
    }

    public String getTranCaptura() {
        return tranCaptura;
    }

    /**
     * Returns the boxed value as stored, which may be null.
     */
    public Integer getTranDevolucion() {
        return tranDevolucion;
    }

    public Integer getTranExisteFirma() {
        return tranExisteFirma;
    }

    /**
     * May return null; unboxing the result to a long without a check throws NullPointerException.
     */
    public Long getTranFechaHora() {
        return tranFechaHora;
    }

    public String getTranIdTransaccion() {
        return tranIdTransaccion;
    }

    public String getTranLatitud() {
        return tranLatitud;
    }

    public String getTranLongitud() {
        return tranLongitud;
    }

    /**
     * Returns the stored BigDecimal itself, or null when the reply had no amount.
     */
    public BigDecimal getTranMonto() {
        return tranMonto;
    }

    public String getTranNombreTarjetahabiente() {
        return tranNombreTarjetahabiente;
    }

    public BigDecimal getTranPropina() {
        return tranPropina;
    }

    public Integer getTranQ6() {
        return tranQ6;
    }

    public String getTranT2m() {
        return tranT2m;
    }

    public String getTranTipotarjeta() {
        return tranTipotarjeta;
    }

    public String getTranUrl() {
        return tranUrl;
    }

    public String getUsuaCalle() {
        return usuaCalle;
    }

    public String getUsuaEstado() {
        return usuaEstado;
    }

    public String getUsuaMunicipio() {
        return usuaMunicipio;
    }

    public String getUsuaNombreComercial() {
        return usuaNombreComercial;
    }

    public String getUsuaNumeroExterior() {
        return usuaNumeroExterior;
    }

    public String getUsuaNumeroInterior() {
        return usuaNumeroInterior;
    }

    public String getUsuaRazonSocial() {
        return usuaRazonSocial;
    }

    public String getUsuaRfc() {
        return usuaRfc;
    }

    public void setCvm(String cvm) {
        this.cvm = cvm;
    }

    public void setDispEtiqueta(String dispEtiqueta) {
        this.dispEtiqueta = dispEtiqueta;
    }

    public void setFiidPrefix(String fiidPrefix) {
        this.fiidPrefix = fiidPrefix;
    }

    public void setRespAfiliacion(String respAfiliacion) {
        this.respAfiliacion = respAfiliacion;
    }

    public void setRespAutorizacion(String respAutorizacion) {
        this.respAutorizacion = respAutorizacion;
    }

    public void setTranAppId(String tranAppId) {
        this.tranAppId = tranAppId;
    }

    public void setTranAppLabel(String tranAppLabel) {
        this.tranAppLabel = tranAppLabel;
    }

    public void setTranArqc(String tranArqc) {
        this.tranArqc = tranArqc;
    }

    public void setTranCaptura(String tranCaptura) {
        this.tranCaptura = tranCaptura;
    }

    public void setTranDevolucion(Integer tranDevolucion) {
        this.tranDevolucion = tranDevolucion;
    }

    public void setTranExisteFirma(Integer tranExisteFirma) {
        this.tranExisteFirma = tranExisteFirma;
    }

    public void setTranFechaHora(Long tranFechaHora) {
        this.tranFechaHora = tranFechaHora;
    }

    public void setTranIdTransaccion(String tranIdTransaccion) {
        this.tranIdTransaccion = tranIdTransaccion;
    }

    public void setTranLatitud(String tranLatitud) {
        this.tranLatitud = tranLatitud;
    }

    public void setTranLongitud(String tranLongitud) {
        this.tranLongitud = tranLongitud;
    }

    public void setTranMonto(BigDecimal tranMonto) {
        this.tranMonto = tranMonto;
    }

    public void setTranNombreTarjetahabiente(String tranNombreTarjetahabiente) {
        this.tranNombreTarjetahabiente = tranNombreTarjetahabiente;
    }

    public void setTranPropina(BigDecimal tranPropina) {
        this.tranPropina = tranPropina;
    }

    public void setTranQ6(Integer tranQ6) {
        this.tranQ6 = tranQ6;
    }

    public void setTranT2m(String tranT2m) {
        this.tranT2m = tranT2m;
    }

    public void setTranTipotarjeta(String tranTipotarjeta) {
        this.tranTipotarjeta = tranTipotarjeta;
    }

    public void setTranUrl(String tranUrl) {
        this.tranUrl = tranUrl;
    }

    public void setUsuaCalle(String usuaCalle) {
        this.usuaCalle = usuaCalle;
    }

    public void setUsuaEstado(String usuaEstado) {
        this.usuaEstado = usuaEstado;
    }

    public void setUsuaMunicipio(String usuaMunicipio) {
        this.usuaMunicipio = usuaMunicipio;
    }

    public void setUsuaNombreComercial(String usuaNombreComercial) {
        this.usuaNombreComercial = usuaNombreComercial;
    }

    public void setUsuaNumeroExterior(String usuaNumeroExterior) {
        this.usuaNumeroExterior = usuaNumeroExterior;
    }

    public void setUsuaNumeroInterior(String usuaNumeroInterior) {
        this.usuaNumeroInterior = usuaNumeroInterior;
    }

    public void setUsuaRazonSocial(String usuaRazonSocial) {
        this.usuaRazonSocial = usuaRazonSocial;
    }

    public void setUsuaRfc(String usuaRfc) {
        this.usuaRfc = usuaRfc;
    }
}
