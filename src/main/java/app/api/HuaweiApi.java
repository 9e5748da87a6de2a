/*
 * Declares the Retrofit endpoint that posts a Huawei sign-in request and returns a Deferred
 * response with a SignInResponse body. It is built from SentinelRetrofit, so the call goes to
 * sentinel/api/v1/huawei, and Companion.getApi creates it lazily once and reuses it.
 */
package app.api;

import com.rentetor.rentetor.model.web.requests.HuaweiSignInRequest;
import com.rentetor.rentetor.model.web.responses.SignInResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

import kotlin.Lazy;

import kotlin.LazyKt;

import kotlinx.coroutines.Deferred;

import retrofit2.Response;

public interface HuaweiApi {

    Companion companion = Companion.instance;

    @POST("huawei")
    Deferred<Response<SignInResponse>> signInWithHuawei(@Body HuaweiSignInRequest request);

    final class Companion {
        public static final Companion instance = new Companion();

        public static final Lazy lazyApi = LazyKt.lazy(HuaweiApiInitializer.instance);

        public static final HuaweiApi getApi() {
            return (HuaweiApi) lazyApi.getValue();
        }
    }
}
