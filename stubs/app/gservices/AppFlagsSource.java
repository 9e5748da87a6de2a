// Stand-in for the measurement SDK's flag set behind FeatureFlags2, whose flag names are not in
// this source: both switches read as off.
package app.gservices;

public final class AppFlagsSource implements FeatureFlags2 {
    @Override
    public boolean isPresent() {
        return false;
    }

    @Override
    public boolean isRequired() {
        return false;
    }
}
