// Stand-in for Firebase A/B Testing's experiment store (firebase-abt, not served): c(list) replaces the
// running experiments with the given ones, each a map that must hold "experimentId".
package com.google.firebase.abt;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Experiments {
    public final List<Map<String, String>> running = new ArrayList<>();

    public synchronized void c(List<Map<String, String>> experiments) throws AbtException {
        for (Map<String, String> experiment : experiments) {
            if (experiment.get("experimentId") == null) {
                throw new AbtException("experiment without experimentId");
            }
        }
        running.clear();
        running.addAll(experiments);
    }
}
