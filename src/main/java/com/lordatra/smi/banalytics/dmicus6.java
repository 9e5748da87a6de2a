/*
 * Accumulates three text logs (timestamps, durations and hours of the day), each entry a number
 * followed by a separator string that decode produces. recordTime appends a timestamp and the
 * current hour, and recordDuration appends a duration. The second constructor restores the logs
 * from saved strings, and the getters return them as strings. toJson uses splitEntries to turn the
 * hour and timestamp logs into integer arrays and puts both in one JSON object. The static
 * counters step and sequence are shared by every instance and every thread.
 */
package com.lordatra.smi.banalytics;

import android.text.TextUtils;

import com.lordatra.dexpack.cusdmi;

import java.util.Calendar;
import java.util.GregorianCalendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class dmicus6 {
	// Selects which input decode() reads: the raw bytes, the code array or the text characters.
	private static boolean fromBytes = true;
	// Rolling counters updated throughout; some parities deliberately end in an exception.
	private static int step = 1;
	private static int sequence;
	private static boolean fromChars = true;
	/**
	 * Lookup table indexed by shifted input values; decode subtracts offset from the entry it
	 * picks to get each output character.
	 */
	private static char[] table = {};
	private static int offset = 73;
	/**
	 * The three logs are volatile; only the two record methods are synchronized, so the getters
	 * and toJson read without taking the lock.
	 */
	private volatile StringBuilder durations;
	private volatile StringBuilder timestamps;
	private volatile StringBuilder hours;

	public dmicus6() {
		this.durations = new StringBuilder();
		this.timestamps = new StringBuilder();
		this.hours = new StringBuilder();
	}

	public final synchronized void recordTime(long timestampMs) {
		// The entry is the argument followed by the separator, so a call with 1000 appends "1000"
		// and then the separator.
		this.timestamps.append(new StringBuilder().append(timestampMs).append(decode(null, null, 127, "").intern()).toString());
		StringBuilder target = this.hours;
		StringBuilder entry = new StringBuilder();
		Calendar calendar = new GregorianCalendar();
		// The hour comes from the wall clock shifted back by cusdmi.getClockOffset(), not from the
		// timestampMs argument.
		calendar.setTimeInMillis(System.currentTimeMillis() - cusdmi.getClockOffset());
		int hour = calendar.get(Calendar.HOUR_OF_DAY);
		decode(null, null, 127, "").intern();
		decode(null, null, 127, "").intern();
		target.append(entry.append(hour).append(decode(null, null, 127, "").intern()).toString());
		step = (sequence + 45) % 128;
	}

	/**
	 * A null or empty argument gives an empty builder, so strings saved from the getters can be
	 * passed back in to rebuild the same state.
	 */
	public dmicus6(String timestamps, String durations, String hours) {
		if (timestamps != null && !timestamps.isEmpty()) {
			this.timestamps = new StringBuilder(timestamps);
		}
		else {
			this.timestamps = new StringBuilder();
		}
		if (durations != null && !durations.isEmpty()) {
			this.durations = new StringBuilder(durations);
		}
		else {
			this.durations = new StringBuilder();
		}
		if (hours != null && !hours.isEmpty()) {
			this.hours = new StringBuilder(hours);
			return;
		}
		this.hours = new StringBuilder();
	}

	public final String getTimestamps() {
		sequence = (step + 95) % 128;
		final String string = this.timestamps.toString();
		step = (sequence + 49) % 128;
		if (step % 2 == 0) {
			int trap = 62 / 0;
		}
		return string;
	}

	public final String getDurations() {
		sequence = (step + 67) % 128;
		if (sequence % 2 == 0) {
			return this.durations.toString();
		}
		this.durations.toString();
		throw null;
	}

	public final String getHours() {
		sequence = (step + 19) % 128;
		final String string = this.hours.toString();
		sequence = (step + 111) % 128;
		if (sequence % 2 == 0) {
			return string;
		}
		throw null;
	}

	/**
	 * Returns null unless both the timestamp log and the hour log hold at least one character. The
	 * first decoded key receives the hours and the second receives the timestamps.
	 */
	public final JSONObject toJson() throws JSONException {
		final String string = this.timestamps.toString();
		final String string2 = this.hours.toString();
		if (string != null) {
			sequence = (step + 1) % 128;
			if (string.length() > 0 && string2 != null && string2.length() > 0) {
				final JSONObject jsonObject = new JSONObject();
				final JSONArray jsonArray = new JSONArray();
				final JSONArray jsonArray2 = new JSONArray();
				String[] array = splitEntries(string2);
				sequence = (step + 113) % 128;
				for (final String str : array) {
					// Integer.valueOf throws NumberFormatException for any entry that is not
					// numeric or falls outside int range.
					jsonArray.put(Integer.valueOf(str));
				}
				array = splitEntries(string);
				int i = 0;
				while (i < array.length) {
					sequence = (step + 13) % 128;
					jsonArray2.put(Integer.valueOf(array[i]));
					if (sequence % 2 != 0) {
						i += 86;
					}
					else {
						i++;
					}
				}
				jsonObject.put(decode(null, null, 127, "").intern(), jsonArray);
				jsonObject.put(decode(null, null, 127, "").intern(), jsonArray2);
				decode(null, null, 127, "").intern();
				decode(null, null, 127, "").intern();
				return jsonObject;
			}
		}
		decode(null, null, 127, "").intern();
		decode(null, null, 127, "").intern();
		return null;
	}

	public final synchronized void recordDuration(long durationMs) {
		this.durations.append(new StringBuilder().append(durationMs).append(decode(null, null, 127, "").intern()).toString());
		step = (sequence + 51) % 128;
		if (step % 2 != 0) {
			return;
		}
		throw null;
	}

	/**
	 * Chooses its input by the flags: raw bytes when fromBytes is set, otherwise codes when
	 * fromChars is clear, otherwise the characters of text. Each branch reads the input from its
	 * end, so the last input value becomes the first output character.
	 */
	private static String decode(final int[] codes, final String text, final int shift, final String raw) {
		try {
			step = (sequence + 103) % 128;
			if (step % 2 == 0) {
				int trap = 81 / 0;
			}
			final byte[] bytes = raw != null ? raw.getBytes("") : null;
			char[] chars = null;
			if (text != null) {
				step = (sequence + 115) % 128;
				chars = text.toCharArray();
			}
			if (dmicus6.fromBytes) {
				sequence = (step + 31) % 128;
				final int length = bytes.length;
				final char[] array2 = new char[length];
				for (int i = sequence % 2 != 0 ? 1 : 0; i < length; i++) {
					// Adds shift to the byte to index table, then subtracts offset from the table
					// value; the char branches subtract shift instead.
					array2[i] = (char) (table[bytes[length - 1 - i] + shift] - offset);
				}
				return new String(array2);
			}
			if (!dmicus6.fromChars) {
				final int length = codes.length;
				final char[] array3 = new char[length];
				for (int j = 0; j < length; j++) {
					sequence = (step + 37) % 128;
					array3[j] = (char) (table[codes[length - 1 - j] - shift] - offset);
				}
				return new String(array3);
			}
			sequence = (step + 27) % 128;
			final int length = chars.length;
			final char[] array4 = new char[length];
			for (int k = sequence % 2 != 0 ? 1 : 0; k < length; k++) {
				array4[k] = (char) (table[chars[length - 1 - k] - shift] - offset);
			}
			return new String(array4);
		} catch (Throwable thrown) {
			// Checked exceptions such as an UnsupportedEncodingException from getBytes pass
			// through unwrapped.
			throw rethrow(thrown);
		}
	}

	/**
	 * Drops one character at the last position of the separator, then splits on the separator.
	 * With a one-character separator S, the log "5S7S" becomes "5S7" and then ["5", "7"]. If the
	 * separator is absent, lastIndexOf gives -1 and deleteCharAt throws.
	 */
	private static String[] splitEntries(String s) {
		final StringBuilder sb = new StringBuilder(s);
		sb.deleteCharAt(sb.lastIndexOf(decode(null, null, 127, "").intern()));
		final String[] split = TextUtils.split(sb.toString(), decode(null, null, 127, "").intern());
		sequence = (step + 23) % 128;
		if (sequence % 2 == 0) {
			return split;
		}
		throw null;
	}

	// Rethrows any throwable, checked ones included, without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// The unchecked cast leaves the throwable as it is. The RuntimeException return type lets
		// callers write throw rethrow(e) so the compiler sees the method end.
		throw (T) thrown;
	}
}
