/*
 * Response envelope with a DocumentsData payload, errors and a message. Unlike the sibling
 * envelopes, errors is typed as ArrayList, so setErrors accepts only ArrayList instances rather
 * than any List.
 */
package com.rentetor.rentetor.model.jalsalio;

import java.util.ArrayList;

public final class JalsaLioSendDocumentsResponse {
    private DocumentsData data;
    private ArrayList<String> errors;
    private String message;

    public final DocumentsData getData() {
        return data;
    }

    public final ArrayList<String> getErrors() {
        return errors;
    }

    public final String getMessage() {
        return message;
    }

    public final void setData(DocumentsData data) {
        this.data = data;
    }

    public final void setErrors(ArrayList<String> errors) {
        this.errors = errors;
    }

    public final void setMessage(String message) {
        this.message = message;
    }

}
