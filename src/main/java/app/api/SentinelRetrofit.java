/*
 * Builds the Retrofit instance that HuaweiApi uses, once at class load, with Gson conversion and
 * the coroutine Deferred adapter; endpoints resolve under SERVER plus /sentinel/api/v1/, whose
 * trailing slash Retrofit requires.
 */
package app.api;

import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory;

import retrofit2.converter.gson.GsonConverterFactory;

import retrofit2.Retrofit;

public final class SentinelRetrofit {

    public static final Retrofit retrofit;

    static {
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.addConverterFactory(GsonConverterFactory.create());
        builder.addCallAdapterFactory(CoroutineCallAdapterFactory.create());
        builder.baseUrl(app.util2.ApiEndpoints.SERVER + "/sentinel/api/v1/");
        retrofit = builder.build();
    }
}
