/*
 * Holds the state for adding a deposit account as LiveData for the screen to observe, along with a
 * coroutine scope on the main dispatcher tied to the view model's lifetime.
 */
package app.onboarding.deposit;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.rentetor.rentetor.model.web.responses.AddDepositAccountResponse;

import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.JobKt;

public final class AddDepositAccountViewModel extends AndroidViewModel {
    public CompletableJob job;
    public final CoroutineScope scope;
    /**
     * Starts with a null value, so observers receive null at once. The other three start unset, so
     * their observers get nothing until a value is set.
     */
    public final MutableLiveData<AddDepositAccountResponse> addDepositAccountResult = new MutableLiveData<>(null);
    public final MutableLiveData<Integer> resultCode = new MutableLiveData<>();
    public final MutableLiveData<String> errorMessage = new MutableLiveData<>();
    public final MutableLiveData<Boolean> loading = new MutableLiveData<>();

    public AddDepositAccountViewModel(Application application) {
        super(application);
        final var job = JobKt.Job(null);
        this.job = job;
        this.scope = CoroutineScopeKt.CoroutineScope(job.plus(Dispatchers.getMain()));
    }

    @Override
    protected void onCleared() {
        // Cancelling the scope cancels its job, and with it any coroutine launched in the scope,
        // once the view model is cleared.
        CoroutineScopeKt.cancel(scope, null);
        super.onCleared();
    }
}
