// Stand-in for the measurement SDK's flag set behind ConfigFlags, whose flag names are not in this
// source: the switch reads as off.
package app.gservices;

public final class ConfigFlagsImpl implements ConfigFlags {
    @Override
    public boolean isEnabled() {
        return false;
    }
}
