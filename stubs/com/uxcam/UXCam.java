// Stand-in for UXCam's session-analytics SDK (com.uxcam:uxcam, not served): only the members the app calls.
// It keeps the key and the logged event names in memory instead of sending them anywhere.
package com.uxcam;

import java.util.ArrayList;
import java.util.List;

public final class UXCam {
    public static String key;
    public static final List<String> events = new ArrayList<>();

    private UXCam() {
    }

    public static void startWithKey(String appKey) {
        key = appKey;
    }

    public static synchronized void logEvent(String eventName) {
        events.add(eventName);
    }
}
