// Stand-in for the measurement SDK's flag set behind BooleanFlag, whose flag names are not in this
// source: the switch reads as off.
package app.gservices;

public final class FlagBuilder implements BooleanFlag {
    @Override
    public boolean isEnabled() {
        return false;
    }
}
