package app.di;

/**
 * The null check of values that a provider must never return.
 */
public final class ProvidesChecks {
    private ProvidesChecks() {
    }

    public static <T> T checkNotNull(T value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
        return value;
    }
}
