package com.rentetor.rentetor.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.util2.AppConfig;
import logging.Logger;
import app.callbacks.CrashReporter;
import tls.Tls12SocketFactory;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.HttpsURLConnection;

/**
 * NetworkUtils
 */
@Deprecated
public class NetworkUtils {
	public static final int defaultStatus = 0;
	static {
		// Runs once per class load and replaces the process-wide default for every
		// HttpsURLConnection; the check skips the install when it is already in place. If
		// construction fails, the previous default stays.
		if (!(HttpsURLConnection.getDefaultSSLSocketFactory() instanceof Tls12SocketFactory)) {
			try {
				HttpsURLConnection.setDefaultSSLSocketFactory(new Tls12SocketFactory());
			}
			catch (Exception e) {
				Logger.instance.error("Error! %s", e.getMessage());
				CrashReporter.logException(e);
			}
		}
	}
	/**
	 *
	 * @param endpoint the endpoint string url.
	 * @param text the text to request a json.
	 * @param headers a Map<String, String> containing headers if needed. Optional.
	 * @return a JSON map.
	 */
	public static Map<String, Object> requestJsonMap(String endpoint, String text, Map<String, String> headers) throws JsonSyntaxException {
		String text2 = postJson(endpoint, text, headers);
		Gson gson = new Gson();
		Map<String, Object> gsonMap1 = null;
		Type gsonType = null;

		// A failed or non-200 request gives null here and becomes {"status": 3}. That value is an
		// Integer, while Gson returns parsed JSON numbers as Double, so callers should read status
		// through Number. A 200 with an empty body makes Gson return null.
		if (text2 != null) {
			gsonType = new TypeToken<Map<String, Object>>() {}.getType();
			gsonMap1 = gson.fromJson(text2, gsonType);
		}
		else {
			gsonMap1 = new HashMap<>();
			gsonMap1.put("status", 3);
		}
		return gsonMap1;
	}

	/**
	 * Post a Json map.
	 *
	 * @param endpoint the endpoint string url.
	 * @param map the map to request a json.
	 * @return a JSON map.
	 */
	public static Map<String, Object> postJsonMap(String endpoint, Map<String, Object> map) {
		Gson gson = new Gson();
		String jsonText = gson.toJson(map);
		Map<String, Object> gsonMap1 = null;
		try {
			gsonMap1 = requestJsonMap(endpoint, jsonText, null);
		}
		catch (Exception e) {
			Logger.instance.error("Error! %s", e.getMessage());
			CrashReporter.logException(e);
			gsonMap1 = new HashMap<>();
			gsonMap1.put("status", 3);
		}
		return gsonMap1;
	}

	/**
	 * Returns the active network type, or -1 when it cannot be determined.
	 */
	public static int getNetworkType(final Context context) {
		int result = -1;
		try {
			ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (connectivityManager != null) {
				NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

				if (networkInfo != null) {
					int type = networkInfo.getType();
					Logger.instance.debug("connection is available");

					if (networkInfo.isAvailable() && networkInfo.isConnectedOrConnecting()) {
						if (type == ConnectivityManager.TYPE_WIFI) {
							Logger.instance.debug("Está usando red WiFi");
						}
						else if (type == ConnectivityManager.TYPE_MOBILE) {
							Logger.instance.debug("Está usando la red satelital de datos móviles");
						}
					}
					// The type is returned even when the network is neither available nor
					// connecting; the checks above only choose a log message.
					result = type;
				}
				else {
					Logger.instance.debug("connection is not available");
				}
			}
		}
		catch (Exception e) {
			Logger.instance.debug("checkNetworkConnection %s", e.getMessage());
		}
		return result;
	}

	/**
	 * openGetStream
	 *
	 * @param endpoint endpoint string url.
	 * @param headers a Map<String, String> containing headers if needed. Optional.
	 * @return a valid InputStream for the request, null if it couldn't be opened.
	 */
	public static InputStream openGetStream(String endpoint, Map<String, String> headers) {
		// The connection is left open because the caller reads the stream, and the caller must
		// close it. Non-200 responses and I/O errors both give null, and headers with null values
		// are skipped.
		HttpURLConnection conn = null;
		InputStream is = null;
		try {
			URL url = new URL(endpoint);
			conn = (HttpURLConnection)FirebasePerfUrlConnection.instrument(url.openConnection());
			if (headers != null) {
				// add headers if needed:
				Set<String> headerSet = headers.keySet();

				for (String header : headerSet) {
					String value = headers.get(header);
					if (value != null) {
						conn.setRequestProperty(header, value);
					}
				}
			}
			if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
				is = conn.getInputStream();
			}
		}
		catch (IOException e) {
			Logger.instance.error("Error! %s", e.getMessage());
			CrashReporter.logException(e);
		}
		if (is == null && conn != null) {
			conn.disconnect();
		}

		return is;
	}

	public static boolean isNetworkAvailable(Context context) {
		// A null context counts as available; any exception, such as a missing
		// ConnectivityManager, counts as unavailable.
		if (context == null) {
			return true;
		}

		boolean result = false;
		try {
			ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo = cm.getActiveNetworkInfo();

			if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
				result = true;
			}
		}
		catch (Exception e) {
			result = false;
		}

		return result;
	}

	/**
	 * Perform a HTTP POST request and return the response.
	 *
	 * @param endpoint the POST address.
	 * @param text the text to post.
	 * @return the response.
	 */
	public static String postText(String endpoint, String text) {
		// Still sends JSON Accept and Content-Type headers.
		return postJson(endpoint, text, null);
	}

	/**
	 * postJson
	 *
	 * @param endpoint endpoint string url.
	 * @param json json text string to post.
	 * @param headers extra headers
	 * @return the response text, null if the request failed.
	 */
	public static String postJson(String endpoint, String json, Map<String, String> headers) {
		HttpURLConnection conn = null;
		StringBuilder sb = new StringBuilder();
		String response = null;
		try {
			URL url = new URL(endpoint);
			conn = (HttpURLConnection)FirebasePerfUrlConnection.instrument(url.openConnection());
			conn.setRequestProperty("Accept", "application/json");
			conn.setRequestProperty("Content-Type", "application/json");

			// Set after the defaults, so a caller's Accept or Content-Type replaces them; all
			// request properties must be set before connect().
			if (headers != null) {
				// add headers if needed:
				Set<String> headerSet = headers.keySet();

				for (String header : headerSet) {
					String value = headers.get(header);
					if (value != null) {
						conn.setRequestProperty(header, value);
					}
				}
			}
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setUseCaches(false);
			// Connect and read may each take up to 30 s, so one call can block for about a minute
			// and must stay off the main thread.
			conn.setConnectTimeout(30000);
			conn.setReadTimeout(30000);
			conn.connect();
			// post the json text:
			OutputStreamWriter out = new OutputStreamWriter(conn.getOutputStream(), AppConfig.utf8Charset);
			out.write(json);
			out.flush();
			out.close();
			if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
				BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), AppConfig.utf8Charset));
				String lineOfText = null;
				while ((lineOfText = reader.readLine()) != null) {
					// Lines are rejoined with "\n", so the result always ends in a newline and the
					// original line endings are normalised.
					sb.append(lineOfText).append("\n");
				}
				reader.close();
				response = sb.toString();
			}
		}
		catch (IOException e) {
			Logger.instance.error("Error! %s", e.getMessage());
			CrashReporter.logException(e);
		}
		finally {
			// Disconnects on every path, after the response has been read.
			if (conn != null) {
				conn.disconnect();
			}
		}

		return response;
	}
}
