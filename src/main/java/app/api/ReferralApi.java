/*
 * Declares a GET of referralCode that sends the caller's token in the X-BP-Bearer header and
 * returns a Deferred referral program response. Companion exposes only lazyApi, so callers read
 * lazyApi.getValue() to get the implementation.
 */
package app.api;

import com.rentetor.rentetor.model.referral.ReferralProgramResponse;

import retrofit2.http.GET;
import retrofit2.http.Header;

import kotlin.Lazy;

import kotlin.LazyKt;

import kotlinx.coroutines.Deferred;

import retrofit2.Response;

public interface ReferralApi {

    @GET("referralCode")
    Deferred<Response<ReferralProgramResponse>> getReferralProgram(@Header("X-BP-Bearer") String authToken);

    final class Companion {
        public static final Companion instance = null;

        public static final Lazy lazyApi = LazyKt.lazy(ReferralApiInitializer.instance);
    }
}
