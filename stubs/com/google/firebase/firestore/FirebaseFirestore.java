// Stand-in for Cloud Firestore's entry point (firebase-firestore, not served): documents live in memory
// (see StandIn). Only the members the app calls, under both names it uses (b() is getInstance(), a(String)
// is collection(String)); b is the settings lock, f the settings and g the started client.
package com.google.firebase.firestore;

public class FirebaseFirestore {
    private static FirebaseFirestore instance;

    public final Object b = new Object();
    public FirebaseFirestoreSettings f = new FirebaseFirestoreSettings.Builder().build();
    public Object g;

    public static synchronized FirebaseFirestore getInstance() {
        if (instance == null) {
            instance = new FirebaseFirestore();
        }
        return instance;
    }

    public static FirebaseFirestore b() {
        return getInstance();
    }

    public CollectionReference collection(String collectionPath) {
        synchronized (b) {
            if (g == null) {
                g = StandIn.documents;
            }
        }
        return new CollectionReference(StandIn.normalize(collectionPath));
    }

    public CollectionReference a(String collectionPath) {
        return collection(collectionPath);
    }
}
