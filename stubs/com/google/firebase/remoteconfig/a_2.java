// Stand-in for Firebase Remote Config's main class under the name the app uses (firebase-config, not
// served); only the members the app calls: d is the fetched-config cache, b the A/B Testing store, and
// c(JSONArray) turns the experiments array into maps of strings.
package com.google.firebase.remoteconfig;

import com.google.firebase.abt.Experiments;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class a_2 {
    public final com.google.firebase.remoteconfig.internal.a_2 d = new com.google.firebase.remoteconfig.internal.a_2();
    public Experiments b = new Experiments();

    public static List<Map<String, String>> c(JSONArray experiments) throws JSONException {
        List<Map<String, String>> list = new ArrayList<>();
        for (int i = 0; i < experiments.length(); i++) {
            JSONObject item = experiments.getJSONObject(i);
            Map<String, String> map = new HashMap<>();
            Iterator<String> keys = item.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, item.getString(key));
            }
            list.add(map);
        }
        return list;
    }
}
