// Stand-in for the measurement SDK's flag set behind CachedFlag, whose flag names are not in this
// source: both switches read as off.
package app.gservices;

public final class SchemaFlagsImpl implements CachedFlag {
    @Override
    public boolean isEnabled() {
        return false;
    }

    @Override
    public boolean isLocal() {
        return false;
    }
}
