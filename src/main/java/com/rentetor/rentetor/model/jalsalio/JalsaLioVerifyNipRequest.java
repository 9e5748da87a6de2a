/*
 * Request body holding a single nip string, stored and returned unchanged.
 */
package com.rentetor.rentetor.model.jalsalio;

public final class JalsaLioVerifyNipRequest {
    private String nip;

    public final String getNip() {
        return this.nip;
    }

    public final void setNip(String nip) {
        this.nip = nip;
    }
}
