// Stand-in for the measurement SDK's flag set behind ExperimentFlags, whose flag names are not in this
// source: the switch reads as off.
package app.gservices;

public final class ExperimentFlagsImpl implements ExperimentFlags {
    @Override
    public boolean isEnabled() {
        return false;
    }
}
