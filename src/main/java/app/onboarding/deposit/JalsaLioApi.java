/*
 * Retrofit interface that posts the address request to bp-card, resolved against RetrofitClient's
 * base URL, with the bearer value sent as the X-BP-Bearer header.
 */
package app.onboarding.deposit;

import com.rentetor.rentetor.model.jalsalio.SendAddressRequest;

import kotlin.Lazy;
import kotlinx.coroutines.Deferred;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface JalsaLioApi {
    Companion COMPANION = Companion.INSTANCE;

    @POST("bp-card")
    Deferred<Response<java.lang.Void>> sendAddress(@Header("X-BP-Bearer") java.lang.String bpBearer, @Body SendAddressRequest body);

    final class Companion {
        public static final Companion INSTANCE = new Companion();
        public static final Lazy api;

        static {
            final var factory = app.onboarding.deposit.ApiFactory.INSTANCE;
            // ApiFactory builds the proxy on first access to api, not when the interface is
            // loaded.
            api = kotlin.LazyKt.lazy(factory);
        }
    }
}
