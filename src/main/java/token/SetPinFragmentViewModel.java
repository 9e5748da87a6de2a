package token;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelKt;

import com.rentetor.rentetor.model.web.responses.SetDevicePINResponse;

import kotlinx.coroutines.CoroutineScope;

/**
 * The set-PIN screen after token activation: the PIN typed, a message to toast (-1 = none),
 * whether the request runs, the server's answer and whether the screen is done.
 */
public final class SetPinFragmentViewModel extends AndroidViewModel {

    public final MutableLiveData<Integer> messageRes = new MutableLiveData<>();
    public final MutableLiveData<Boolean> loading = new MutableLiveData<>();
    public final MutableLiveData<SetDevicePINResponse> setPinResponse = new MutableLiveData<>();
    public final MutableLiveData<Boolean> finished = new MutableLiveData<>();
    public final CoroutineScope scope = ViewModelKt.getViewModelScope(this);
    public String pin;

    public SetPinFragmentViewModel(@NonNull Application application) {
        super(application);
    }
}
