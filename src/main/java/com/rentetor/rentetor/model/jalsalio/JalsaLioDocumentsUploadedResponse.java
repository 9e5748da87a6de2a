/*
 * Response envelope whose payload type is DocumentsUploadedData, next to an errors list and a
 * message. Fields are null until set, and the class keeps no state beyond these three references.
 */
package com.rentetor.rentetor.model.jalsalio;

import java.util.List;

public final class JalsaLioDocumentsUploadedResponse {
    private DocumentsUploadedData data;
    private List<String> errors;
    private String message;

    public final DocumentsUploadedData getData() {
        return data;
    }

    public final List<String> getErrors() {
        return errors;
    }

    public final String getMessage() {
        return message;
    }

    public final void setData(DocumentsUploadedData data) {
        this.data = data;
    }

    public final void setErrors(List<String> errors) {
        this.errors = errors;
    }

    public final void setMessage(String message) {
        this.message = message;
    }


}
