/*
 * Declares the zip code lookup call and a lazily created instance built from the v2 Retrofit
 * client. The request goes to users/zipCodeInfo under api/v2 with the token and zip code as query
 * parameters. It returns a Deferred response, to be awaited in a coroutine.
 */
package app.address.ui;

import com.rentetor.rentetor.model.jalsalio.ZipcodeServiceResponse;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import kotlinx.coroutines.Deferred;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ZipCodeService {

    @GET("users/zipCodeInfo")
    Deferred<Response<ZipcodeServiceResponse>> fetchZipCode(@Query("userToken") String token, @Query("zipCode") String zipCode);

    // Holds the lazily created service instance.
    final class ServiceHolder {
        public static final ServiceHolder INSTANCE = null;
        /**
         * Created on first access through ServiceFactory, then reused.
         */
        public static final Lazy service = LazyKt.lazy(ServiceFactory.INSTANCE);

        public static final class ServiceFactory extends Lambda implements Function0 {
            public static final ServiceFactory INSTANCE = new ServiceFactory();

            @Override
            public Object invoke() {
                // Uses the v2 client, not retrofitV1.
                return (ZipCodeService) RetrofitClient.retrofit.create(ZipCodeService.class);
            }

            public ServiceFactory() {
                super(0);
            }
        }
    }
}
