// Stand-in for the measurement SDK's string-building helper: joins label, number, label, number
// in a builder of the given capacity.
package app.format;

public final class MessageFormatter {
    private MessageFormatter() {
    }

    public static String concat(int capacity, String first, int second, String third, int fourth) {
        return new StringBuilder(capacity).append(first).append(second).append(third).append(fourth).toString();
    }
}
