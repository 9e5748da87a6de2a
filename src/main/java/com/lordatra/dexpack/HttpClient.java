/*
 * Listener that the connectivity receiver notifies with MOBILE or WIFI when the network type
 * changes.
 */
package com.lordatra.dexpack;

public interface HttpClient {
    void onStateChanged(OtaUpdateCallback otaUpdateCallback);
}
