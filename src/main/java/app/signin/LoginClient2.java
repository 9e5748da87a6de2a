package app.signin;

import app.util2.ApiEndpoints;

import calladapter.DeferredCallAdapterFactory;
import converters.JsonConverterFactory;

import retrofit2.Retrofit;

/**
 * Built once at class initialization, in the same way as PasswordResetClient but with
 * ApiEndpoints.authBaseUrl.
 */
public final class LoginClient2 {


    public static final Retrofit retrofit;

    static {
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.b(JsonConverterFactory.create());
        builder.a(new DeferredCallAdapterFactory(null));
        builder.c(ApiEndpoints.authBaseUrl);
        retrofit = builder.build();
    }

}
