// Stand-in for the measurement SDK's config-change listener, called by FlagsObserver.
package app.gservices;

public interface FlagChangeListener {
    void onConfigChanged();
}
