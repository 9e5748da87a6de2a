/*
 * Supplies the Kotlin lazy initializer that creates the AddressApi implementation from the shared
 * retrofitV1 client.
 */
package app.address.ui;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class AddressApiProvider extends Lambda<AddressApi> implements Function0<AddressApi> {

  public static final AddressApiProvider INSTANCE = new AddressApiProvider();

  @Override
  public AddressApi invoke() {
    return (AddressApi) RetrofitClient.retrofitV1.create(AddressApi.class);
  }

  public AddressApiProvider() {
    // Arity 0 matches Function0's no-argument invoke.
    super(0);
  }
}
