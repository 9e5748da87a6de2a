package device;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelKt;

import kotlinx.coroutines.CoroutineScope;

/**
 * State of the onboarding's first-device screen: progress and error messages, the server's
 * refusal text and the event that moves on to the deposit account.
 */
public final class CreateDeviceViewModel extends AndroidViewModel {
    public final CoroutineScope scope = ViewModelKt.getViewModelScope(this);
    public final MutableLiveData<Integer> progressMessage = new MutableLiveData<>();
    public final MutableLiveData<Integer> errorMessage = new MutableLiveData<>();
    public final MutableLiveData<String> dialogMessage = new MutableLiveData<>();
    public final MutableLiveData<Boolean> finishedEvent = new MutableLiveData<>();

    public CreateDeviceViewModel(Application application) {
        super(application);
    }
}
