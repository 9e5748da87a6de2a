/*
 * State for the address step: a Document slot, LiveData flags plus error and side values observed
 * by the screen, and a coroutine scope on the main dispatcher built from the view model's own job.
 */
package app.onboarding.deposit;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.rentetor.rentetor.documents.Document;

import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.JobKt;

import java.util.concurrent.CancellationException;

public final class OnboardingJalsaLioAddressViewModel extends AndroidViewModel {
    public final Document document = new Document(4);
    public CompletableJob job;
    public final MutableLiveData<Boolean> processing;
    public final CoroutineScope scope;
    public final MutableLiveData<Boolean> uploading;
    public final MutableLiveData<Integer> errorMessage;
    public final MutableLiveData<Integer> frontSide;
    public final MutableLiveData<Integer> backSide;

    public OnboardingJalsaLioAddressViewModel(Application application) {
        super(application);
        final var job = JobKt.Job(null);
        this.job = job;
        this.scope = CoroutineScopeKt.CoroutineScope(job.plus(Dispatchers.getMain()));
        // processing and uploading start as false. errorMessage starts unset, so its observers get
        // nothing until a value is set, and both side values start at -1.
        Boolean valueOf = Boolean.FALSE;
        this.processing = new MutableLiveData<>(valueOf);
        this.uploading = new MutableLiveData<>(valueOf);
        this.errorMessage = new MutableLiveData<>();
        Integer valueOf2 = -1;
        this.frontSide = new MutableLiveData<>(valueOf2);
        this.backSide = new MutableLiveData<>(valueOf2);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // The scope was built from this job, so cancelling it stops every coroutine launched
        // there, such as the address send, once the view model is cleared.
        this.job.cancel((CancellationException) null);
    }
}
