/*
 * Builds, once during class initialization, the Retrofit instance for password reset. It uses Gson
 * bodies, the coroutine Deferred adapter and the web base URL.
 */
package app.signin;

import app.util2.ApiEndpoints;

import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import retrofit2.Retrofit;

public final class PasswordResetClient {

    public static final Retrofit retrofit;

    static {
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.addConverterFactory(GsonConverterFactory.create());
        builder.addCallAdapterFactory(CoroutineCallAdapterFactory.create());
        // No client is set, so Retrofit falls back to its own default OkHttpClient.
        builder.baseUrl(ApiEndpoints.webBaseUrl);
        retrofit = builder.build();
    }

}
