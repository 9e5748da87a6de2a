/*
 * Flag that separately reports whether it is present and whether it is required.
 */
package app.gservices;

public interface FeatureFlags2 {

    
    boolean isPresent();

    
    boolean isRequired();
}
