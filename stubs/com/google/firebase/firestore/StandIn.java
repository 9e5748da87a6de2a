// Part of the stand-in for Cloud Firestore (firebase-firestore, not served): the in-memory documents that
// the stand-in reads. A run or test puts documents here by path, e.g.
// StandIn.document("pos_update_campaigns/c1/eligible_readers/123", data).
package com.google.firebase.firestore;

import java.util.HashMap;
import java.util.Map;

public final class StandIn {
    static final Map<String, Map<String, Object>> documents = new HashMap<>();

    private StandIn() {
    }

    public static synchronized void document(String path, Map<String, Object> data) {
        documents.put(normalize(path), new HashMap<>(data));
    }

    public static synchronized void clear() {
        documents.clear();
    }

    static synchronized Map<String, Object> read(String path) {
        Map<String, Object> data = documents.get(normalize(path));
        return data == null ? null : new HashMap<>(data);
    }

    /** "a//b/" and "/a/b" both become "a/b". */
    static String normalize(String path) {
        StringBuilder sb = new StringBuilder();
        for (String part : path.split("/")) {
            if (!part.isEmpty()) {
                if (sb.length() > 0) {
                    sb.append('/');
                }
                sb.append(part);
            }
        }
        return sb.toString();
    }
}
