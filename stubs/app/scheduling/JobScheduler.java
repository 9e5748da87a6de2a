// Stand-in for an SDK-internal type that TaggedHolder's measurement/transport/remote-config kinds name
// (not served); only the members TaggedHolder calls.
package app.scheduling;

import app.runtime.TransportTarget;

public class JobScheduler {
    public interface TargetStore {
        Iterable<TransportTarget> loadActiveTargets();
    }

    public interface WorkScheduler {
        void schedule(TransportTarget target, int attempt);
    }

    public final TargetStore eventStore;
    public final WorkScheduler workScheduler;

    public JobScheduler(TargetStore eventStore, WorkScheduler workScheduler) {
        this.eventStore = eventStore;
        this.workScheduler = workScheduler;
    }
}
