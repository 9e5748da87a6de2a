/*
 * Sends a request that marks one notification as deleted on the server, starting it from the
 * constructor, and reacts to the request's lifecycle through the ItemCallbacks methods. Each
 * callback acts only for its own request id. One shows a progress dialog tagged "progress" and
 * another dismisses it by that tag. Two show a no-connection snackbar on the anchor view, and one
 * passes the outcome to the listener: true for HTTP 200, false for anything else.
 */
package app.util2;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import app.dialog.ProgressMessageDialog;
import callbacks.ItemCallbacks;
import api.ApiResponse;

import com.rentetor.rentetor.R;
import com.rentetor.rentetor.model.web.requests.NotificationRequest;
import com.rentetor.rentetor.model.web.requests.NotificationsRequestEntry;
import com.rentetor.rentetor.utils.RenteTorPreferences;
import com.google.android.material.snackbar.Snackbar;

import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import app.network.RequestTask;

public class NotificationDeleter implements ItemCallbacks {
    /**
     * Request id passed to RequestTask and checked in every callback, so events for other requests
     * are ignored.
     */
    private static final int REQUEST_NOTIFICATION_MARK_ID = 1003;

    /**
     * Held weakly, so a listener that has been garbage-collected simply gets no result.
     */
    public WeakReference<ResultCallback> listenerRef;

    public FragmentManager fragmentManager;
    public View anchorView;
    public Context context;
    public String notificationId;

    /**
     * Building the object fires the request; there is no separate start call.
     */
    public NotificationDeleter(Context context, View anchorView, FragmentManager fragmentManager, String notificationId, ResultCallback listener) {
        this.context = context;
        this.fragmentManager = fragmentManager;
        this.anchorView = anchorView;
        this.notificationId = notificationId;

        listenerRef = new WeakReference<>(listener);

        NotificationsRequestEntry entry = new NotificationsRequestEntry();
        entry.setNotificationId(this.notificationId);
        // Timestamp in the device's local time zone with a numeric offset, formatted with the
        // default locale.
        entry.setDateDelete(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.getDefault()).format(new Date()));

        ArrayList<NotificationsRequestEntry> entries = new ArrayList<>();
        entries.add(entry);

        NotificationRequest req = new NotificationRequest();
        req.setNotificationsRequestEntries(entries);

        RequestTask.Builder builder = new RequestTask.Builder<>();
        HashMap<String, String> params = new HashMap<>();
        String bpToken = RenteTorPreferences.getUserToken(this.context);
        String requestToken = SessionUtils.getDeviceToken(this.context);
        // The header value joins the user token and the device token with a colon.
        params.put("X-BP-Bearer", bpToken + ":" + requestToken);

        builder.headers = params;
        builder.httpMethod = 1;
        builder.url = ApiEndpoints.NOTIFICATIONS_URL + "update";
        builder.requestClass = NotificationRequest.class;
        builder.responseClass = Void.class;
        builder.requestId = REQUEST_NOTIFICATION_MARK_ID;
        builder.requestData = req;
        builder.listener = this;
        builder.build().execute();
    }

    @Override
    public void onSelectionChanged(int requestId) {
        if (REQUEST_NOTIFICATION_MARK_ID == requestId) {
            ProgressMessageDialog dialog = ProgressMessageDialog.newInstance(R.string.wait_a_moment);
            DialogUtils.showDialog(fragmentManager, dialog, "progress");
        }
    }

    @Override
    public void onItemInserted(int requestId, ApiResponse<?, ?> response) {
        if (REQUEST_NOTIFICATION_MARK_ID == requestId) {
            // Only status 200 counts as success.
            boolean success = response.statusCode == HttpURLConnection.HTTP_OK;
            ResultCallback listener = listenerRef.get();
            if (listener != null) {
                listener.onResult(success);
            }
        }
    }

    @Override
    public void onItemRemoved(int requestId) {
        if (REQUEST_NOTIFICATION_MARK_ID == requestId) {
            Snackbar.make(anchorView, R.string.connectivity_noconnection, Snackbar.LENGTH_LONG).show();
        }
    }

    @Override
    public void onItemMoved(int requestId) {
        if (REQUEST_NOTIFICATION_MARK_ID == requestId) {
            Snackbar.make(anchorView, R.string.connectivity_noconnection, Snackbar.LENGTH_LONG).show();
        }
    }

    @Override
    public void onItemChanged(int requestId) {
        if (REQUEST_NOTIFICATION_MARK_ID == requestId) {
            // Uses the same "progress" tag that onSelectionChanged shows the dialog under.
            DialogUtils.dismissDialogByTag(fragmentManager, "progress");
        }
    }
}
