// Stand-in for an SDK-internal type that TaggedHolder's measurement/transport/remote-config kinds name
// (not served); only the members TaggedHolder calls.
package app.tasks;

import com.google.android.gms.tasks.Task;

public interface ResultCallback {
    void onTaskComplete(Task task);
}
