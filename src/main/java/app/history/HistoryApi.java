/*
 * Retrofit call for one page of device history, returned as a Deferred; the bearer token goes in a
 * header, and the cursor and page size go in query parameters.
 */
package app.history;

import com.rentetor.rentetor.model.web.responses.HistoryResponse;

import kotlinx.coroutines.Deferred;
import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

public interface HistoryApi {
    int defaultPage = 0;

    @GET("history/device/v1")
    Deferred<Response<HistoryResponse>> fetchHistory(@Header("X-BP-Bearer") String bearerToken, @Query("next") Integer next, @Query("pageSize") Integer pageSize);
}
