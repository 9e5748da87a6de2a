/*
 * Builds, once during class initialization, the Retrofit instance used for sign-in calls. It uses
 * Gson for bodies, the coroutine Deferred adapter and the auth base URL.
 */
package app.signin;

import app.util2.ApiEndpoints;

import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import retrofit2.Retrofit;

public final class LoginClient2 {


    public static final Retrofit retrofit;

    static {
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.addConverterFactory(GsonConverterFactory.create());
        builder.addCallAdapterFactory(CoroutineCallAdapterFactory.create());
        // No client is set here, so Retrofit creates its own default OkHttpClient.
        builder.baseUrl(ApiEndpoints.authBaseUrl);
        retrofit = builder.build();
    }

}
