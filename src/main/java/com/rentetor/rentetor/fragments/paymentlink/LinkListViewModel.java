/*
 * Holds the link-list screen's state in three LiveData values and fetches the user's links through
 * RequestTask. loadLinks builds and runs the request, and requestListener turns the task's
 * callbacks into progress string IDs, error string IDs and the list itself. Every update uses
 * postValue, so callbacks arriving on any thread reach observers on the main thread.
 */
package com.rentetor.rentetor.fragments.paymentlink;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.rentetor.rentetor.R;
import com.rentetor.rentetor.model.web.responses.UniqueLink;
import com.rentetor.rentetor.utils.RenteTorPreferences;

import app.network.RequestTask;

import app.util2.ApiEndpoints;
import app.util2.SessionUtils;

import callbacks.ItemCallbacks;

import api.ApiResponse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LinkListViewModel extends AndroidViewModel {
    /**
     * Holds a string resource ID while a request is running and null once onItemChanged clears it;
     * it starts null.
     */
    public MutableLiveData<Integer> progressMessage = new MutableLiveData<>(null);

    /**
     * String resource ID of the latest error; it starts null and is never reset in this class.
     */
    public MutableLiveData<Integer> errorMessage = new MutableLiveData<>(null);

    /**
     * Stays null until the first response; a 200 or 204 replaces it with a new list, and
     * MoneyRequestFragment also posts into it.
     */
    public MutableLiveData<List<UniqueLink>> links =
            new MutableLiveData<>(null);

    public LinkListViewModel(@NonNull Application application) {
        super(application);
    }

    public void loadLinks() {
        String deviceToken = SessionUtils.getDeviceToken(getApplication());
        String userToken = RenteTorPreferences.getUserToken(getApplication());
        String token = userToken + ":" + deviceToken;
        Map<String, String> headers = new HashMap<>(2);
        headers.put("Content-Type", "application/json");
        headers.put("X-BP-Bearer", token);

        RequestTask.Builder builder = new RequestTask.Builder<Void, UniqueLink[]>();
        // Request id 12 is the only value onItemInserted switches on, so changing one without the
        // other makes every response be ignored.
        builder.requestId = 12;
        builder.requestClass = Void.class;
        // The response is parsed into a UniqueLink array, which onItemInserted casts back from
        // response.body.
        builder.responseClass = UniqueLink[].class;
        builder.url = ApiEndpoints.linksUrl;
        builder.listener = requestListener;
        builder.httpMethod = 2;
        builder.headers = headers;
        builder.build().execute(new Void[0]);
    }

    /**
     * Handle web service results.
     */
    public ItemCallbacks requestListener = new ItemCallbacks() {
        @Override
        public void onSelectionChanged(int what) {
            progressMessage.postValue(R.string.wait_a_moment);
        }

        @Override
        public void onItemInserted(int requestId, final ApiResponse<?, ?> response) {
            switch (requestId) {
                case 12:
                    switch (response.code) {
                        // The array is copied into an ArrayList because Arrays.asList alone is
                        // fixed-size, while MoneyRequestFragment.onActivityResult later adds to
                        // this list at index 0.
                        case 200:
                            UniqueLink[] links
                                    = UniqueLink[].class.cast(response.body);
                            LinkListViewModel.this.links.postValue(
                                    new ArrayList<>(
                                            Arrays.asList(links)));
                            break;
                        case 204:
                            // Empty array.
                            LinkListViewModel.this.links.postValue(
                                    new ArrayList<>());
                            break;
                        // Any status other than 200 or 204 keeps the current list and only posts
                        // the generic error.
                        default:
                            errorMessage.postValue(R.string.generic_error);
                            break;
                    }
                    break;
            }
        }

        @Override
        public void onItemRemoved(int requestId) {
            errorMessage.postValue(R.string.generic_error);
        }

        @Override
        public void onItemMoved(int requestId) {
            errorMessage.postValue(R.string.ws_failure);
        }

        @Override
        public void onItemChanged(int requestId) {
            progressMessage.postValue(null);
        }
    };
}
