/*
 * Declares a dispatch entry point taking a result callback and integer result.
 */
package app.callback;

public final class CallbackUtil {
    public static void dispatch(ResultCallback callback, int result) { }
}
