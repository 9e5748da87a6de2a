// Stand-in for the traffic SDK's endpoint kinds (vendor SDK, not served), as its ToastHelper
// (an endpoint resolver; the name comes from the renaming pass) compares them.
package com.lordatra.dexpack;

public final class ApiConfig {
    public static final ApiConfig defaultConfig = new ApiConfig();
    public static final ApiConfig primaryConfig = new ApiConfig();
    public static final ApiConfig secondaryConfig = new ApiConfig();
    public static final ApiConfig fallbackConfig = new ApiConfig();

    private ApiConfig() {
    }
}
