// Stand-in for a Facebook SDK internal deferred task (facebook-core keeps it private): holds work to run
// once when the task is posted.
package sdkinternal;

public final class PendingTask {
    public Runnable work;

    public PendingTask(Runnable work) {
        this.work = work;
    }

    /** Runs the held work once; a task already run does nothing. */
    public static void runPending(PendingTask task) {
        Runnable work = task.work;
        task.work = null;
        if (work != null) {
            work.run();
        }
    }
}
