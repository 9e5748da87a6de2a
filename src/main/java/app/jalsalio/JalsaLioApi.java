/*
 * Declares the card endpoints as Retrofit coroutine calls that return a Deferred HTTP response,
 * each sending the caller's token in the X-BP-Bearer header. The nested holder builds one Retrofit
 * client in a static block, with call, connect and read timeouts, Gson conversion and the
 * coroutine adapter. It creates the service from that client only on first access. Callers reach
 * the service through holder.get(), and every relative path here resolves against the configured
 * card base URL.
 */
package app.jalsalio;

import com.rentetor.rentetor.model.jalsalio.JalsaLioBlockRequest;
import com.rentetor.rentetor.model.jalsalio.JalsaLioBlockResponse;
import com.rentetor.rentetor.model.jalsalio.JalsaLioMovementsResponse;
import com.rentetor.rentetor.model.jalsalio.JalsaLioPhysicalSummaryResponse;
import com.rentetor.rentetor.model.jalsalio.JalsaLioStageAndStatusResponse;
import com.rentetor.rentetor.model.jalsalio.JalsaLioUpdateNipRequest;
import com.rentetor.rentetor.model.jalsalio.JalsaLioUpdateNipResponse;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;

import java.util.concurrent.TimeUnit;

import kotlinx.coroutines.Deferred;

import retrofit2.Response;
import retrofit2.Retrofit;

import okhttp3.OkHttpClient;

import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import kotlin.Lazy;
import kotlin.LazyKt;

import app.util2.ApiEndpoints;

public interface JalsaLioApi {
    /**
     * A POST with no body: only the bearer header is sent.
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
     * limit and page go out as query parameters exactly as given; nothing here bounds them.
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

    /**
     * Fields in an interface are implicitly static and final, so every use of holder refers to the
     * same singleton.
     */
    JalsaLioApiHolder holder = JalsaLioApiHolder.INSTANCE;

    final class JalsaLioApiHolder {
        public static final JalsaLioApiHolder INSTANCE = new JalsaLioApiHolder();
        // the service is created from the retrofit instance on first access
        public static final Lazy api = LazyKt.lazy(() -> (JalsaLioApi) JalsaLioApiHolder.retrofit.create(JalsaLioApi.class));
        /**
         * Assigned in the static block below. The lazy lambda above reads this field only when
         * first evaluated, after class initialization has finished, so it is set by then.
         */
        public static final Retrofit retrofit;

        public final JalsaLioApi get() {
            // The first call creates the service and later calls reuse it.
            return (JalsaLioApi) api.getValue();
        }

        static {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            // The one-minute call timeout caps the whole call, while the 30-second connect and
            // 20-second read limits apply to each phase within it.
            builder.callTimeout(1L, TimeUnit.MINUTES);
            TimeUnit unit = TimeUnit.SECONDS;
            builder.connectTimeout(30L, unit);
            builder.readTimeout(20L, unit);
            OkHttpClient client = builder.build();

            Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
            GsonConverterFactory converterFactory = GsonConverterFactory.create();

            retrofitBuilder.addConverterFactory(converterFactory);
            CoroutineCallAdapterFactory callAdapterFactory = CoroutineCallAdapterFactory.create();

            retrofitBuilder.addCallAdapterFactory(callAdapterFactory);
            // Retrofit rejects a base URL whose path does not end in '/', so the configured value
            // must end with one for the relative paths above to resolve.
            retrofitBuilder.baseUrl(ApiEndpoints.jalsaLioBaseUrl);
            retrofitBuilder.client(client);
            retrofit = retrofitBuilder.build();
        }
    }
}
