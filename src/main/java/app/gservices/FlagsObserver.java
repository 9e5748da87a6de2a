/*
 * On each content change, clears the owning ConfigState's cached values and bumps Flag's shared
 * counter under owner.lock, then calls every FlagChangeListener under the owner's own monitor.
 */
package app.gservices;

import android.database.ContentObserver;

public final class FlagsObserver extends ContentObserver {

    public final ConfigState owner;

    public FlagsObserver(ConfigState owner) {
        super(null);
        this.owner = owner;
    }

    @Override // android.database.ContentObserver
    public final void onChange(boolean z) {
        // The cache is cleared before any listener runs.
        ConfigState owner = this.owner;
        synchronized (owner.lock) {
            owner.cachedValues = null;
            Flag.invalidationCounter.incrementAndGet();
        }
        synchronized (owner) {
            for (FlagChangeListener listener : owner.listeners) {
                listener.onConfigChanged();
            }
        }
    }
}
