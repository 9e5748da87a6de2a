// Stand-in for the Kotlin compiler's JSR-305 report settings (a compiler internal, not on the class path):
// the global report level, the optional under-migration level and the level per annotation name.
package app.diagnostics;

import java.util.Map;

public final class DeviceInfo2 {
    public final Level global;
    public final Level underMigration;
    public final Map<String, Level> byAnnotation;

    public DeviceInfo2(Level global, Level underMigration, Map<String, Level> byAnnotation) {
        this.global = global;
        this.underMigration = underMigration;
        this.byAnnotation = byAnnotation;
    }

    /** A report level and the word that describes it. */
    public enum Level {
        IGNORE("ignore"),
        WARN("warn"),
        STRICT("strict");

        public final String description;

        Level(String description) {
            this.description = description;
        }
    }
}
