/*
 * Holds sign-in screen state as LiveData, plus a coroutine scope on the main dispatcher. The
 * scope's job is cancelled when the view model is cleared, which stops any work launched in it.
 * openDeviceSelection passes the devices and user token from the stored login response to the
 * device selection screen.
 */
package app.signin;

import android.app.Application;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.rentetor.rentetor.DeviceSelectionActivity;
import com.rentetor.rentetor.model.web.responses.LoginResponse;

import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.JobKt;

import kotlinx.coroutines.CoroutineScopeKt;

import kotlinx.coroutines.Dispatchers;

public final class LoginViewModel extends AndroidViewModel {
    /**
     * Parent of every coroutine launched in scope; cancelling it cancels them all.
     */
    public CompletableJob job;
    public final CoroutineScope scope;


    public final MutableLiveData<Boolean> loading;
    public final MutableLiveData<Boolean> success;
    public final MutableLiveData<LoginResponse> loginResponse;
    public final MutableLiveData<Boolean> pinRequired;

    public LoginViewModel(Application application) {

        super(application);

        // job without a parent, using the default arguments
        this.job = JobKt.Job((kotlinx.coroutines.Job) null);
        // Coroutines launched in this scope run on the main thread unless they switch dispatchers.
        this.scope = CoroutineScopeKt.CoroutineScope(this.job.plus(Dispatchers.getMain()));
        // loading, success and pinRequired start as false, while loginResponse starts with no
        // value.
        this.loading = new MutableLiveData<>(Boolean.FALSE);
        this.success = new MutableLiveData<>(Boolean.FALSE);
        this.loginResponse = new MutableLiveData<>();
        this.pinRequired = new MutableLiveData<>(Boolean.FALSE);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // A null cause means the job is cancelled with a default CancellationException.
        this.job.cancel((java.util.concurrent.CancellationException) null);
    }

    public final void openDeviceSelection(Fragment fragment) {
        Intent intent = new Intent(fragment.requireActivity(), DeviceSelectionActivity.class);
        LoginResponse loginResponse = this.loginResponse.getValue();
        // If no login response has been stored yet, both the devices and userToken extras are put
        // as null.
        intent.putExtra("devices", loginResponse != null ? loginResponse.getDevices() : null);
        LoginResponse loginResponse2 = this.loginResponse.getValue();
        intent.putExtra("userToken", loginResponse2 != null ? loginResponse2.getUserToken() : null);
        // The result comes back to this fragment's onActivityResult with request code 5678.
        fragment.startActivityForResult(intent, 5678);
    }
}
