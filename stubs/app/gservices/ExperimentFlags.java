// Stand-in for the measurement SDK's experiment-flags interface that ExperimentFlagProvider reads.
package app.gservices;

public interface ExperimentFlags {
    boolean isEnabled();
}
