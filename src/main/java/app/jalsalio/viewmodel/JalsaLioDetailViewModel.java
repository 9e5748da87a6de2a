package app.jalsalio.viewmodel;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.rentetor.rentetor.model.jalsalio.JalsaLioBlockResponse;
import com.rentetor.rentetor.model.jalsalio.JalsaLioPhysicalSummaryResponse;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.SupervisorKt;

/**
 * State of the physical card screen: the summary (PhysicalCardDataFetch) and the result of a lock
 * or unlock (PhysicalCardLockCoroutine). progressState holds the loading message while a request
 * runs and null otherwise.
 */
public final class JalsaLioDetailViewModel extends AndroidViewModel {

  public Job job = SupervisorKt.SupervisorJob(null);

  public final CoroutineScope scope;

  public final MutableLiveData<JalsaLioPhysicalSummaryResponse> physicalSummary = new MutableLiveData<>();

  public final MutableLiveData<JalsaLioBlockResponse> blockResult = new MutableLiveData<>();

  public final MutableLiveData<Integer> progressState = new MutableLiveData<>();

  public final MutableLiveData<String> errorMessage = new MutableLiveData<>();

  public JalsaLioDetailViewModel(Application application) {
    super(application);
    scope = CoroutineScopeKt.CoroutineScope(job.plus(Dispatchers.getMain()));
  }

  @Override
  protected void onCleared() {
    super.onCleared();
    job.cancel(null);
  }
}
