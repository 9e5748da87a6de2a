/*
 * Starts pending connectionless calls when its fragment's lifecycle allows it. The constructor
 * registers the helper with the fragment under a fixed tag, g() and e() pass the helper to the
 * manager when calls are pending, and h() clears started.
 */
package app.lifecycle;

import androidx.collection.ArraySet;

import com.google.android.gms.common.api.internal.c_2;

import com.google.android.gms.common.GoogleApiAvailability;

public final class ConnectionlessLifecycleHelper extends LifecycleHelper {
    public final ArraySet<com.google.android.gms.common.api.internal.ApiKey<?>> pendingCalls;
    public final c_2 manager;

    @Override
    public final void g() {
        started = true;

        if (!this.pendingCalls.isEmpty()) {
            this.manager.a(this);
        }
    }

    @Override
    public final void h() {
        started = false;

        c_2 manager = this.manager;

        manager.getClass();
        // Under the c_2.r lock, the manager's k is cleared only if it still refers to this helper,
        // so a newer helper is left in place.
        synchronized (c_2.r) {
            if (manager.k == this) {
                manager.k = null;
                manager.l.clear();
            }
        }
    }

    public ConnectionlessLifecycleHelper(LifecycleFragment fragment, c_2 manager, GoogleApiAvailability availability) {
        super(fragment, availability);
        this.pendingCalls = new ArraySet<>();
        this.manager = manager;
        fragment.addCallback("ConnectionlessLifecycleHelper", this);
    }

    @Override
    public final void e() {
        if (!this.pendingCalls.isEmpty()) {
            this.manager.a(this);
        }
    }

}
