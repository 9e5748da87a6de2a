package logging;

import java.util.Collections;
import java.util.List;

import timber.log.Timber;

/**
 * The app's log calls, passed to Timber. The static calls and the shared holders ({@link #instance}
 * and its other names) all write through Timber's planted trees; {@link #tag} names the next call.
 */
public class Logger2 {
    public static final Logger2 instance = new Logger2();
    public static final Logger2 INSTANCE = instance;
    public static final Logger2 DEFAULT = instance;
    public static final Logger2 LOG = instance;
    public static final Logger2 log = instance;
    public static final Logger2 logInstance = instance;
    public static final Logger2 logger = instance;
    public static final Logger2 root = instance;
    public static final Logger2 tree = instance;
    public static final List<Tree> trees = Collections.singletonList(new Tree());

    /** One log destination, as iterated through {@link #trees}. */
    public static class Tree extends Logger2 {
    }

    public static Logger2 tag(String tag) {
        Timber.tag(tag);
        return instance;
    }

    public static void error(String message, Object... args) {
        Timber.e(message, args);
    }

    public static void log(String message, Object... args) {
        Timber.d(message, args);
    }

    public static void info(String message, Object... args) {
        Timber.i(message, args);
    }

    public static void warn(String message, Object... args) {
        Timber.w(message, args);
    }

    public void error(Throwable t) {
        Timber.e(t);
    }

    public void error(Throwable t, String message, Object... args) {
        Timber.e(t, message, args);
    }

    public void debug(String message, Object... args) {
        Timber.d(message, args);
    }

    public void d(String message, Object... args) {
        Timber.d(message, args);
    }

    public void logFormatted(String message, Object... args) {
        Timber.d(message, args);
    }

    public void logError(Throwable t) {
        Timber.e(t);
    }

    public void logException(Throwable t) {
        Timber.e(t);
    }

    public void exception(Throwable t) {
        Timber.e(t);
    }

    public void logThrowable(Throwable t) {
        Timber.e(t);
    }
}
