package app.api;

import com.rentetor.rentetor.model.referral.ReferralProgramResponse;

import http.GET;
import http.Header;

import lazy.Lazy;

import lazyinit.LazyFactory;

import reactive.Single;

import retrofit2.s_2;

public interface ReferralApi {

    /**
     * The token travels in the X-BP-Bearer header on each call. There is no getApi, so callers
     * read Companion.lazyApi.
     */
    @GET("referralCode")
    Single<s_2<ReferralProgramResponse>> getReferralProgram(@Header("X-BP-Bearer") String authToken);

    final class Companion {
        public static final Companion instance = null;

        public static final Lazy lazyApi = LazyFactory.create(ReferralApiInitializer.instance);
    }
}
