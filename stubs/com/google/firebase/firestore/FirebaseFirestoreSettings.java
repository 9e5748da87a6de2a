// Stand-in for Cloud Firestore's settings (firebase-firestore, not served). The builder's field c is the
// persistence switch; settings compare by value.
package com.google.firebase.firestore;

public final class FirebaseFirestoreSettings {
    public final boolean persistence;

    FirebaseFirestoreSettings(boolean persistence) {
        this.persistence = persistence;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof FirebaseFirestoreSettings && ((FirebaseFirestoreSettings) o).persistence == persistence;
    }

    @Override
    public int hashCode() {
        return persistence ? 1 : 0;
    }

    public static final class Builder {
        public boolean c = true;

        public FirebaseFirestoreSettings build() {
            return new FirebaseFirestoreSettings(c);
        }
    }
}
