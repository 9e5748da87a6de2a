package app.signin;

import com.rentetor.rentetor.model.web.requests.PasswordResetRequest;
import com.rentetor.rentetor.model.web.responses.PasswordResetResponse;

import httpapi.Body;
import httpapi.POST;

import coroutines.Deferred;

import retrofit2.Response;

import lazyinit.LazyFactory;
import lazyvalue.Lazy;

/**
 * Password reset endpoint; its relative path is resolved against PasswordResetClient.retrofit.
 */
public interface PasswordResetApi {
    @POST("index.php/login/restablecer")
    Deferred<Response<PasswordResetResponse>> resetPassword(
            @Body PasswordResetRequest request
    );

    PasswordResetApiHolder holder = PasswordResetApiHolder.INSTANCE;

    public final class PasswordResetApiHolder {
        public static final PasswordResetApiHolder INSTANCE = new PasswordResetApiHolder();


        /**
         * The first read of api creates the service.
         */
        public static final Lazy api = LazyFactory.lazy(() -> (PasswordResetApi) PasswordResetClient.retrofit.create(PasswordResetApi.class));
    }
}
