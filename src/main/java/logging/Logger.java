package logging;

import timber.log.Timber;

/** The same Timber calls as {@link Logger2}, under the name some files import. */
public class Logger extends Logger2 {
    public static void debug(String tag, String message) {
        Timber.tag(tag).d(message);
    }
}
