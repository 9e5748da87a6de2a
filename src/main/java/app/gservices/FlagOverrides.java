/*
 * Holds a string map of string maps of overrides, stored as given.
 */
package app.gservices;

import java.util.Map;

public final class FlagOverrides {
    public final Map<String, Map<String, String>> overrides;

    public FlagOverrides(Map<String, Map<String, String>> map) {
        this.overrides = map;
    }
}
