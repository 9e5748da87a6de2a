/*
 * Three independent boolean switches that implementers report on request.
 */
package app.gservices;

public interface FeatureFlags {

    boolean isEnabled();

    boolean isSecondaryEnabled();

    boolean isTertiaryEnabled();
}
