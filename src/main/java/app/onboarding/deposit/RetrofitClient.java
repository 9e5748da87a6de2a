package app.onboarding.deposit;

import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory;

import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.Retrofit;

public final class RetrofitClient {
    public static final Retrofit retrofit;

    static {
        final String url = app.util2.ApiEndpoints.BASE_URL;
        final Retrofit.Builder builder = new Retrofit.Builder();
        // The coroutine call adapter is needed because JalsaLioApi returns Deferred. Both factories
        // must be added before build.
        builder.addConverterFactory(GsonConverterFactory.create());
        final var callAdapterFactory = CoroutineCallAdapterFactory.create();
        builder.addCallAdapterFactory(callAdapterFactory);
        builder.baseUrl(url);
        retrofit = builder.build();
    }
}
