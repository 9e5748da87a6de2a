/*
 * Declares the password reset POST as a Retrofit coroutine call. The holder creates the service
 * from PasswordResetClient's Retrofit instance on the first getApi call and reuses it afterwards.
 */
package app.signin;

import com.rentetor.rentetor.model.web.requests.PasswordResetRequest;
import com.rentetor.rentetor.model.web.responses.PasswordResetResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

import kotlinx.coroutines.Deferred;

import retrofit2.Response;

import kotlin.Lazy;
import kotlin.LazyKt;

public interface PasswordResetApi {
    @POST("index.php/login/restablecer")
    Deferred<Response<PasswordResetResponse>> resetPassword(
            @Body PasswordResetRequest request
    );

    PasswordResetApiHolder holder = PasswordResetApiHolder.INSTANCE;

    public final class PasswordResetApiHolder {
        public static final PasswordResetApiHolder INSTANCE = new PasswordResetApiHolder();


        public static final Lazy api = LazyKt.lazy(() -> (PasswordResetApi) PasswordResetClient.retrofit.create(PasswordResetApi.class));

        /**
         * Static, unlike the instance get() methods of the other holders, so callers use
         * PasswordResetApiHolder.getApi() directly.
         */
        public static PasswordResetApi getApi() {
            return (PasswordResetApi) api.getValue();
        }
    }
}
