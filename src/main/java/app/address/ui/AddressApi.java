/*
 * Declares a Retrofit GET on "address" that takes the user token as a query parameter and returns
 * a coroutine Deferred. A companion holds a Kotlin lazy instance that AddressApiProvider builds.
 */
package app.address.ui;

import com.rentetor.rentetor.model.jalsalio.AddressList;

import kotlin.Lazy;
import kotlin.LazyKt;

import kotlinx.coroutines.Deferred;

import retrofit2.Response;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface AddressApi {
  @GET("address")
  Deferred<Response<AddressList>> fetchAddresses(@Query("userToken") String token);

  public static final class Companion {
    public static final Companion INSTANCE = null;
    /**
     * The API object is created on the first read of this lazy value and reused after that.
     */
    public static final Lazy<AddressApi> api = LazyKt.lazy(AddressApiProvider.INSTANCE);
  }
}
