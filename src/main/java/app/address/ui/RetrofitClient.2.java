package app.address.ui;

import retrofit2.Retrofit;

final class RetrofitClient2 {

  public static final Retrofit retrofit;

  static {
    Retrofit.Builder builder = new Retrofit.Builder();
    builder.addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create());
    builder.addCallAdapterFactory(com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory.create());
    // The trailing slash is required for relative paths such as "address" to resolve under this
    // base.
    builder.baseUrl(app.util2.ApiEndpoints.SERVER + "/api/v1/");
    retrofit = builder.build();
  }
}
