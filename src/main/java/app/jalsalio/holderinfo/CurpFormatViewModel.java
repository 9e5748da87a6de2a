/*
 * Keeps shared formatting data and LiveData for the CURP entry screen. spacePositions lists the
 * character indices at which CurpTextWatcher inserts spaces. A main-dispatcher scope over a
 * SupervisorJob is cancelled in onCleared.
 */
package app.jalsalio.holderinfo;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import java.util.concurrent.CancellationException;

import kotlin.jvm.internal.DefaultConstructorMarker;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.SupervisorKt;

public final class CurpFormatViewModel extends AndroidViewModel {

  public static final Companion Companion = new Companion(null);

  /**
   * Indices count characters of the unspaced text, and a space goes before each listed index. For
   * example, an 18-character input, indices 0 to 17, gains all eight spaces and becomes 26
   * characters long.
   */
  public static final Integer[] spacePositions = {4, 6, 8, 10, 11, 13, 16, 17};

  public Job job;

  public final CoroutineScope scope;

  public final MutableLiveData<Integer> errorMessage;

  public final MutableLiveData<Integer> lengthLimit;

  public final MutableLiveData<Boolean> isValid;

  public CurpFormatViewModel(Application application) {
    super(application);
    job = SupervisorKt.SupervisorJob(null);
    scope = CoroutineScopeKt.CoroutineScope(job.plus(Dispatchers.getMain()));
    errorMessage = new MutableLiveData<>();
    lengthLimit = new MutableLiveData<>();
    // Starts as null rather than false, meaning no validation result yet.
    isValid = new MutableLiveData<>(null);
  }

  @Override
  protected void onCleared() {
    super.onCleared();
    job.cancel((CancellationException) null);
  }

  public static final class Companion {

    public Companion(DefaultConstructorMarker marker) {
    }
  }
}
