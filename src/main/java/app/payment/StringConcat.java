package app.payment;

/**
 * String concatenation helper.
 */
public final class StringConcat {

    /**
     * Appends {@code first} and then {@code second} to a new {@code capacity}-sized
     * {@link StringBuilder}, returning the result.
     */
    public static String concat(int capacity, String first, int second) {
        // The capacity only presizes the builder; a value that is too small still yields the full
        // result.
        return new StringBuilder(capacity).append(first).append(second).toString();
    }

    public static String concat(int capacity, String first, String second, String third) {
        return new StringBuilder(capacity).append(first).append(second).append(third).toString();
    }
}
