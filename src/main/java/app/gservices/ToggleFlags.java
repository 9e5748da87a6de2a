/*
 * A pair of boolean switches: one for enabled, one for allowed.
 */
package app.gservices;

public interface ToggleFlags {

    boolean isEnabled();

    boolean isAllowed();
}
