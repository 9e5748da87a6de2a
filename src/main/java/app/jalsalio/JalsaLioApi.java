package app.jalsalio;

import com.rentetor.rentetor.model.jalsalio.JalsaLioBlockRequest;
import com.rentetor.rentetor.model.jalsalio.JalsaLioBlockResponse;
import com.rentetor.rentetor.model.jalsalio.JalsaLioMovementsResponse;
import com.rentetor.rentetor.model.jalsalio.JalsaLioPhysicalSummaryResponse;
import com.rentetor.rentetor.model.jalsalio.JalsaLioStageAndStatusResponse;
import com.rentetor.rentetor.model.jalsalio.JalsaLioUpdateNipRequest;
import com.rentetor.rentetor.model.jalsalio.JalsaLioUpdateNipResponse;

import httpapi.Body;
import httpapi.GET;
import httpapi.Header;
import httpapi.POST;
import httpapi.PUT;
import httpapi.Query;

import java.util.concurrent.TimeUnit;

import coroutines.Deferred;

import retrofit2.Response;
import retrofit2.Retrofit;

import httpclient.HttpClient;
import httputil.Durations;

import calladapter.DeferredCallAdapterFactory;
import converters.JsonConverterFactory;

import lazyinit.LazyFactory;
import lazyvalue.Lazy;
import lazyvalue.SynchronizedLazy;

import app.util2.ApiEndpoints;

/**
 * Card endpoints, each sent with the X-BP-Bearer header; wrapping results in Response keeps the
 * HTTP status visible to callers.
 */
public interface JalsaLioApi {
    /**
     * POST without a request body; only the header is sent.
     */
    @POST("card/stage")
    Deferred<Response<JalsaLioStageAndStatusResponse>> getStage(
            @Header("X-BP-Bearer") String bearerToken
    );

    @POST("card/block")
    Deferred<Response<JalsaLioBlockResponse>> blockCard(
            @Header("X-BP-Bearer") String bearerToken,
            @Body JalsaLioBlockRequest request
    );

    @PUT("card/migrated-nip")
    Deferred<Response<JalsaLioUpdateNipResponse>> updateMigratedNip(
            @Header("X-BP-Bearer") String bearerToken,
            @Body JalsaLioUpdateNipRequest request
    );

    @PUT("card/nip")
    Deferred<Response<JalsaLioUpdateNipResponse>> updateNip(
            @Header("X-BP-Bearer") String bearerToken,
            @Body JalsaLioUpdateNipRequest request
    );

    /**
     * Paging goes in the query string, e.g. limit 20 and page 2 give
     * card/movements?limit=20&page=2.
     */
    @GET("card/movements")
    Deferred<Response<JalsaLioMovementsResponse>> getMovements(
            @Header("X-BP-Bearer") String bearerToken,
            @Query("limit") int limit,
            @Query("page") int page
    );

    @GET("card/summary")
    Deferred<Response<JalsaLioPhysicalSummaryResponse>> getPhysicalSummary(
            @Header("X-BP-Bearer") String bearerToken
    );

    JalsaLioApiHolder holder = JalsaLioApiHolder.INSTANCE;

    /**
     * The static block builds the client and Retrofit once per process; the service itself is
     * created on first use.
     */
    final class JalsaLioApiHolder {
        public static final JalsaLioApiHolder INSTANCE = new JalsaLioApiHolder();
        // the service is created from the retrofit instance on first access
        public static final Lazy api = LazyFactory.lazy(() -> (JalsaLioApi) JalsaLioApiHolder.retrofit.create(JalsaLioApi.class));
        /**
         * Declared after api, but the lambda reads retrofit only when evaluated, after the static
         * block has finished.
         */
        public static final Retrofit retrofit;

        public final JalsaLioApi get() {
            // The cast assumes LazyFactory.lazy returns a SynchronizedLazy; the first call creates
            // the service and later calls reuse it.
            return (JalsaLioApi) ((SynchronizedLazy) api).getValue();
        }

        static {
            HttpClient.HttpClientBuilder builder = new HttpClient.HttpClientBuilder();
            // The whole call is capped at one minute, 60000 ms, in addition to the connect and
            // read limits below.
            builder.callTimeoutMillis = Durations.checkDuration("timeout", 1L, TimeUnit.MINUTES);
            TimeUnit unit = TimeUnit.SECONDS;
            // 30 seconds to connect; each read may wait 20 seconds.
            builder.connectTimeout(30L, unit);
            builder.readTimeout(20L, unit);
            HttpClient client = new HttpClient(builder);

            Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
            JsonConverterFactory converterFactory = JsonConverterFactory.create();

            retrofitBuilder.d.add(converterFactory);
            DeferredCallAdapterFactory callAdapterFactory = new DeferredCallAdapterFactory(null);

            retrofitBuilder.e.add(callAdapterFactory);
            retrofitBuilder.c(ApiEndpoints.jalsaLioBaseUrl);
            retrofitBuilder.b = client;
            retrofit = retrofitBuilder.build();
        }
    }
}
