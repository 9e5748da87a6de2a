package app.audio.link;

/**
 * Shared values of the reader links.
 */
public final class Constants {
    /** The parse state a link starts from. */
    public static final int DEFAULT_STATE = 0;

    private Constants() {
    }
}
