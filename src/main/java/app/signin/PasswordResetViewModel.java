/*
 * Holds password reset screen state as LiveData, plus a coroutine scope on the main dispatcher.
 * The scope's job is cancelled when the view model is cleared, which stops any request still
 * running in it.
 */
package app.signin;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.rentetor.rentetor.model.web.responses.PasswordResetResponse;

import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.JobKt;

import kotlinx.coroutines.CoroutineScopeKt;

import kotlinx.coroutines.Dispatchers;

public final class PasswordResetViewModel extends AndroidViewModel {
    public CompletableJob job;
    public final CoroutineScope scope;


    public final MutableLiveData<Boolean> loading;
    public final MutableLiveData<Integer> statusCode;
    public final MutableLiveData<PasswordResetResponse> resetResponse;

    public PasswordResetViewModel(Application  application
    ) {
        super(application);

        // job without a parent, using the default arguments
        this.job = JobKt.Job((kotlinx.coroutines.Job) null);
        // Combines the job with the Main dispatcher, so launched work runs on the main thread and
        // ends when the job is cancelled.
        this.scope = CoroutineScopeKt.CoroutineScope(this.job.plus(Dispatchers.getMain()));
        this.loading = new MutableLiveData<>(Boolean.FALSE);
        // statusCode starts at -1 and resetResponse starts with no value until something sets
        // them.
        this.statusCode = new MutableLiveData<>(-1);
        this.resetResponse = new MutableLiveData<>();
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // A null cause cancels with a default CancellationException, stopping every coroutine
        // launched in scope.
        this.job.cancel((java.util.concurrent.CancellationException) null);
    }
}
