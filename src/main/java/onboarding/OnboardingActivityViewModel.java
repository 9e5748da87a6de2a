package onboarding;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelKt;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.rentetor.rentetor.R;
import com.rentetor.rentetor.model.web.responses.GetStepsResponseData;

import app.onboarding.ActionLandingToAccountHolder;
import app.onboarding.ActionLandingToPhoneConfirmation;
import kotlinx.coroutines.CoroutineScope;

/**
 * The onboarding activity's state: a toast to show, the progress dialog's message (null closes
 * it) and where to navigate when an unfinished onboarding is resumed.
 */
public final class OnboardingActivityViewModel extends AndroidViewModel {

    public final MutableLiveData<Integer> toastMessage = new MutableLiveData<>();
    public final MutableLiveData<Integer> progressMessage = new MutableLiveData<>();
    public final MutableLiveData<NavDirections> navigationDirections = new MutableLiveData<>();
    public final CoroutineScope scope = ViewModelKt.getViewModelScope(this);

    public OnboardingActivityViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Resumes at the first step the server does not have as done: phone, business info, account
     * holder, then the first device (which leads on to the deposit account).
     */
    public void handleSteps(GetStepsResponseData data) {
        if (data == null) {
            return;
        }
        if (data.getPhoneVerification() == null || !done(data.getPhoneVerification().getCompleted(), data.getPhoneVerification().getSkipped())) {
            navigationDirections.setValue(new ActionLandingToPhoneConfirmation(data.getPhone()));
        } else if (data.getBusinessData() == null || !done(data.getBusinessData().getCompleted(), data.getBusinessData().getSkipped())) {
            navigationDirections.setValue(new ActionOnlyNavDirections(R.id.action_landingFragment_to_businessInfoFragment));
        } else if (data.getAccountData() == null || !done(data.getAccountData().getCompleted(), data.getAccountData().getSkipped())) {
            navigationDirections.setValue(new ActionLandingToAccountHolder("persona moral".equals(data.getBusinessData().getLegalPersonality())));
        } else if (data.getDepositAccountData() == null || !done(data.getDepositAccountData().getCompleted(), data.getDepositAccountData().getSkipped())) {
            navigationDirections.setValue(new ActionOnlyNavDirections(R.id.action_landingFragment_to_createDeviceFragment));
        }
    }

    private static boolean done(Boolean completed, Boolean skipped) {
        return Boolean.TRUE.equals(completed) || Boolean.TRUE.equals(skipped);
    }
}
