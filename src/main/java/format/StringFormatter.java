package format;

import java.util.Locale;

/**
 * String.format with its arguments given as an array followed by further values.
 */
public final class StringFormatter {

    private StringFormatter() {
    }

    public static String format(String format, Object[] args, Object... more) {
        Object[] all = new Object[args.length + more.length];
        System.arraycopy(args, 0, all, 0, args.length);
        System.arraycopy(more, 0, all, args.length, more.length);
        return String.format(Locale.US, format, all);
    }
}
