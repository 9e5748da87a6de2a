package signup;

import com.rentetor.rentetor.model.web.requests.NewSignUpRequest;
import com.rentetor.rentetor.model.web.responses.NewSignUpResponse;

import ii.o_2;

import java.util.concurrent.TimeUnit;

import mh.j0_2;

import okhttp3.OkHttpClient;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Retrofit service for onboarding. The relative path "onboarding" resolves against
 * UserEndpoints.baseUrl.
 */
public interface OnboardingApi {

  final ApiHolder holder = ApiHolder.INSTANCE;

  @o_2("onboarding")
  j0_2<Response<NewSignUpResponse>> signUp(@ii.a_2 NewSignUpRequest request);

  final class ApiHolder {
    public static final ApiHolder INSTANCE = new ApiHolder();
    /**
     * Static fields initialize in textual order, so this runs before retrofit is assigned. The
     * provider must not be invoked during this call.
     */
    public static final te.d_2 apiService$delegate = o.b_2.i(new ApiServiceProvider(ApiHolder.INSTANCE));
    public static final Retrofit retrofit;

    static {
      Retrofit.Builder builder = new Retrofit.Builder();
      hi.a_2 converterFactory = hi.a_2.c();
      builder.addConverterFactory(converterFactory);
      fc.c_2 callAdapterFactory = new fc.c_2(null);
      builder.addCallAdapterFactory(callAdapterFactory);
      OkHttpClient.Builder httpBuilder = new OkHttpClient.Builder();
      TimeUnit unit = TimeUnit.SECONDS;
      httpBuilder.a(60L, unit);
      httpBuilder.b(60L, unit);
      builder.client(new OkHttpClient(httpBuilder));
      // Retrofit requires a base URL ending in "/", which UserEndpoints supplies.
      builder.baseUrl(UserEndpoints.baseUrl);
      retrofit = builder.build();
    }
  }
}
