package app.jalsalio.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.rentetor.rentetor.R;
import com.rentetor.rentetor.model.jalsalio.JalsaLioUpdateNipRequest;
import com.rentetor.rentetor.model.jalsalio.JalsaLioUpdateNipResponse;

import app.jalsalio.JalsaLioApi;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Deferred;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.SupervisorKt;

import retrofit2.Response;

/**
 * Changes the card's NIP (PUT card/nip). The NIP screens pass eight boxes: the first four are the
 * new NIP and the last four its confirmation.
 */
public class JalsaLioNipViewModel extends AndroidViewModel {

  public Job job = SupervisorKt.SupervisorJob(null);

  public final CoroutineScope scope;

  public final MutableLiveData<JalsaLioUpdateNipResponse> nipResult = new MutableLiveData<>();

  public final MutableLiveData<Integer> progressState = new MutableLiveData<>();

  /** A problem with the NIP itself (shown on the NIP boxes); null clears it. */
  public final MutableLiveData<String> errorMessage = new MutableLiveData<>();

  /** A problem with the card number (shown as a toast). */
  public final MutableLiveData<String> errorMessage2 = new MutableLiveData<>();

  public JalsaLioNipViewModel(Application application) {
    super(application);
    scope = CoroutineScopeKt.CoroutineScope(job.plus(Dispatchers.getMain()));
  }

  public final MutableLiveData<JalsaLioUpdateNipResponse> getNipResult() {
    return nipResult;
  }

  public final MutableLiveData<Integer> getProgressState() {
    return progressState;
  }

  public final MutableLiveData<String> getErrorMessage() {
    return errorMessage;
  }

  public final MutableLiveData<String> getErrorMessage2() {
    return errorMessage2;
  }

  /**
   * Checks the boxes (four digits, confirmed by the same four) and, for a card number given, that
   * it has 16 digits; then sends the request.
   */
  public final void submitNip(String cardNumber, String[] boxes) {
    if (cardNumber != null && !cardNumber.replace(" ", "").matches("\\d{16}")) {
      errorMessage2.setValue(getApplication().getString(R.string.error_card_number));
      return;
    }
    StringBuilder nip = new StringBuilder();
    StringBuilder confirmation = new StringBuilder();
    for (int i = 0; i < boxes.length; i++) {
      (i < 4 ? nip : confirmation).append(boxes[i] == null ? "" : boxes[i].trim());
    }
    if (!nip.toString().matches("\\d{4}")) {
      errorMessage.setValue(getApplication().getString(R.string.error_nip_digits));
      return;
    }
    if (!nip.toString().equals(confirmation.toString())) {
      errorMessage.setValue(getApplication().getString(R.string.error_nip_mismatch));
      return;
    }
    errorMessage.setValue(null);
    progressState.setValue(R.string.loading_info_progress_message);
    JalsaLioUpdateNipRequest request = new JalsaLioUpdateNipRequest(nip.toString(),
        cardNumber == null ? null : cardNumber.replace(" ", ""));
    BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
        new UpdateNipCoroutine(this, request, null));
  }

  public Deferred<Response<JalsaLioUpdateNipResponse>> requestNipUpdate(String credentials, JalsaLioUpdateNipRequest request) {
    return JalsaLioApi.holder.get().updateNip(credentials, request);
  }

  @Override
  protected void onCleared() {
    super.onCleared();
    job.cancel(null);
  }
}
