package com.lordatra.dexpack;

public final class InternedStrings {
    /**
     * Appends the interned {@code prefix} and then {@code suffix} to {@code builder} and returns
     * the builder's contents.
     */
    public static String concatInterned(String prefix, StringBuilder builder, String suffix) {
        builder.append(prefix.intern());
        builder.append(suffix);
        return builder.toString();
    }
}
