// Stand-in for the measurement SDK's flag set behind LongFlags, whose flag names are not in this
// source: the switches read as off and the limit as 0.
package app.gservices;

public final class CoreFlagsSource implements LongFlags {
    @Override
    public boolean isEnabled() {
        return false;
    }

    @Override
    public long getMaxValue() {
        return 0L;
    }

    @Override
    public boolean isAllowed() {
        return false;
    }

    @Override
    public boolean isSessionScopeEnabled() {
        return false;
    }

    @Override
    public boolean isExperimentEnabled() {
        return false;
    }
}
