/*
 * Read-only boolean flag whose value callers get through isEnabled.
 */
package app.gservices;

public interface BooleanFlag {
    
    /**
     * Reports whether the flag is on.
     */
    boolean isEnabled();
}
