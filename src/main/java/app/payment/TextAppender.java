package app.payment;

/**
 * Appends the text that {@link ByteUtils} gives for an {@code int} to a {@link StringBuilder}.
 */
public final class TextAppender {

    /**
     * Appends {@code ByteUtils.toText(ByteUtils.fromInt(value))} to {@code builder},
     * returning {@code builder.toString()}.
     */
    public static String appendText(int value, StringBuilder builder) {
        // The builder is changed in place, so the returned string also holds whatever it had
        // before.
        builder.append(ByteUtils.toText(ByteUtils.fromInt(value)));
        return builder.toString();
    }
}
