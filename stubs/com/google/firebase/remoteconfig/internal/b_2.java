// Stand-in for Firebase Remote Config's fetched container (firebase-config, not served): d is its
// experiments array.
package com.google.firebase.remoteconfig.internal;

import org.json.JSONArray;

public class b_2 {
    public JSONArray d = new JSONArray();
}
