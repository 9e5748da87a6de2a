/*
 * A group of boolean switches plus one long maximum value.
 */
package app.gservices;

public interface LongFlags {

    boolean isEnabled();

    long getMaxValue();

    boolean isAllowed();

    boolean isSessionScopeEnabled();

    boolean isExperimentEnabled();
}
