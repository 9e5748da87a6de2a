package app.api;

import adapter.RxCallAdapterFactory;

import converter.JsonConverterFactory;

import retrofit2.Retrofit;

public final class AuthRetrofit {

    public static final Retrofit retrofit;

    static {
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.b(JsonConverterFactory.create());
        builder.a(new RxCallAdapterFactory(null));
        // Retrofit rejects a base URL without a trailing '/'; endpoint paths are appended after
        // it.
        builder.baseUrl(app.util2.ApiEndpoints.SERVER + "/api/v2/");
        retrofit = builder.build();
    }
}
