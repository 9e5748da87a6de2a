package app.api;

import com.rentetor.rentetor.model.web.requests.HuaweiSignInRequest;
import com.rentetor.rentetor.model.web.responses.SignInResponse;

import http.Body;
import http.POST;

import lazy.Lazy;

import lazyinit.LazyFactory;

import reactive.Single;

import retrofit2.s_2;

/**
 * Returns SignInResponse like AuthApi, but is served through SentinelRetrofit rather than
 * AuthRetrofit.
 */
public interface HuaweiApi {

    Companion companion = Companion.instance;

    @POST("huawei")
    Single<s_2<SignInResponse>> signInWithHuawei(@Body HuaweiSignInRequest request);

    final class Companion {
        public static final Companion instance = new Companion();

        public static final Lazy lazyApi = LazyFactory.create(HuaweiApiInitializer.instance);
    }
}
