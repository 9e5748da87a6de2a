/*
 * Declares the Retrofit endpoints that post Facebook or Google sign-in requests to auth/facebook
 * and auth/google, each returning a Deferred that a coroutine awaits for the HTTP response with a
 * SignInResponse body. Companion.getApi builds the implementation through AuthApiInitializer on
 * first use and returns that same object afterwards.
 */
package app.api;

import com.rentetor.rentetor.model.web.requests.FacebookSignInRequest;
import com.rentetor.rentetor.model.web.requests.GoogleSignInRequest;
import com.rentetor.rentetor.model.web.responses.SignInResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

import kotlin.Lazy;

import kotlin.LazyKt;

import kotlinx.coroutines.Deferred;

import retrofit2.Response;

public interface AuthApi {

    @POST("auth/facebook")
    Deferred<Response<SignInResponse>> signInWithFacebook(@Body FacebookSignInRequest request);

    @POST("auth/google")
    Deferred<Response<SignInResponse>> signInWithGoogle(@Body GoogleSignInRequest request);

    final class Companion {
        public static final Companion instance = null;

        public static final Lazy lazyApi = LazyKt.lazy(AuthApiInitializer.instance);

        public static final AuthApi getApi() {
            return (AuthApi) lazyApi.getValue();
        }
    }
}
