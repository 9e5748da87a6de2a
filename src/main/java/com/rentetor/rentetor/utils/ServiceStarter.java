/*
 * Asynchronously asks the server for this device's status and stores the result as two boolean
 * flags in the "RenteTorPref" shared preferences. The device token is appended to the status URL.
 * The call is enqueued through the Firebase performance wrapper, so the result is handled in an
 * OkHttp callback. Failures are logged and reported.
 */
package com.rentetor.rentetor.utils;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import app.util2.ApiEndpoints;
import app.util2.MapTypeToken;
import app.util2.SessionUtils;
import logging.Logger;
import app.callbacks.CrashReporter;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.google.gson.Gson;

import java.io.IOException;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;
import okhttp3.Callback;
import okhttp3.ResponseBody;
import okhttp3.OkHttpClient;
import okhttp3.HttpUrl;
import okhttp3.Request;

/**
 * ServiceStarter
 */
public class ServiceStarter {

	/**
	 * requestValerasStatus
	 *
	 * @param context context
	 */
	public static void requestValerasStatus(@NonNull final Context context) {
		// status endpoint for this device's token.
		final String token = SessionUtils.getDeviceToken(context);
		// The token is concatenated straight onto the base URL, with no separator or encoding
		// added here.
		final String url = ApiEndpoints.VALERAS_STATUS_URL + token;
		final Request.Builder requestBuilder = new Request.Builder();
		requestBuilder.url(url);
		final Request request = requestBuilder.build();
		final OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
		// Redirects are not followed, so a 3xx reply falls into the non-200 branch below and
		// throws.
		clientBuilder.followRedirects(false);
		final Call call = clientBuilder.build().newCall(request);
		FirebasePerfOkHttpClient.enqueue(call, new Callback() {
			@Override
			public void onFailure(@NonNull Call call, @NonNull IOException e) {
				Logger.instance.error("Error! %s", e.getMessage());
				CrashReporter.logException(e);
			}
			@Override
			public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
				ResponseBody responseBody = response.body();
				// Only an HTTP 200 reply that has a body is parsed. Any other reply is closed and
				// rethrown as an IOException.
				if (responseBody != null && response.code() == HttpURLConnection.HTTP_OK) {
					// string() reads the whole body and closes it.
					final String responseBodyString = responseBody.string();
					try {
						final SharedPreferences sp = context.getSharedPreferences("RenteTorPref", Context.MODE_PRIVATE);
						final Gson gson = new Gson();
						final Type gsonType = new MapTypeToken().getType();
						Map<String, Object> gsonMapResponse = gson.fromJson(responseBodyString, gsonType);
						// A reply without "status" leaves both flags unchanged. A parse error or a
						// non-numeric status is caught below.
						if (gsonMapResponse.containsKey("status")) {
							// The value is cast to Number so any numeric type Gson produces works,
							// and intValue truncates it, so 1.0 becomes 1.
							final int statusValue = ((Number)gsonMapResponse.get("status")).intValue();
							// Status 1 means available but not signed, 2 means available and
							// signed, and any other value clears both flags.
							if (statusValue == 1) {
								sp.edit().putBoolean("HAS_AVAILABLE_VALERAS", true).apply();
								sp.edit().putBoolean("SIGNED_VALERAS_CONTRACT", false).apply();
							}
							else if (statusValue == 2) {
								sp.edit().putBoolean("HAS_AVAILABLE_VALERAS", true).apply();
								sp.edit().putBoolean("SIGNED_VALERAS_CONTRACT", true).apply();
							}
							else {
								sp.edit().putBoolean("HAS_AVAILABLE_VALERAS", false).apply();
								sp.edit().putBoolean("SIGNED_VALERAS_CONTRACT", false).apply();
							}
						}
					}
					catch (Exception e) {
						Logger.instance.error("Error! %s", e.getMessage());
						CrashReporter.logException(e);
					}
				}
				else {
					if (responseBody != null) {
						// The body is closed before throwing because it will not be read.
						responseBody.close();
					}
					throw new IOException("Something went wrong with request: " + call.request().url());
				}
			}
		});
	}
}
