// Stand-in for the measurement SDK's flag set behind SingleFlag, whose flag names are not in this
// source: the switch reads as off.
package app.gservices;

public final class SingleFlagSource implements SingleFlag {
    @Override
    public boolean isEnabled() {
        return false;
    }
}
