package app.api;

import adapter.RxCallAdapterFactory;

import converter.JsonConverterFactory;

import retrofit2.Retrofit;

public final class SentinelRetrofit {

    public static final Retrofit retrofit;

    static {
        Retrofit.Builder builder = new Retrofit.Builder();
        builder.b(JsonConverterFactory.create());
        builder.a(new RxCallAdapterFactory(null));
        // Retrofit requires this trailing '/'; HuaweiApi's "huawei" path is appended beneath it.
        builder.baseUrl(app.util2.ApiEndpoints.SERVER + "/sentinel/api/v1/");
        retrofit = builder.build();
    }
}
