// Stand-in for the traffic SDK's string-join helper (vendor SDK, not served): appends the first and
// last parts to the builder and returns the joined text.
package com.lordatra.dexpack;

public final class StringAppender {
    private StringAppender() {
    }

    public static String append(String first, StringBuilder builder, String last) {
        return builder.append(first).append(last).toString();
    }
}
