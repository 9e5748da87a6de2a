package app.lifecycle;

/**
 * Thread-local flag that starts out false on every thread.
 */
public final class ThreadFlag extends ThreadLocal<Object> {

    @Override
    public final Object initialValue(){
        // Returned as Object to match the ThreadLocal type, so callers must cast it back to
        // Boolean.
        return Boolean.FALSE;
    }
}
