/*
 * Fetches the current user's existing payment link and reports the outcome through LiveData.
 * loadLinkInfo starts request 1000 with requestListener as its callback. The listener posts
 * linkInfo on 200, linkMissing on 204, serverError for codes 499 to 504, and a string id on
 * errorMessage for other codes or failed requests, while progressMessage shows and hides the wait
 * message.
 */
package com.rentetor.rentetor.fragments.paymentlink;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.rentetor.rentetor.R;
import com.rentetor.rentetor.model.paylinks.MyLinkInfo;
import com.rentetor.rentetor.utils.RenteTorPreferences;

import java.util.HashMap;

import api.ApiResponse;
import callbacks.ItemCallbacks;
import app.network.RequestTask;
import app.util2.ApiEndpoints;
import app.util2.SessionUtils;

public class MyLinkViewModel extends AndroidViewModel {


    public MutableLiveData<Integer> progressMessage = new MutableLiveData<>(null);
    public MutableLiveData<Integer> errorMessage = new MutableLiveData<>(null);
    public MutableLiveData<Boolean> serverError = new MutableLiveData<>(false);
    public MutableLiveData<Boolean> linkMissing = new MutableLiveData<>(false);
    public MutableLiveData<MyLinkInfo> linkInfo = new MutableLiveData<>(null);

    public MyLinkViewModel(@NonNull Application application) {
        super(application);
    }

    public ItemCallbacks requestListener = new ItemCallbacks() {
        @Override
        public void onSelectionChanged(int requestId) {
            progressMessage.postValue(R.string.wait_a_moment);
        }

        @Override
        public void onItemInserted(int requestId, ApiResponse<?, ?> response) {
            if (requestId == 1000) {
                // Resetting serverError first hides any earlier error panel once a retry gets a
                // response.
                serverError.postValue(false);
                if (response.code == 200) {
                    MyLinkInfo link = MyLinkInfo.class.cast(response.body);
                    linkInfo.postValue(link);
                } else {
                    if (response.code == 204) {
                        linkMissing.postValue(true);
                    } else {
                        // Both bounds are inclusive: 503 sets serverError, while 404 falls through
                        // to the generic message.
                        if (response.code >= 499 && response.code <= 504) {
                            serverError.postValue(true);
                        } else {
                            errorMessage.postValue(R.string.generic_error);
                        }
                    }
                }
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

    public void loadLinkInfo() {
        HashMap<String,String> map = new HashMap<>(1);
        String token = SessionUtils.getDeviceToken(getApplication());
        String session = RenteTorPreferences.getUserToken(getApplication());
        // The header value joins the user token and the device token with a colon, as in "u1:d1".
        session += ":"+token;
        map.put("X-BP-Bearer", session);

        RequestTask.Builder builder = new RequestTask.Builder<>();
        builder.requestId = 1000;
        builder.requestClass = Void.class;
        // responseClass MyLinkInfo lets onItemInserted cast the body to MyLinkInfo.
        builder.responseClass = MyLinkInfo.class;
        builder.url = ApiEndpoints.MY_LINK_INFO;
        builder.listener = requestListener;
        builder.httpMethod = 2;
        builder.headers = map;
        // The outcome is not returned here; it arrives through the requestListener callbacks.
        builder.build().execute(new Void[0]);
    }
}
