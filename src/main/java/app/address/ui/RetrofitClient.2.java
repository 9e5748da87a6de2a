package app.address.ui;

import retrofit2.Retrofit;

public final class RetrofitClient {

  public static final Retrofit retrofit;

  static {
    Retrofit.Builder builder = new Retrofit.Builder();
    builder.addConverterFactory(hi.a_2.c());
    builder.addCallAdapterFactory(new fc.c_2(null));
    // The trailing slash is required for relative paths such as "address" to resolve under this
    // base.
    builder.baseUrl("https://api.payments.example/api/v1/");
    retrofit = builder.build();
  }
}
