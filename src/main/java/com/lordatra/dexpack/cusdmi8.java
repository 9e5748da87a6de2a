package com.lordatra.dexpack;

import android.content.Context;

import java.io.UnsupportedEncodingException;
import java.util.TimerTask;

/**
 * Timer task that requests startup when a context is available.
 */
public final class cusdmi8 extends TimerTask {
	private Context context = null;

	public cusdmi8(Context ctx) {
		this.context = ctx;
	}

	private static char[] table = {};
	private static int valueShift = 109;
	private static boolean decodeBytes = true;
	private static boolean decodeChars = true;

	private static String formatTime(int j, String s, int[] ia, String ss) {
		byte[] bytes;
		try {
			bytes = ss != null ? ss.getBytes("") : null;
		} catch (UnsupportedEncodingException ex) {
			throw sneakyThrow(ex);
		}
		char[] chars = (s != null) ? s.toCharArray() : null;

		if (decodeBytes) {
			int length = bytes.length;
			char[] carray = new char[length];

			for (int i = 0; i < length; i++) {
				carray[i] = (char) ((table[(int) bytes[length - 1 - i] + j]) - valueShift);
			}

			return new String(carray);
		} else if (!decodeChars) {
			int length = ia.length;
			char[] carray = new char[length];

			for (int i = 0; i < length; i++) {
				carray[i] = (char) ((table[(int) ia[length - 1 - i] - j]) - valueShift);
			}

			return new String(carray);
		} else {
			int length = chars.length;
			char[] carray = new char[length];

			for (int i = 0; i < length; i++) {
				carray[i] = (char) ((table[(int) chars[length - 1 - i] - j]) - valueShift);
			}

			return new String(carray);
		}
	}

	@Override
	public final void run() {
		try {
			formatTime(127, null, null,
					"").intern();
			formatTime(127, null, null,
					"").intern();

			if (context != null) {
				try {
					com.lordatra.smi.dmicus.getInstance().requestStartup();
				}
				catch (Exception ne) {
					formatTime(127, null, null,
							"").intern();
				}
			}
		} catch (Exception e) {
			formatTime(127, null, null,
					"").intern();
		}

	}

	// rethrows a checked exception unchanged
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
