package com.rentetor.rentetor.model.web.responses;

import java.util.Map;

/**
 * Documents already uploaded for the vouchers registration, keyed by document name.
 */
public class ValesDocsSyncResponse extends BaseResponse {

    private Map<String, Object> documentos;

    public Map<String, Object> getDocumentos() {
        return documentos;
    }

    public void setDocumentos(Map<String, Object> documentos) {
        this.documentos = documentos;
    }
}
