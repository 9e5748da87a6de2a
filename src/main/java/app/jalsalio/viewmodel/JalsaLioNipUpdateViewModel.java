package app.jalsalio.viewmodel;

import android.app.Application;

import com.rentetor.rentetor.model.jalsalio.JalsaLioUpdateNipRequest;
import com.rentetor.rentetor.model.jalsalio.JalsaLioUpdateNipResponse;

import app.jalsalio.JalsaLioApi;

import kotlinx.coroutines.Deferred;

import retrofit2.Response;

/**
 * Establishes the NIP of a migrated card: the card number goes with the new NIP to
 * card/migrated-nip.
 */
public final class JalsaLioNipUpdateViewModel extends JalsaLioNipViewModel {

  public JalsaLioNipUpdateViewModel(Application application) {
    super(application);
  }

  @Override
  public Deferred<Response<JalsaLioUpdateNipResponse>> requestNipUpdate(String credentials, JalsaLioUpdateNipRequest request) {
    return JalsaLioApi.holder.get().updateMigratedNip(credentials, request);
  }
}
