/*
 * Stores a PDF report as the Base64 text read from the base64 key and decodes it to bytes only
 * when asked.
 */
package com.rentetor.rentetor.model.web.responses;

import android.util.Base64;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

public class TrxDownloadReportResponse {
    @SerializedName("base64")
    private String encodedPdf;

    public byte[] getEncodedPdf() {
        // Decodes afresh on each call, returning a new array; a null field yields null.
        return encodedPdf == null ? null : Base64.decode(encodedPdf, Base64.DEFAULT);
    }

    public void setEncodedPdf(@Nullable String encodedPdf) {
        this.encodedPdf = encodedPdf;
    }
}
