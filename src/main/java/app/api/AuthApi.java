package app.api;

import com.rentetor.rentetor.model.web.requests.FacebookSignInRequest;
import com.rentetor.rentetor.model.web.requests.GoogleSignInRequest;
import com.rentetor.rentetor.model.web.responses.SignInResponse;

import http.Body;
import http.POST;

import lazy.Lazy;
import lazy.SynchronizedLazy;

import lazyinit.LazyFactory;

import reactive.Single;

import retrofit2.s_2;

/**
 * Retrofit service for social sign-in; its relative paths resolve against AuthRetrofit's base URL.
 */
public interface AuthApi {

    @POST("auth/facebook")
    Single<s_2<SignInResponse>> signInWithFacebook(@Body FacebookSignInRequest request);

    @POST("auth/google")
    Single<s_2<SignInResponse>> signInWithGoogle(@Body GoogleSignInRequest request);

    final class Companion {
        public static final Companion instance = null;

        public static final Lazy lazyApi = LazyFactory.create(AuthApiInitializer.instance);

        /**
         * LazyFactory.create must return a SynchronizedLazy, or this cast throws
         * ClassCastException.
         */
        public static final AuthApi getApi() {
            return (AuthApi) ((SynchronizedLazy) lazyApi).getValue();
        }
    }
}
