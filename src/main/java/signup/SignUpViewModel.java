/*
 * Holds sign-up state for the UI as LiveData and runs the sign-up request in a coroutine scope
 * tied to the view model's lifetime. Callers set request before calling submit; submit flags
 * loading, then either reports a generic error or launches SubmitSignUpCoroutine on the main
 * dispatcher. Clearing the view model cancels the job, which stops any request in flight.
 */
package signup;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.rentetor.rentetor.R;
import com.rentetor.rentetor.model.web.requests.NewSignUpRequest;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.JobKt;
import kotlinx.coroutines.CompletableJob;

import kotlinx.coroutines.Dispatchers;

public final class SignUpViewModel extends AndroidViewModel {
    public final CoroutineScope scope;
    public String token;

    public final MutableLiveData<Integer> errorData;
    public NewSignUpRequest request;
    public final MutableLiveData<Boolean> loadingData;
    public CompletableJob job;
    public final MutableLiveData<Boolean> successData;
    public final MutableLiveData<String> messageData;
    public final MutableLiveData<Integer> errorCodeData;
    public final MutableLiveData<Boolean> flagData;
    public final MutableLiveData<String> referralCodeData = new MutableLiveData<>();
    public String email;

    public SignUpViewModel(Application application) {
        super(application);
        // A job with no parent, so cancelling it in onCleared cancels every coroutine started in
        // scope without affecting others.
        CompletableJob job = this.job = JobKt.Job((kotlinx.coroutines.Job) null);
        // read only for its class initialization
        Dispatchers dispatchers = Dispatchers.INSTANCE;
        // Coroutines launched in scope start on the main thread, where setValue on these LiveData
        // is allowed.
        this.scope = kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(job.plus(Dispatchers.getMain()));
        messageData = new MutableLiveData<>();
        // Loading and success start as false; message, error code, flag and error start unset.
        loadingData = new MutableLiveData<>(Boolean.FALSE);
        successData = new MutableLiveData<>(Boolean.FALSE);
        errorCodeData = new MutableLiveData<>();
        flagData = new MutableLiveData<>();
        errorData = new MutableLiveData<>();
    }

    public final MutableLiveData<Boolean> getLoadingData() { return loadingData; }
    public final MutableLiveData<Integer> getErrorCodeData() { return errorCodeData; }
    public final MutableLiveData<Integer> getErrorData() { return errorData; }
    public final MutableLiveData<Boolean> getFlagData() { return flagData; }
    public final MutableLiveData<Boolean> getSuccessData() { return successData; }
    public final MutableLiveData<String> getReferralCodeData() { return referralCodeData; }

    @Override
    protected void onCleared() {
        super.onCleared();
        job.cancel((java.util.concurrent.CancellationException) null);
    }

    public final void submit() {
        submit(this);
    }

    /**
     * Must run on the main thread because it uses setValue. With no request it sets errorCodeData
     * to R.string.generic_error and turns loading back off; otherwise loading stays true while
     * SubmitSignUpCoroutine runs.
     */
    public static final void submit(final SignUpViewModel viewModel) {
        viewModel.loadingData.setValue(true);
        if (viewModel.request == null) {
            viewModel.errorCodeData.setValue(R.string.generic_error);
            viewModel.loadingData.setValue(false);
        } else {
            kotlinx.coroutines.BuildersKt.launch(viewModel.scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new SubmitSignUpCoroutine(viewModel, null));
        }
    }

}
