// Stand-in for the Play services task source (TaskCompletionSource) as app/lifecycle's
// PendingResultRegistry holds it: the pending call that takes a failure.
package app.tasks;

public interface ApiCallback<T> {
    void onFailure(Exception e);
}
