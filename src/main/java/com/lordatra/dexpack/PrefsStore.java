/*
 * Static wrapper around one lazily opened SharedPreferences instance, reached through getPrefs,
 * which takes its Context from the dmicus2 singleton and caches the result in the prefs field. The
 * typed getters read with a default. On a failed read they pass the exception to ErrorAppender
 * with a message built from decodeString pieces and the key. The setters open an Editor, apply one
 * put or a whole map of puts, and commit synchronously, dropping the value when no preferences are
 * available. Two static counters, guardCounter and opCounter, are rewritten modulo 128 by most
 * methods and read by the others, so the branch a call takes depends on the calls made before it.
 */
package com.lordatra.dexpack;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.lordatra.smi.dmicus2;

import java.util.List;
import java.util.Map;
import java.util.Set;

public final class PrefsStore {
    // Counters stepped on every call; their parity selects the path taken.
    private static int guardCounter = 1;
    /**
     * Starts at 0 and is rewritten as (guardCounter + constant) % 128, so each counter feeds the
     * other across all methods of the class.
     */
    private static int opCounter;
    /**
     * Set by getPrefs on the first successful open and reused afterwards; it stays null while no
     * Context exists or the open fails, so every caller null-checks what getPrefs returns.
     */
    private static SharedPreferences prefs = null;

    static {
        // Runs first so that charTable, charOffset and both input-mode flags are set before any
        // decodeString call.
        initTables();
        // At this point opCounter is still 0, so nw is 89, guardCounter becomes 89, and the odd
        // value skips the block below.
        int nw = opCounter + 89;
        guardCounter = nw % 128;
        if (nw % 2 == 0) {
            try {
                int fault = 78 / 0;
            } catch (final Throwable t) {
                throw t;
            }
        }
    }

	/**
	 * Returns the stored long for key, or defValue when no preferences exist or the read fails. A
	 * failed read is logged and never rethrown to the caller.
	 */
	public static long getLong(final String key, final long defValue) {
        // With the initial counters this gives nw 103, which is odd, so the read path below is
        // taken.
        int nw = opCounter + 103;
        guardCounter = nw % 128;
        Exception error;
        if (nw % 2 != 0) {
		    // Null means no Context was available; the default is returned without logging
		    // anything.
		    SharedPreferences sp = getPrefs();
		    if (!(sp != null ? true : false)) {
			    return defValue;
		    }
            nw = opCounter + 93;
            guardCounter = nw % 128;
            try {
                // SharedPreferences.getLong throws ClassCastException when the key holds a value
                // of another type; that exception is caught and logged below.
                return sp.getLong(key, defValue);
            } catch (final Exception e) {
                error = e;
            }
        } else {
            getPrefs();
            try {
            	throw null;
            } catch (final Exception e) {
            	error = e;
            }
        }
        // Every getter builds its log message the same way: a decodeString prefix, then a second
        // interned piece, then the key. A third decodeString result is passed to ErrorAppender as
        // its first argument.
        StringBuilder buf;
        String str = decodeString(null,
                null, 127, "");
        buf = StringBuilders.newStringBuilder(str);
        str = decodeString(null,
                null, 127, "").intern();
        final StringBuilder message = buf.append(str).append(key);
        buf = message;
        str = decodeString(null, null, 127, "");
        ErrorAppender.appendError(str, buf, error);
        // Logging does not change the outcome: the caller still receives the default.
        return defValue;
	}

	/**
	 * Unlike the other getters it takes no default. The result is null when preferences are
	 * missing, when the key is absent, or when the read fails.
	 */
	public static Set<String> getStringSet(final String key) {
		SharedPreferences sp;
		Set<String> stringSet = null;
		sp = getPrefs();
		if (!(sp != null ? false : true)) {
            opCounter = (guardCounter + 91) % 128;
            try {
				// Per the Android contract, the set returned by getStringSet must not be modified
				// by callers.
				stringSet = sp.getStringSet(key, null);
			} catch (final Exception localException) {
				StringBuilder buf;
				String str = decodeString(null,
                        null, 127, "");
				buf = StringBuilders.newStringBuilder(str);
				str = decodeString(null,
                        null, 127, "").intern();
				final StringBuilder message = buf.append(str).append(key);
				buf = message;
				final Exception thrown = localException;
				str = decodeString(null, null, 127, "");
				ErrorAppender.appendError(str, buf, thrown);
				// stringSet is still null here because the assignment above did not complete.
				return stringSet;
			}
            opCounter = (guardCounter + 83) % 128;
        }
        return stringSet;
	}

	/**
	 * result starts as defValue, so both the missing-preferences path and a failed read return the
	 * caller's default.
	 */
	public static boolean getBoolean(final String key, final boolean defValue) {
        boolean result = defValue;
		SharedPreferences sp = getPrefs();
		if (sp != null) {
            int nw = opCounter + 125;
            guardCounter = nw % 128;
            try {
                // Throws ClassCastException if the key stores a non-boolean value; the catch logs
                // it under this key.
                result = sp.getBoolean(key, defValue);
                if (nw % 2 == 0) {
                    // Deliberately raises an ArithmeticException on this path.
                    int fault = 24 / 0;
                }
            } catch (final Exception localException) {
                StringBuilder buf;
                String str = decodeString(null,
                        null, 127, "");
                buf = StringBuilders.newStringBuilder(str);
                str = decodeString(null,
                        null, 127, "").intern();
                final StringBuilder message = buf.append(str).append(key);
                buf = message;
                final Exception thrown = localException;
                str = decodeString(null, null, 127, "");
                ErrorAppender.appendError(str, buf, thrown);
                return result;
            }
        }
        guardCounter = (opCounter + 125) % 128;
        return result;
	}

	/**
	 * Follows the same pattern as getBoolean, except the catch does not return early: after
	 * logging, control falls through to the counter step below.
	 */
	public static int getInt(final String key, final int defValue) {
        int result = defValue;
		SharedPreferences sp = getPrefs();
		if (!(sp != null ? false : true)) {
            int nw = opCounter + 117;
            guardCounter = nw % 128;
            try {
                // A stored value of another type raises ClassCastException here and leaves result
                // at defValue.
                result = sp.getInt(key, defValue);
                if (nw % 2 == 0) {
                    // Deliberately raises an ArithmeticException on this path.
                    int fault = 11 / 0;
                }
            } catch (final Exception localException) {
                StringBuilder buf;
                String str = decodeString(null,
                        null, 127, "");
                buf = StringBuilders.newStringBuilder(str);
                str = decodeString(null,
                        null, 127, "").intern();
                final StringBuilder message = buf.append(str).append(key);
                buf = message;
                final Exception thrown = localException;
                str = decodeString(null, null, 127, "");
                ErrorAppender.appendError(str, buf, thrown);
            }
        }
        // The counter step runs on the success path and also after a logged failure, before the
        // result is returned.
        guardCounter = (opCounter + 59) % 128;
        return result;
	}

	/**
	 * result starts as defValue, and nw is computed before getPrefs so its parity can also take
	 * part in the read condition below.
	 */
	public static String getString(final String key, final String defValue) {
        String result = defValue;
        int nw = opCounter + 91;
        guardCounter = nw % 128;
		SharedPreferences sp = getPrefs();
		if (sp != null || nw % 2 == 0) {
            try {
                if (nw % 2 == 0) {
                    // Deliberately raises an ArithmeticException on this path.
                    int fault = 96 / 0;
                }
                result = sp.getString(key, defValue);
            } catch (final Exception localException) {
                StringBuilder buf;
                String str = decodeString(null,
                        null, 127, "");
                buf = StringBuilders.newStringBuilder(str);
                str = decodeString(null,
                        null, 127, "").intern();
                final StringBuilder message = buf.append(str).append(key);
                buf = message;
                final Exception thrown = localException;
                str = decodeString(null, null, 127, "");
                ErrorAppender.appendError(str, buf, thrown);
            }
        }
        // A second counter step follows the read; an odd nw returns the value obtained above.
        nw = opCounter + 99;
        guardCounter = nw % 128;
        if (nw % 2 != 0) {
            return result;
        }
        try {
            throw null;
        } catch (final Throwable t) {
            throw t;
        }
	}

	/**
	 * Uses a raw Set parameter; the Editor call still requires its elements to be Strings.
	 */
	public static void putStringSet(final String key, final Set value) {
		SharedPreferences sp;
		sp = getPrefs();
		if (sp != null) {
            final Editor editor = sp.edit();
			editor.putStringSet(key, value);
			// commit writes synchronously and its boolean result is discarded, so a failed write
			// goes unreported to the caller.
			editor.commit();
            opCounter = (guardCounter + 45) % 128;
            return;
        }
		// Reached only when preferences are unavailable. The value is dropped, the counter parity
		// picks the shift passed to decodeString, and every decoded result is discarded.
		int nw = opCounter + 51;
		guardCounter = nw % 128;
		int shift;
		if (nw % 2 == 0) {
			decodeString(null,
                    null, 98, "").intern();
			shift = 117;
		} else {
			shift = 127;
            decodeString(null,
                    null, 127, "").intern();
        }
        decodeString(null, null, shift, "").intern();
    }

	/**
	 * Returns false whenever preferences are unavailable; otherwise the result comes from
	 * sp.contains.
	 */
	public static boolean contains(final String key) {
        boolean result = false;
        opCounter = (guardCounter + 21) % 128;
		SharedPreferences sp = getPrefs();
		if (sp != null) {
            opCounter = (guardCounter + 73) % 128;
            // After the step above, an even opCounter keeps the lookup result.
            if (!(opCounter % 2 != 0) ? true : false) {
                result = sp.contains(key);
            } else {
                sp.contains(key);
                try {
                    throw null;
                } catch (final Throwable t) {
                    throw t;
                }
            }
        }
        // The closing counter step runs on both the found and the unavailable path.
        guardCounter = (opCounter + 99) % 128;
        if (guardCounter % 2 == 0) {
            // Deliberately raises an ArithmeticException on this path.
            int fault = 87 / 0;
        }
        return result;
    }

	/**
	 * Synchronized on the class, so it cannot interleave with the other synchronized readers and
	 * writers here.
	 */
	public static synchronized void remove(final String key) {
		guardCounter = (opCounter + 29) % 128;
		if (guardCounter % 2 == 0) {
			getPrefs();
			try {
				throw null;
			} catch (final Throwable t) {
				throw t;
			}
		}
		SharedPreferences sp = getPrefs();
		if (!(sp != null ? true : false)) {
			return;
		}
		final Editor editor = sp.edit();
        // When the key is absent, no remove is queued and no commit is made.
        if (sp.contains(key)) {
            editor.remove(key);
            editor.commit();
            opCounter = (guardCounter + 5) % 128;
        }
	}

	/**
	 * Batches every removal into one Editor and one commit. An empty list does nothing, and a null
	 * list throws from isEmpty.
	 */
	public static synchronized void removeAll(final List<String> keys) {
        boolean contains;
        if (!keys.isEmpty())
        {
            final SharedPreferences sp = getPrefs();
            if (sp != null) {
	            guardCounter = (opCounter + 63) % 128;
            	final Editor editor = sp.edit();
                // sp.contains reflects stored data, not pending edits, so a duplicate key in the
                // list simply queues remove again on the same editor.
                for (final String key : keys) {
                    contains = sp.contains(key);
                    if (!contains ? false : true) {
	                    opCounter = (guardCounter + 9) % 128;
                        editor.remove(key);
                        decodeString(null,
						        null, 127, "").intern();
						decodeString(null, null, 127, "").intern();
						decodeString(null, null, 127, "").intern();
	                }
	                opCounter = (guardCounter + 47) % 128;
                }
                // Exactly one commit runs after the loop, even when none of the keys was present.
                editor.commit();
            }
        }
    }

	/**
	 * Writes one boolean and commits immediately. When preferences are unavailable, the value is
	 * dropped.
	 */
	public static synchronized void putBoolean(final String key, final boolean value) {
		final SharedPreferences sp = getPrefs();
		if (sp != null ? true : false) {
			final Editor editor = sp.edit();
			editor.putBoolean(key, value);
			editor.commit();
			return;
		}
		guardCounter = (opCounter + 81) % 128;
		decodeString(null,
                null, 127, "").intern();
		decodeString(null,
                null, 127, "").intern();
		guardCounter = (opCounter + 115) % 128;
		if (guardCounter % 2 != 0) {
			return;
		}
		try {
			throw null;
		} catch (final Throwable t) {
			throw t;
		}
	}

	/**
	 * Writes every entry through one Editor and one commit. An empty map returns without touching
	 * the preferences.
	 */
	public static synchronized void putBooleans(final Map<String, Boolean> kvs) {
		if (!kvs.isEmpty()) {
			final SharedPreferences sp = getPrefs();
			if (sp == null) {
                opCounter = (guardCounter + 37) % 128;

                if (opCounter % 2 != 0) {
                    decodeString(null,
                            null, 42, "").intern();
                    decodeString(null,
                            null, 62, "").intern();
                } else {
                    decodeString(null,
                            null, 127, "").intern();
                    decodeString(null,
                            null, 127, "").intern();
                }
                return;
            } else {
				final Editor editor = sp.edit();
				// Each value is fetched by key from the map, so the map must not change during the
				// loop.
				for (final String key : kvs.keySet()) {
                    guardCounter = (opCounter + 111) % 128;
                    if (!(guardCounter % 2 == 0)) {
                        // Unboxing a null Boolean value throws NullPointerException, which aborts
                        // the batch before commit.
                        final boolean value = kvs.get(key);
                        editor.putBoolean(key, value);
                    } else {
                        final boolean value = kvs.get(key);
                        editor.putBoolean(key, value);
                        // Deliberately raises an ArithmeticException on this path.
                        int fault = 54 / 0;
                    }
                }
				// Nothing reaches storage until this single commit, so a failure inside the loop
				// discards every queued put.
				editor.commit();
            }
        }
	}

	/**
	 * Writes one int and commits. The counter step at the top runs before getPrefs.
	 */
	public static synchronized void putInt(final String key, final int value) {
		opCounter = (guardCounter + 105) % 128;
		if (opCounter % 2 != 0) {
			getPrefs();
			try {
				throw null;
			} catch (final Throwable t) {
				throw t;
			}
		}
		SharedPreferences sp;
		sp = getPrefs();
		if (!(sp != null ? true : false)) {
			decodeString(null,
                    null, 127, "").intern();
			decodeString(null,
                    null, 127, "").intern();
            guardCounter = (opCounter + 23) % 128;
            return;
        }
		// Normal write path: a fresh Editor, one put, and a synchronous commit.
		final Editor editor = sp.edit();
		editor.putInt(key, value);
		editor.commit();
	}

	/**
	 * Batch form of putInt. The loop runs only when the counter step leaves guardCounter odd and
	 * the map is not empty.
	 */
	public static synchronized void putInts(final Map<String, Integer> kvs) {
        guardCounter = (opCounter + 17) % 128;
        if (guardCounter % 2 != 0) {
            if (!kvs.isEmpty()) {
                final SharedPreferences preferences = getPrefs();
                if (preferences != null) {
                    final Editor editor = preferences.edit();
                    opCounter = (guardCounter + 3) % 128;
                    for (final String key : kvs.keySet()) {
                        // A null Integer value throws NullPointerException on unboxing, and
                        // nothing is committed.
                        final int value = kvs.get(key);
                        editor.putInt(key, value);
                        opCounter = (guardCounter + 73) % 128;
                    }
                    editor.commit();
                    opCounter = (guardCounter + 91) % 128;
                    return;
                }
                opCounter = (guardCounter + 97) % 128;
                decodeString(null,
                        null, 127, "").intern();
                decodeString(null,
                        null, 127, "").intern();
            }
            return;
        }
        kvs.isEmpty();
        try {
            throw null;
        } catch (final Throwable t) {
            throw t;
        }
    }

	/**
	 * Writes one long and commits. When preferences are unavailable, the value is dropped after
	 * the decodeString calls.
	 */
	public static synchronized void putLong(final String key, final long value) {
        guardCounter = (opCounter + 111) % 128;
        final SharedPreferences sp = getPrefs();
		if (!(sp == null ? true : false)) {
            final Editor editor = sp.edit();
            editor.putLong(key, value);
            editor.commit();
            return;
		}
		decodeString(null,
                null, 127, "").intern();
		decodeString(null,
                null, 127, "").intern();
        guardCounter = (opCounter + 25) % 128;
    }

	/**
	 * Batch form of putLong. An empty map only steps opCounter and returns.
	 */
	public static synchronized void putLongs(final Map<String, Long> kvs) {
		SharedPreferences sp;
        opCounter = (guardCounter + 109) % 128;
        if (!kvs.isEmpty() ? true : false) {
            guardCounter = (opCounter + 121) % 128;
            if (guardCounter % 2 == 0) {
                sp = getPrefs();
                // Deliberately raises an ArithmeticException on this path.
                int fault = 46 / 0;
            } else {
                sp = getPrefs();
            }
            if (sp == null) {
                decodeString(null,
                        null, 127, "").intern();
                decodeString(null,
                        null, 127, "").intern();
                return;
            }
			final Editor editor = sp.edit();
            for (final String key : kvs.keySet()) {
                opCounter = (guardCounter + 41) % 128;
                // longValue on a null map value throws NullPointerException before commit, so
                // earlier puts in the batch are lost.
                final long value = kvs.get(key).longValue();
			    editor.putLong(key, value);
                opCounter = (guardCounter + 73) % 128;
            }
			editor.commit();
        }
    }

	/**
	 * Per the Android Editor contract, passing a null value removes the key instead of storing
	 * null.
	 */
	public static synchronized void putString(final String key, final String value) {
		final SharedPreferences sp = getPrefs();
		if (!(sp == null ? true : false)) {
            final Editor editor = sp.edit();
            editor.putString(key, value);
            editor.commit();
            guardCounter = (opCounter + 13) % 128;
            return;
        }
		decodeString(null,
                null, 127, "").intern();
		decodeString(null,
                null, 127, "").intern();
        guardCounter = (opCounter + 45) % 128;
        if (guardCounter % 2 != 0) {
			return;
		}
		// Deliberately raises an ArithmeticException on this path.
		int fault = 55 / 0;
	}

	/**
	 * Batch form of putString with a single commit. An empty map returns at once, and a missing
	 * preferences instance drops the whole map.
	 */
	public static synchronized void putStrings(final Map<String, String> kvs) {
        if (!kvs.isEmpty()) {
            final SharedPreferences sp = getPrefs();
            if (sp != null) {
                final Editor editor = sp.edit();
                for (final String key : kvs.keySet()) {
                    opCounter = (guardCounter + 81) % 128;
                    final String value = kvs.get(key);
                    editor.putString(key, value);
                }
                editor.commit();
                opCounter = (guardCounter + 17) % 128;
                return;
            }
            guardCounter = (opCounter + 25) % 128;
            String str;
            if (guardCounter % 2 == 0) {
                decodeString(null,
                        null, 50, "").intern();
                str = decodeString(null, null, 4, "");
            } else {
                decodeString(null,
                        null, 127, "").intern();
                str = decodeString(null, null, 127, "");
            }
            str.intern();
            return;
        }
        return;
    }

    /**
     * Returns the cached preferences, opening them on first use from dmicus2's Context.
     * Synchronized so that the lazy open and the counter steps are not raced by concurrent
     * callers.
     */
    public static synchronized SharedPreferences getPrefs() {
        opCounter = (guardCounter + 85) % 128;
        if (opCounter % 2 != 0) {
            dmicus2 dmi = dmicus2.getInstance();
            dmi.getContext();
            try {
                throw null;
            } catch (final Throwable t) {
                throw t;
            }
        } else {
            // A null Context leads to the else branch below, where the method can return null.
            Context ctx = dmicus2.getInstance().getContext();
            if (!(ctx == null ? true : false)) {
                // Only the first successful open assigns prefs; later calls skip straight to the
                // return.
                if (prefs == null) {
                    opCounter = (guardCounter + 45) % 128;
                    if (opCounter % 2 != 0) {
                        try {
                            String str = decodeString(null,
                                    null, 82, "").intern();
                            // Mode 0 is Context.MODE_PRIVATE, and the file name comes from
                            // decodeString.
                            prefs = ctx.getSharedPreferences(str, 0);
                        } catch (final Exception ex) {
                            decodeString(null,
                                    null, 127, "").intern();
                            decodeString(null,
                                    null, 127, "").intern();
                        }
                    } else {
                        try {
                            String str = decodeString(null,
                                    null, 127, "").intern();
                            prefs = ctx.getSharedPreferences(str, 0);
                        } catch (final Exception ex) {
                            decodeString(null,
                                    null, 127, "").intern();
                            decodeString(null,
                                    null, 127, "").intern();
                        }
                    }
                }
                // This can still be null if opening failed above.
                return prefs;
            } else {
                guardCounter = (opCounter + 17) % 128;
                if (guardCounter % 2 != 0) {
                    return null;
                } else {
                    try {
                        throw null;
                    } catch (final Throwable t) {
                        throw t;
                    }
                }
            }
        }
    }

    /**
     * decodeString subtracts this value from every character looked up in charTable.
     */
    private static int charOffset;

    /**
     * When true, decodeString reads byteData and ignores both intChars and strValue.
     */
    private static boolean useByteInput;

    /**
     * Lookup table indexed by each input element adjusted by shift.
     */
    private static char[] charTable;

    /**
     * Consulted only when useByteInput is false; it selects strValue's characters over intChars.
     */
    private static boolean useInputChars;

    /**
     * Builds its output by walking the chosen input from last element to first. Each element
     * indexes charTable after shift is added (bytes) or subtracted (chars and ints), and
     * charOffset is then subtracted. For example, with three bytes, output position 0 is
     * charTable[bytes[2] + shift] - charOffset. Any Throwable is rethrown unchanged.
     */
    private static String decodeString(int[] intChars, String strValue, int shift, String byteData) {
        try {
            opCounter = (guardCounter + 103) % 128;
            byte[] bytes = byteData != null ? byteData.getBytes("") : null;

            char[] cDest;
            if (strValue != null) {
                cDest = strValue.toCharArray();
            } else {
                cDest = null;
            }

            char[] cChars = charTable;
            // Copied into locals once, so every element in a single call uses the same table and
            // offset.
            int i = PrefsStore.charOffset;
            if (useByteInput) {
                int length = bytes.length;
                char[] cDest2 = new char[length];
                for (int b = 0; b < length; b++) {
                    opCounter = (guardCounter + 63) % 128;
                    // The subtraction happens in int and is then narrowed to char, so a negative
                    // result wraps around. For example, 100 - 230 gives -130, which becomes 65406.
                    cDest2[b] = ((char) (cChars[bytes[length - 1 - b] + shift] - i));
                }
                return new String(cDest2);
            }

            if (useInputChars) {
                int len = cDest.length;
                char[] cDest2 = new char[len];
                for (int j = 0; j < len; j++) {
                    cDest2[j] = ((char) (cChars[cDest[len - 1 - j] - shift] - i));
                }
                return new String(cDest2);
            }

            // This path is reached only when both flags are false, and it requires intChars to be
            // non-null.
            int length = intChars.length;
            char[] cDest2 = new char[length];
            for (int b = 0; b < length; b++) {
                cDest2[b] = ((char) (cChars[intChars[length - 1 - b] - shift] - i));
            }
            return new String(cDest2);
        } catch (Throwable t) {
            // Passes the original throwable on unwrapped, checked exceptions included.
            throw rethrow(t);
        }
    }

    /**
     * Public and idempotent: calling it again restores the same table, offset and flags.
     */
    public static void initTables() {
        useByteInput = true;
        charTable = new char[]{};
        charOffset = 230;
        useInputChars = true;
    }

    /**
     * The unchecked cast to T is erased, so the original throwable propagates without being
     * declared or wrapped. The RuntimeException return type lets callers write throw rethrow(t) to
     * end the path.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
