// Stand-in for the measurement SDK's Gservices content observer: marks GservicesCacheState
// changed so GservicesStore clears its caches on the next read.
package app.gservices;

import android.database.ContentObserver;

public class ContentChangeListener extends ContentObserver {
    public ContentChangeListener() {
        super(null);
    }

    @Override
    public void onChange(boolean selfChange) {
        GservicesCacheState.changed.set(true);
    }
}
