package com.lordatra.dexpack;

/**
 * Simple helper that appends an error message and its exception to a StringBuilder.
 */
public final class ErrorAppender {
    public static void appendError(String prefix, StringBuilder sb, Exception e) {
        sb.append(prefix.intern()).append(e);
    }
}
