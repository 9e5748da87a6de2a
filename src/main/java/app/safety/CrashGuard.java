package app.safety;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import logging.Logger2;

/**
 * Turns off a piece of code, named by its class, after it has thrown once, so that the same
 * failure does not repeat on every call.
 */
public final class CrashGuard {
    private static final Set<Class<?>> disabled = Collections.synchronizedSet(new HashSet<>());

    private CrashGuard() {
    }

    public static boolean isDisabled(Class<?> owner) {
        return disabled.contains(owner);
    }

    public static void handleCrash(Throwable th, Class<?> owner) {
        disabled.add(owner);
        Logger2.tree.error(th);
    }
}
