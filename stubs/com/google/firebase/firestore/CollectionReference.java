// Stand-in for Cloud Firestore's collection reference (firebase-firestore, not served). a(String) is
// document(String).
package com.google.firebase.firestore;

public class CollectionReference {
    public final String path;

    CollectionReference(String path) {
        this.path = path;
    }

    public DocumentReference document(String documentPath) {
        return new DocumentReference(StandIn.normalize(path + "/" + documentPath));
    }

    public DocumentReference a(String documentPath) {
        return document(documentPath);
    }
}
