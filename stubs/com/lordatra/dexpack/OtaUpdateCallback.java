// Stand-in for the traffic SDK's state object that its HttpClient listener receives on a change
// (vendor SDK, not served; the name comes from the renaming pass).
package com.lordatra.dexpack;

public class OtaUpdateCallback {
}
