package app.signin;

import app.util2.ApiEndpoints;

import calladapter.DeferredCallAdapterFactory;
import converters.JsonConverterFactory;

import retrofit2.Retrofit;

/**
 * Built once when the class initializes, before any PasswordResetApi service can be created from
 * it.
 */
public final class PasswordResetClient {

    public static final Retrofit retrofit;

    static {
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.b(JsonConverterFactory.create());
        builder.a(new DeferredCallAdapterFactory(null));
        builder.c(ApiEndpoints.webBaseUrl);
        retrofit = builder.build();
    }

}
