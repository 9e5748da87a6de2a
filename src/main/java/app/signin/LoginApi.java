/*
 * Declares four sign-in calls as Retrofit coroutine methods that POST a JSON body and return a
 * Deferred HTTP response. LoginApiHolder creates the service from LoginClient2's Retrofit instance
 * on the first get() call and reuses it afterwards. That client is first touched inside the lazy
 * lambda, so its static setup also runs only then.
 */
package app.signin;

import com.rentetor.rentetor.model.web.requests.AuthTokenRequest;
import com.rentetor.rentetor.model.web.requests.LoginRequest;
import com.rentetor.rentetor.model.web.requests.SetDevicePINRequest;
import com.rentetor.rentetor.model.web.responses.AuthTokenResponse;
import com.rentetor.rentetor.model.web.responses.LoginResponse;
import com.rentetor.rentetor.model.web.responses.SetDevicePINResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

import kotlinx.coroutines.Deferred;

import retrofit2.Response;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * Sign-in endpoints; unlike JalsaLioApi they send no bearer header, only a request body.
 */
public interface LoginApi {

    /**
     * setDevicePin and storePin share request and response types but post to different paths.
     */
    @POST("wizz/setDevicePIN2")
    Deferred<Response<SetDevicePINResponse>> setDevicePin(
            @Body SetDevicePINRequest request
    );

    @POST("authLogin2")
    Deferred<Response<LoginResponse>> login(
            @Body LoginRequest request
    );

    @POST("wizz/storePIN2")
    Deferred<Response<SetDevicePINResponse>> storePin(
            @Body SetDevicePINRequest request
    );

    @POST("authToken2")
    Deferred<Response<AuthTokenResponse>> getAuthToken(
            @Body AuthTokenRequest request
    );

    /**
     * Implicitly static and final, like any interface field, so this always points to the one
     * holder instance.
     */
    LoginApiHolder holder = LoginApiHolder.INSTANCE;

    public final class LoginApiHolder {


        public static final LoginApiHolder INSTANCE = new LoginApiHolder();
        public static final Lazy api = LazyKt.lazy(() -> (LoginApi) LoginClient2.retrofit.create(LoginApi.class));

        public final LoginApi get() {
            // The first call creates the service and later calls reuse it.
            return (LoginApi) api.getValue();
        }
    }
}
