package secure;

/**
 * A screen that shows secret input and ends with a result code. The base activity cancels through
 * cancelWithCode (e.g. code 3 in multi-window mode); each screen overrides one of the two, and the
 * other hands over to it.
 */
public interface SecureScreen {

    default void cancelWithCode(int resultCode) {
        finishWithResult(resultCode);
    }

    default void finishWithResult(int resultCode) {
        cancelWithCode(resultCode);
    }
}
