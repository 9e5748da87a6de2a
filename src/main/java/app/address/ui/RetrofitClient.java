/*
 * Builds two shared Retrofit clients when the class loads, both with Gson conversion and the
 * coroutine call adapter, differing only in base path: api/v2 and api/v1 on the same server.
 */
package app.address.ui;

import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory;

import retrofit2.Retrofit;

public final class RetrofitClient {
    public static final Retrofit retrofit;
    /** The saved addresses ("address") resolve under v1/. */
    public static final Retrofit retrofitV1;

    static {
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create());
        builder.addCallAdapterFactory(CoroutineCallAdapterFactory.create());
        builder.baseUrl(app.util2.ApiEndpoints.SERVER + "/api/v2/");
        retrofit = builder.build();
        // Reuses the builder, so the second client keeps the same converter and call adapter and
        // only its base URL changes; the first client is already built and unaffected.
        retrofitV1 = builder.baseUrl(app.util2.ApiEndpoints.SERVER + "/api/v1/").build();
    }
}
