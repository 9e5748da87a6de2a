package android.support.v4.media;

/**
 * Builder helper used by generated toString code: a builder that already holds the prefix.
 */
public final class StringBuilders {

    private StringBuilders() {
    }

    public static StringBuilder newBuilder(String prefix) {
        return new StringBuilder(prefix);
    }
}
