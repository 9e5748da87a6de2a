/*
 * Test on a connectivity broadcast that decides whether a mobile switch counts.
 */
package com.lordatra.dexpack;

import android.content.Intent;

public interface IntentChecker {
    boolean accepts(Intent intent);
}
