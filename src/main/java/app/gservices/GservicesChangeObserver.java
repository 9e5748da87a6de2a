/*
 * Content observer that bumps a shared generation counter on every change notification.
 */
package app.gservices;

import android.database.ContentObserver;

public final class GservicesChangeObserver extends ContentObserver {
    public GservicesChangeObserver() {
        // A null Handler means onChange is not posted to a particular handler.
        super(null);
    }

    @Override
    public final void onChange(boolean selfChange) {
        Flag.generation.incrementAndGet();
    }
}
