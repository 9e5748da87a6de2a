package signup;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.rentetor.rentetor.R;
import com.rentetor.rentetor.model.web.requests.NewSignUpRequest;

import mh.f0_2;
import mh.o0_2;
import mh.w_2;

import app.threadcontext.l_2;

/**
 * Holds the sign-up request and exposes loading, success, message and error state as LiveData.
 */
public final class SignUpViewModel extends AndroidViewModel {
    public final f0_2 scope;
    public String token;

    public final MutableLiveData<Integer> errorData;
    public NewSignUpRequest request;
    public final MutableLiveData<Boolean> loadingData;
    public w_2 job;
    public final MutableLiveData<Boolean> successData;
    public final MutableLiveData<String> messageData;
    public final MutableLiveData<Integer> errorCodeData;
    public final MutableLiveData<Boolean> flagData;

    public SignUpViewModel(Application application) {
        super(application);
        w_2 job = this.job = mh.g_2.a(null, 1, null);
        // read only for its class initialization
        o0_2 dispatchers = o0_2.a;
        this.scope = gg.a_2.c(job.plus(l_2.a));
        messageData = new MutableLiveData<>();
        // Loading and success start false. Every other LiveData starts unset, with a null value.
        loadingData = new MutableLiveData<>(Boolean.FALSE);
        successData = new MutableLiveData<>(Boolean.FALSE);
        errorCodeData = new MutableLiveData<>();
        flagData = new MutableLiveData<>();
        errorData = new MutableLiveData<>();
    }

    /**
     * Uses setValue, so it must run on the main thread. Loading is set before the request is
     * checked.
     */
    public static final void submit(final SignUpViewModel viewModel) {
        viewModel.loadingData.setValue(true);
        // A null request reports generic_error and starts no coroutine.
        if (viewModel.request == null) {
            viewModel.errorCodeData.setValue(R.string.generic_error);
        } else {
            kotlinx.coroutines.a_2.e(viewModel.scope, null, null, new SubmitSignUpCoroutine(viewModel, null), 3, null);
        }
    }

}
