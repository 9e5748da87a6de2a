package app.audio.link;

/**
 * How much the reader links log; read at each step, 0 for none.
 */
public final class LogLevel {
    public static int level = 0;

    private LogLevel() {
    }
}
