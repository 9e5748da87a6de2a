package callbacks;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.rentetor.rentetor.model.web.responses.UserInfo;

import app.history.HistoryViewModel;

/**
 * Forwards the user stored for this device's session from Room into HistoryViewModel.user, which
 * the ticket detail reads when a row is opened.
 */
public final class DeviceObserver implements Observer<UserInfo> {
    public final HistoryViewModel viewModel;

    public DeviceObserver(HistoryViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onChanged(UserInfo userInfo) {
        if (viewModel.user == null) {
            viewModel.user = new MutableLiveData<>();
        }
        viewModel.user.postValue(userInfo);
    }
}
