// Stand-in for Cloud Firestore's document reference (firebase-firestore, not served): get() (also named a())
// reads the in-memory document and completes at once.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class DocumentReference {
    public final String path;

    DocumentReference(String path) {
        this.path = path;
    }

    public Task<DocumentSnapshot> get() {
        return Tasks.forResult(new DocumentSnapshot(path, StandIn.read(path)));
    }

    public Task<DocumentSnapshot> a() {
        return get();
    }
}
