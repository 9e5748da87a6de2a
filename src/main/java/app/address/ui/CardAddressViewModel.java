/*
 * Turns callback results for the card-delivery address request into LiveData: a success flag, an
 * error pair of title and message string resources, and a clearable status code. The constructor
 * reads the stored user token from encrypted preferences and prepares JSON Accept and Content-Type
 * headers. onItemInserted reacts only to request id 118. onItemRemoved and onItemMoved both reset
 * the status and report a network error, while onItemChanged only resets the status.
 */
package app.address.ui;

import android.app.Application;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.rentetor.rentetor.R;
import com.rentetor.rentetor.utils.RenteTorPreferences;

import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;

import app.callbacks.AnalyticsLogger;
import api.ApiResponse;
import callbacks.ItemCallbacks;

public class CardAddressViewModel extends AndroidViewModel implements ItemCallbacks {
    public String userToken;
    public Map<String, String> headers;

    public MutableLiveData<Integer> statusCode = new MutableLiveData<Integer>(null);
    public MutableLiveData<Boolean> isSuccess = new MutableLiveData<Boolean>(false);
    public MutableLiveData<Pair<Integer, Integer>> errorMessages = new MutableLiveData<>(null);

    public CardAddressViewModel(@NonNull Application application) {
        super(application);
        userToken = RenteTorPreferences.readEncryptedPref(application, "rentetor_preferences",
                "KEY_USER_TOKEN", "KEY_ENCRYPTED_USER_TOKEN", "");
        headers = new HashMap<>();
        headers.put("Accept", "application/json");
        headers.put("Content-Type", "application/json");
    }

    public final void clearStatus() {
        // postValue may be called from any thread, and observers receive the null later on the
        // main thread.
        this.statusCode.postValue(null);
    }

    @Override
    public void onItemInserted(int id, ApiResponse<?, ?> apiResponse) {
        int responseCode = apiResponse.statusCode;
        switch (id) {
            // request that sends the card delivery address
            case 118:
                // Only HTTP 200 counts as success. Any other code, including other 2xx codes,
                // posts the address error pair and logs the error event.
                if (responseCode == HttpURLConnection.HTTP_OK) {
                  this.isSuccess.postValue(true);
                    AnalyticsLogger.INSTANCE.tracker.logEvent("jalsalio_apply04_success", null);
                    AnalyticsLogger.INSTANCE.tracker.logEvent("bp_card_send_address_success", null);
                } else {
                    this.errorMessages.postValue(new Pair<>(R.string.address_error_title, R.string.address_error_message));
                    AnalyticsLogger.INSTANCE.tracker.logEvent("bp_card_send_address_error", null);
                }
                break;
            default:
                break;
        }
    }

   public final void postNetworkError() {
        // The pair holds the title resource first and the message resource second, the same order
        // as the address error.
        this.errorMessages.postValue(new Pair<>(R.string.network_error_title, R.string.network_error_message));
    }

    @Override
    public void onItemChanged(int id) {
       // A change only resets the status code and posts no error.
       this.clearStatus();
    }

    @Override
    public void onItemRemoved(int id) {
       this.clearStatus();
       this.postNetworkError();
    }

    @Override
    public void onItemMoved(int id) {
        this.clearStatus();
        this.postNetworkError();
    }

    @Override
    public void onSelectionChanged(int id) {

    }
}
