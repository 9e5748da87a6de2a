/*
 * Interface for a component that reports a label and readiness and accepts reset, mode and volume
 * calls.
 */
package app.callbacks;

public interface StatusListener {
    String getLabel();

    boolean isReady();

    void reset();

    void setMode(int i);

    void setVolume(int i);
}
