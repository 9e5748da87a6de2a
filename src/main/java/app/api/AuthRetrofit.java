/*
 * Builds one Retrofit instance when the class loads, with Gson for JSON bodies and the coroutine
 * adapter that lets interface methods return Deferred.
 */
package app.api;

import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory;

import retrofit2.converter.gson.GsonConverterFactory;

import retrofit2.Retrofit;

public final class AuthRetrofit {

    public static final Retrofit retrofit;

    static {
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.addConverterFactory(GsonConverterFactory.create());
        builder.addCallAdapterFactory(CoroutineCallAdapterFactory.create());
        // Relative paths such as auth/google resolve under this base; Retrofit rejects a base URL
        // that does not end in a slash.
        builder.baseUrl(app.util2.ApiEndpoints.SERVER + "/api/v2/");
        retrofit = builder.build();
    }
}
