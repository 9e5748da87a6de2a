/*
 * Backs the account-holder form. It keeps LiveData for errors, the chosen birth-place state name,
 * the validation result and the state list, plus the date picker's default date and last selected
 * date. getStates and sendHolderInfo each launch a coroutine on a main-dispatcher scope built over
 * a SupervisorJob. onCleared cancels that job, so pending work stops with the view model.
 */
package app.jalsalio.holderinfo;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.rentetor.rentetor.model.web.responses.State;
import com.google.android.material.datepicker.MaterialDatePicker;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.SupervisorKt;

import java.util.Calendar;
import java.util.TimeZone;
import java.util.concurrent.CancellationException;

public final class AccountHolderInfoViewModel extends AndroidViewModel {

  public final CoroutineScope scope;

  public Job job = SupervisorKt.SupervisorJob(null);

  public final Calendar calendar;

  /**
   * Null until the picker is first opened; after that it holds the last picked UTC millisecond
   * value.
   */
  public Long selectedDateMillis;

  public final MutableLiveData<Integer> errorMessage;

  public final MutableLiveData<String> stateName;

  public final MutableLiveData<Boolean> isValid;

  public final MutableLiveData<State[]> states;

  public AccountHolderInfoViewModel(Application application) {
    super(application);
    // The job field initializer has already run at this point, so the scope is bound to that job.
    scope = CoroutineScopeKt.CoroutineScope(job.plus(Dispatchers.getMain()));
    // Default picker date: today in UTC, 18 years back
    Calendar instance = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
    instance.clear();
    instance.setTimeInMillis(MaterialDatePicker.todayInUtcMilliseconds());
    // Moves only the year back by 18 and leaves the month and day in place, giving the picker's
    // default opening date.
    instance.roll(Calendar.YEAR, -18);
    calendar = instance;
    errorMessage = new MutableLiveData<>();
    stateName = new MutableLiveData<>();
    // Starts as null rather than false, so observers can tell that no verification result has
    // arrived yet.
    isValid = new MutableLiveData<>(null);
    states = new MutableLiveData<>();
  }

  @Override
  protected void onCleared() {
    // Cancelling the job cancels every coroutine launched through scope, including pending state
    // loads and sends.
    job.cancel((CancellationException) null);
    super.onCleared();
  }

  /** Loads the states for the birth-place list. */
  public final void getStates() {
    kotlinx.coroutines.BuildersKt.launch(scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE,
        kotlinx.coroutines.CoroutineStart.DEFAULT, new GetStatesCoroutine(this, null));
  }

  /** Sends the account holder; isValid tells whether the identity was verified. */
  public final void sendHolderInfo(com.rentetor.rentetor.model.web.requests.SendAccountInfoRequest request) {
    kotlinx.coroutines.BuildersKt.launch(scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE,
        kotlinx.coroutines.CoroutineStart.DEFAULT, new SendHolderInfoCoroutine(this, request, null));
  }
}
