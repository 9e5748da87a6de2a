// Stand-in for Cloud Firestore's document snapshot (firebase-firestore, not served): a() tells whether the
// document exists, b() gives its data (null when it doesn't).
package com.google.firebase.firestore;

import java.util.Map;

public class DocumentSnapshot {
    public final String path;
    private final Map<String, Object> data;

    DocumentSnapshot(String path, Map<String, Object> data) {
        this.path = path;
        this.data = data;
    }

    public boolean a() {
        return data != null;
    }

    public Map<String, Object> b() {
        return data;
    }
}
