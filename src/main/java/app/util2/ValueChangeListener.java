package app.util2;

/**
 * Callback with one method that receives the new enabled state as a boolean.
 */
public interface ValueChangeListener {

    void onValueChanged(boolean enabled);
}
