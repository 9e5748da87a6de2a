/*
 * Background thread that brings the SDK up with the settings handed to its constructor. run checks
 * CryptoProvider first and, when no provider exists, stops early and notifies the context if it
 * implements SdStateChangeListener. Otherwise it starts a SessionManager session and, unless
 * SdkCore.debugBuild is set, calls SdkCore.initialize. Failures are logged through AnalyticsEvent
 * after SdkCore.clearCancelled. decodeString maps input values through decodeTable in reverse
 * order, and stateIndex and statePos are shared mod-128 counters that it and run keep updating.
 */
package com.lordatra.dexpack;

import android.content.Context;

import com.lordatra.smi.SdReason;
import com.lordatra.smi.SdStateChangeListener;
import com.lordatra.smi.SessionManager;
import com.lordatra.smi.SmiResult;

import java.io.UnsupportedEncodingException;
import java.util.List;

public final class SdkInitThread extends Thread {

	private static int stateIndex = 1;
	private static int statePos;
	private static boolean decodeEnabled = true;
	private static char[] decodeTable = {};
	private static int decodeOffset = 296;
	private static boolean decodeFlag = true;
	/**
	 * Session settings, stored once by the constructor and only read in run when starting the
	 * session.
	 */
	private String appKey;
	private Context context;
	private String host;
	private List<String> domains;
	private int mode = -1;
	private boolean debug;
	private List<String> excludes;

	public SdkInitThread(String appKey, Context context, String host, int mode, boolean debug, List<String> excludes,
			List<String> domains) {
		this.appKey = appKey;
		this.context = context;
		this.host = host;
		this.domains = domains;
		this.mode = mode;
		this.debug = debug;
		this.excludes = excludes;
	}

	@Override
	public final void run() {
		statePos = (stateIndex + 1) % 128;
		try {

			// A missing provider is reported as SD_NOT_AVAILABLE_CRYPTO_INITIALIZATION_FAILED, and
			// the session is never started.
			CryptoProvider instance = CryptoProvider.getInstance();
			if (instance == null) {

				// Check if listener is registered and
				// Send Notification
				if (context instanceof SdStateChangeListener) {
					SmiResult smiResult = new SmiResult(SdReason.SD_NOT_AVAILABLE_CRYPTO_INITIALIZATION_FAILED);
					((SdStateChangeListener) context).onChange(smiResult);
				}

				decodeString(null, 127, null, "").intern();
				decodeString(null, 127, null, "").intern();
				return;
			}

			SessionManager.getInstance();
			SessionManager.startSession(appKey, host, mode, debug, excludes, domains);

			// The session is started before SdkCore.initialize, and debug builds stop after
			// starting the session.
			if (SdkCore.debugBuild) {
				decodeString(null, 127, null, "").intern();
				decodeString(null, 127, null, "").intern();
				return;
			}

			SdkCore.initialize(context);

		} catch (Exception e) {
			// The nested try keeps failures during logging from escaping the thread. The logged
			// message is a decoded prefix followed by the exception's toString.
			try {
				SdkCore.clearCancelled();
				decodeString(null, 127, null, "").intern();
				decodeString(null, 127, null, "").intern();

				AnalyticsEvent.log(AnalyticsEvent.resolveSeverity(AnalyticsEvent.Severity.level),
						AnalyticsEvent.resolveCategory(AnalyticsEvent.Category.category),
						decodeString(null, 127, null, "").intern() + e, -1);
			} catch (Exception e1) {/* Ignore Exception */
			}
			return;
		}
		int next = stateIndex + 117;
		statePos = next % 128;
		if (next % 2 == 0) {
			return;
		}
		// Counter integrity check; only reached when the counter parity is broken
		throw null;
	}

	/**
	 * Three modes are picked by the static flags: decodeEnabled reads key bytes, a false
	 * decodeFlag reads codes, and otherwise text chars are read. Each path fills the result from
	 * the end of the input backwards, reading table at the input value shifted by offset and
	 * subtracting decodeOffset. Example with length 3: result[0] comes from input[2] and result[2]
	 * from input[0].
	 */
	private static String decodeString(int[] codes, int offset, String text, String key)
			throws UnsupportedEncodingException {
		byte[] keyBytes = null;
		if (key != null) {
			stateIndex = (statePos + 31) % 128;
			keyBytes = key.getBytes("");
		}
		char[] chars = null;
		if (text != null) {
			statePos = (stateIndex + 37) % 128;
			chars = text.toCharArray();
		}
		char[] table = SdkInitThread.decodeTable;
		int tableOffset = SdkInitThread.decodeOffset;
		if (SdkInitThread.decodeEnabled) {
			int length = keyBytes.length;
			char[] result = new char[length];
			for (int i = 0; i < length; i++) {
				int pos = statePos;
				stateIndex = (pos + 35) % 128;
				result[i] = (char) (table[keyBytes[length - 1 - i] + offset] - tableOffset);
				stateIndex = (pos + 107) % 128;
			}
			return new String(result);
		}
		if (!SdkInitThread.decodeFlag) {
			int length = codes.length;
			char[] result = new char[length];
			for (int i = 0; i < length; i++) {
				stateIndex = (statePos + 79) % 128;
				result[i] = (char) (table[codes[length - 1 - i] - offset] - tableOffset);
			}
			return new String(result);
		}
		statePos = (stateIndex + 3) % 128;
		int length = chars.length;
		char[] result = new char[length];
		int i = 0;
		while (i < length) {
			int step = stateIndex + 7;
			statePos = step % 128;
			if (step % 2 != 0) {
				result[i] = (char) (table[chars[(length >> 1) % i] << offset] >>> tableOffset);
				i += 44;
				continue;
			}
			result[i] = (char) (table[chars[length - 1 - i] - offset] - tableOffset);
			i++;
		}
		return new String(result);
	}
}
