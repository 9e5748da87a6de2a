// Stand-in for the measurement SDK's flag set behind FlagSwitch, whose flag names are not in this
// source: the switch reads as off.
package app.gservices;

public final class FieldInfoBuilder implements FlagSwitch {
    @Override
    public boolean isEnabled() {
        return false;
    }
}
