/*
 * Retrofit declaration of the onboarding sign-up call, plus a holder that builds one shared
 * Retrofit client. The lazy delegate calls ApiServiceProvider, which creates the service from that
 * client on first use.
 */
package signup;

import com.rentetor.rentetor.model.web.requests.NewSignUpRequest;
import com.rentetor.rentetor.model.web.responses.NewSignUpResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

import java.util.concurrent.TimeUnit;

import kotlinx.coroutines.Deferred;

import okhttp3.OkHttpClient;

import retrofit2.Response;
import retrofit2.Retrofit;

public interface OnboardingApi {

  final ApiHolder holder = ApiHolder.INSTANCE;

  /**
   * Posts the request as a JSON body to onboarding under the base URL.
   */
  @POST("onboarding")
  Deferred<Response<NewSignUpResponse>> signUp(@Body NewSignUpRequest request);

  final class ApiHolder {
    public static final ApiHolder INSTANCE = new ApiHolder();
    /**
     * The lazy only stores the provider here; it runs later, after the static block below has set
     * retrofit.
     */
    public static final kotlin.Lazy apiService$delegate = kotlin.LazyKt.lazy(new ApiServiceProvider(ApiHolder.INSTANCE));
    public static final Retrofit retrofit;

    public kotlin.Lazy<OnboardingApi> getApiService() {
      return (kotlin.Lazy<OnboardingApi>) apiService$delegate;
    }

    public Retrofit getRetrofit() {
      return retrofit;
    }

    static {
      // Gson converts request and response bodies, and the coroutine adapter lets methods return
      // Deferred; connect and read time out after 60 seconds.
      Retrofit.Builder builder = new Retrofit.Builder();
      retrofit2.converter.gson.GsonConverterFactory converterFactory = retrofit2.converter.gson.GsonConverterFactory.create();
      builder.addConverterFactory(converterFactory);
      com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory callAdapterFactory = com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory.create();
      builder.addCallAdapterFactory(callAdapterFactory);
      OkHttpClient.Builder httpBuilder = new OkHttpClient.Builder();
      TimeUnit unit = TimeUnit.SECONDS;
      httpBuilder.connectTimeout(60L, unit);
      httpBuilder.readTimeout(60L, unit);
      builder.client(httpBuilder.build());
      builder.baseUrl(UserEndpoints.baseUrl);
      retrofit = builder.build();
    }
  }
}
