package com.lordatra.dexpack;

public final class StringBuilders {

    // the argument is only interned, not appended
    public static StringBuilder newStringBuilder(String value) {
        value.intern();
        return new StringBuilder();
    }
}
