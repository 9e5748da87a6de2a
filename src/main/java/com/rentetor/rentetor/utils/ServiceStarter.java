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

import uh.d_2;
import uh.e0_2;
import uh.e_2;
import uh.f0_2;
import uh.w_2;
import uh.y_2;
import uh.z_2;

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
		// The token is appended with no separator or encoding, so the endpoint constant must end
		// where the token belongs.
		final String url = ApiEndpoints.VALERAS_STATUS_URL + token;
		final z_2.a_2 requestBuilder = new z_2.a_2();
		requestBuilder.e(url);
		final z_2 request = requestBuilder.a();
		final w_2.b_2 clientBuilder = new w_2.b_2();
		clientBuilder.v = false;
		final d_2 call = new w_2(clientBuilder).a(request);
		FirebasePerfOkHttpClient.enqueue(call, new e_2() {
			@Override
			public void onFailure(@NonNull d_2 call, @NonNull IOException e) {
				Logger.instance.error("Error! %s", e.getMessage());
				CrashReporter.logException(e);
			}
			@Override
			public void onResponse(@NonNull d_2 call, @NonNull e0_2 response) throws IOException {
				f0_2 responseBody = response.l;
				if (responseBody != null && response.h == HttpURLConnection.HTTP_OK) {
					final String responseBodyString = responseBody.h();
					try {
						final SharedPreferences sp = context.getSharedPreferences("RenteTorPref", Context.MODE_PRIVATE);
						final Gson gson = new Gson();
						final Type gsonType = new MapTypeToken().getType();
						Map<String, Object> gsonMapResponse = gson.fromJson(responseBodyString, gsonType);
						// Status 1 means available but unsigned, 2 means available and signed, and
						// any other number clears both flags. Without a "status" key the stored
						// flags stay as they were.
						if (gsonMapResponse.containsKey("status")) {
							// intValue truncates a fractional number. A non-numeric status, or an
							// empty body that Gson turns into null, throws here and is only logged
							// below.
							final int statusValue = ((Number)gsonMapResponse.get("status")).intValue();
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
					// Any other outcome is signalled by throwing from the callback, and the stored
					// flags are not changed.
					throw new IOException("Something went wrong with request: " + ((y_2)call).j.a);
				}
			}
		});
	}
}
