package token;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelKt;
import androidx.navigation.NavController;

import com.rentetor.rentetor.R;
import com.rentetor.rentetor.model.web.responses.AuthTokenResponse;
import com.rentetor.rentetor.utils.RenteTorPreferences;

import kotlinx.coroutines.CoroutineScope;

/**
 * The activation-token screen's state: the token and device id being activated, a message to
 * toast (-1 = none), whether the request runs, and the server's answer.
 */
public final class TokenActivationFragmentViewModel extends AndroidViewModel {

    public final MutableLiveData<Integer> messageResId = new MutableLiveData<>();
    public final MutableLiveData<Boolean> loading = new MutableLiveData<>();
    public final MutableLiveData<AuthTokenResponse> authResponse = new MutableLiveData<>();
    public final CoroutineScope scope = ViewModelKt.getViewModelScope(this);
    public String token;
    public String deviceId;

    public TokenActivationFragmentViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * The token was accepted for this phone: keeps the token and the device id (the set-PIN screen
     * sends them) and goes on to set the PIN.
     */
    public void navigateToNext(NavController navController) {
        RenteTorPreferences.setToken(getApplication(), token);
        RenteTorPreferences.setUuid(getApplication(), deviceId);
        authResponse.setValue(null);
        navController.navigate(R.id.action_activationTokenFragment_to_setPinFragment);
    }
}
