// Stand-in for the traffic SDK's run state (vendor SDK, not served): whether its periodic checks
// are switched off, and whether the SDK is enabled (not until its start-up, which is not in this
// source, enables it).
package com.lordatra.dexpack;

public final class SdkState {
    private static volatile boolean checksDisabled;
    private static volatile boolean enabled;

    private SdkState() {
    }

    public static boolean isChecksDisabled() {
        return checksDisabled;
    }

    public static void setChecksDisabled(boolean disabled) {
        checksDisabled = disabled;
    }

    public static boolean isEnabled() {
        return enabled;
    }
}
