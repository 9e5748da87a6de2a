package app.callbacks;

/**
 * A host screen that is told which of its sections a fragment shows (setVolume, as
 * StatusListener names it).
 */
public interface NavigationListener {
    void setVolume(int section);
}
