/*
 * Declares a two-step listener with begin and end notifications.
 */
package app.callback;

public interface LifecycleCallback2 {
    void onEnd();

    void onBegin();
}
