/*
 * Holds address-form state as LiveData and watches the zip code field. When its text is exactly
 * five characters long, it posts a status string and launches a CardData coroutine. Coroutines run
 * on a scope built from a SupervisorJob and the main dispatcher, so one failing child does not
 * cancel its siblings. onCleared cancels the whole scope when the view model goes away.
 */
package app.address.ui;

import android.app.Application;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Pair;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.rentetor.rentetor.R;
import com.rentetor.rentetor.model.jalsalio.Address;
import com.rentetor.rentetor.model.jalsalio.ZipcodeServiceResponse;

import java.util.List;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.SupervisorKt;

public final class AddressViewModel extends AndroidViewModel {

    public final CoroutineScope scope;
    public final MutableLiveData<ZipcodeServiceResponse> zipcodeResponse = new MutableLiveData<>();
    public final MutableLiveData<Integer> statusMessage = new MutableLiveData<>();
    public final MutableLiveData<Pair<Integer, Integer>> errorMessages = new MutableLiveData<>();
    public final MutableLiveData<Boolean> isLoading = new MutableLiveData<>();
    public final MutableLiveData<List<Address>> addresses = new MutableLiveData<>();

    public final TextWatcher zipcodeWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) { }

        @Override
        public void afterTextChanged(Editable s) {
            String zipcode = s.toString();

            // Only an exact length of five starts a lookup. Typing a sixth character does nothing,
            // and each time the text returns to five characters a new lookup is launched.
            if (zipcode.length() == 5) {
                // setValue, unlike postValue, must run on the main thread, which is where EditText
                // delivers its text-change callbacks.
                statusMessage.setValue(R.string.retrieving_info_from_zip_code);

                // Look up the address data once the zip code is complete
                BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                        new CardData(AddressViewModel.this, zipcode, null));
            }
        }
    };

    /**
     * Field initializers run before the constructor body, so job already exists when the scope is
     * built from it.
     */
    public Job job = SupervisorKt.SupervisorJob(null);

    public AddressViewModel(Application application) {
        super(application);

        this.scope = CoroutineScopeKt.CoroutineScope(
                job.plus(Dispatchers.getMain()));
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Cancelling the scope also cancels job and every coroutine launched from the watcher, so
        // no lookup keeps updating LiveData after the view model is cleared.
        CoroutineScopeKt.cancel(scope, null);
    }
}
