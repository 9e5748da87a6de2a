package app.lifecycle;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

import app.tasks.ApiCallback;

/** Tracks pending results and task callbacks so they can be failed together with one status. */
public final class PendingResultRegistry {

    /**
     * Weak keys let an entry be collected once nothing else holds it. The synchronized wrapper
     * guards single calls but not iteration.
     */
    public final Map<BasePendingResult<?>, Boolean> pendingResults = Collections.synchronizedMap(new WeakHashMap<>());
    public final Map<ApiCallback<?>, Boolean> pendingApiResults = Collections.synchronizedMap(new WeakHashMap<>());

    /**
     * Fails every tracked entry with the given status; when {@code onDestroy} is false,
     * only entries whose flag is true are failed.
     */
    public final void failAll(boolean onDestroy, Status status) {
        Map<BasePendingResult<?>, Boolean> registry;
        // Copy under the map's own lock, so the failure calls below run without holding it and
        // cannot modify the map mid-iteration.
        synchronized (this.pendingResults) {
            registry = new HashMap<>(pendingResults);
        }

        Map<ApiCallback<?>, Boolean> apiRegistry;
        synchronized (this.pendingApiResults) {
            apiRegistry = new HashMap<>(pendingApiResults);
        }

        for (Map.Entry<BasePendingResult<?>, Boolean> entry : registry.entrySet()) {
            if (onDestroy || entry.getValue()) {
                entry.getKey().forceFailureUnlessReady(status);
            }
        }

        for (Map.Entry<ApiCallback<?>, Boolean> entry : apiRegistry.entrySet()) {
            if (onDestroy || entry.getValue()) {
                entry.getKey().onFailure(new ApiException(status));
            }
        }
    }
}
