package app.account;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rentetor.rentetor.R;
import com.rentetor.rentetor.model.web.responses.NotificationResponse;
import com.rentetor.rentetor.model.web.responses.NotificationsResponseEntry;
import com.rentetor.rentetor.utils.RenteTorPreferences;
import com.rentetor.rentetor.views.BPSwipeRefreshLayout;

import adapters.NotificationsAdapter;
import api.ApiResponse;
import app.binding.RefreshListBinding;
import app.callbacks.TaskRunnable;
import app.dialog.ProgressMessageDialog;
import app.dialog.ToastHelper;
import app.network.RequestTask;
import app.util2.ApiEndpoints;
import app.util2.BindingFragment;
import app.util2.DialogUtils;
import app.util2.SessionUtils;
import callbacks.ItemCallbacks;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Fragment that lists the notifications of the current user
 */
public class NotificationsFragment extends BindingFragment implements NotificationsAdapter.ItemListener, ItemCallbacks,
        SwipeRefreshLayout.OnRefreshListener {

    /**
     * Activity this fragment is attached to
     */
    public Activity activity;

    /**
     * List of notifications of the user
     */
    public ArrayList<NotificationsResponseEntry> notifications = new ArrayList<>();

    /**
     * Adapter for the list of notifications
     */
    public NotificationsAdapter adapter;

    /*
     * View binding for the layout associated with this fragment
     */
    public RefreshListBinding binding;

    /**
     * Builds the view binding by hand and also stores it in the binding field. Each id goes into
     * missingId before it is looked up, so the exception names the first view that is absent. For
     * example, a layout without swipe_refresh reports that id even though the list was found.
     */
    @Override
    public ViewBinding createBinding() {
        View view = getLayoutInflater().inflate(R.layout.fragment_notifications, null, false);

        // Id of the view currently looked up, reported when it is missing
        int missingId = R.id.rv_notifications_all;
        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, R.id.rv_notifications_all);
        if (recyclerView != null) {
            missingId = R.id.swipe_refresh;
            BPSwipeRefreshLayout refreshLayout = (BPSwipeRefreshLayout) ViewBindings.findChildViewById(view,
                    R.id.swipe_refresh);
            if (refreshLayout != null) {
                missingId = R.id.txt_without_notifications;
                TextView emptyText = (TextView) ViewBindings.findChildViewById(view, R.id.txt_without_notifications);
                if (emptyText != null) {
                    return binding = new RefreshListBinding((FrameLayout) view, recyclerView, refreshLayout,
                            emptyText);
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        activity = getActivity();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Issue the HTTP request to get the list of notifications
        loadNotifications();

        // Setup the list and its adapter
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // onItemInserted calls adapter.notifyDataSetChanged, so the adapter must be set before a
        // 1001 response is handled. Responses clear and refill this same list object rather than
        // replacing it.
        adapter = new NotificationsAdapter(getActivity(), getFragmentManager(), this.notifications,
                new ProgressVisibilityListener(this));
        adapter.longClickListener = this;
        adapter.clickListener = this;
        binding.recyclerView.setAdapter(adapter);

        // Setup the swipe-to-refresh feature
        binding.refreshLayout.setOnRefreshListener(this);
        binding.refreshLayout.setProgressBackgroundColorSchemeColor(Color.WHITE);
        binding.refreshLayout.setColorSchemeColors(Color.CYAN, Color.RED, Color.CYAN, Color.RED);
        binding.refreshLayout.post(new TaskRunnable(this));
    }

    /**
     * Loads the list of notifications belonging to the current user
     */
    public void loadNotifications() {
        RequestTask.Builder<Void, NotificationResponse> builder = new RequestTask.Builder<>();
        // The fragment must be created with arguments; getArguments() returns null otherwise and
        // this line throws. Without an "index" key the page is 1, so the URL becomes NOTIFICATIONS
        // followed by "1".
        int index = getArguments().getInt("index", 1);

        // X-BP-Bearer header built from the stored user token and the device token
        HashMap<String, String> requestHeaders = new HashMap<>();
        // The value is the user token and the device token joined by a colon, as in
        // "<user>:<device>".
        requestHeaders.put("X-BP-Bearer", RenteTorPreferences.getUserToken(activity) + ":" +
                SessionUtils.getDeviceToken(getActivity()));

        builder.headers = requestHeaders;
        builder.httpMethod = 2;
        builder.url = ApiEndpoints.NOTIFICATIONS + index;
        builder.requestClass = Void.class;
        builder.responseClass = NotificationResponse.class;
        // Every callback in this fragment acts only on id 1001, so this value must match the
        // checks in onSelectionChanged, onItemInserted and hideProgress.
        builder.requestId = 1001;
        builder.listener = this;

        builder.build().execute();
    }

    /**
     * A row was opened and sent as read: the list is loaded again so that its "new" badge goes.
     */
    public void onNotificationRead() {
        loadNotifications();
    }

    // ------------------------------------------------------------------------------------
    // Swipe-to-refresh callbacks
    //
    // Swipe-to-refresh reloads the list of notifications.
    // ------------------------------------------------------------------------------------
    @Override
    public void onRefresh() {
        // Each swipe issues a fresh request. The spinner keeps turning until hideProgress runs for
        // a 1001 callback.
        loadNotifications();
    }

    // ------------------------------------------------------------------------------------
    // Async task callbacks
    // ------------------------------------------------------------------------------------

    /**
     * @param requestId the identifier of the task that is starting
     */
    @Override
    public void onSelectionChanged(int requestId) {
        if (requestId == 1001) {
            ProgressMessageDialog dialog = ProgressMessageDialog.newInstance(R.string.wait_a_moment);
            // hideProgress dismisses the dialog by the "progress" tag, so the two tags must stay
            // equal.
            DialogUtils.showDialog(getFragmentManager(), dialog, "progress");
        }
    }

    /**
     * @param requestId the identifier of the task that triggered the callback
     */
    @Override
    public void onItemChanged(int requestId) {
        // The three end-of-request callbacks share hideProgress, so the dialog and spinner clear
        // whichever one fires.
        hideProgress(requestId);
    }

    /**
     * @param requestId the identifier of the task that triggered the callback
     */
    @Override
    public void onItemRemoved(int requestId) {
        hideProgress(requestId);
    }

    /**
     * @param requestId the identifier of the task that triggered the callback
     */
    @Override
    public void onItemMoved(int requestId) {
        hideProgress(requestId);
    }

    /**
     * Handles the response of a finished request
     *
     * @param requestId the identifier of the task that completed
     * @param response  The response from the HTTP request
     */
    @Override
    public void onItemInserted(int requestId, ApiResponse<?, ?> response) {
        // Only status 200 updates the list. Any other code closes the host activity and shows a
        // generic error.
        if (requestId == 1001) {
            if (response.code == 200) {
                NotificationResponse notificationResponse;
                try {
                    notificationResponse = (NotificationResponse) response.body;
                    // The list is cleared before refilling, so a reload replaces the earlier
                    // entries instead of appending to them.
                    notifications.clear();

                    // Update the list of notifications
                    notifications.addAll(notificationResponse.getNotificationsResponseEntries());
                    adapter.notifyDataSetChanged();

                    // When the notifications is empty, show a message to the user indicating that
                    // there are no notifications
                    if (notifications.isEmpty()) {
                        binding.emptyText.setVisibility(View.VISIBLE);
                    } else {
                        binding.emptyText.setVisibility(View.GONE);
                    }
                } catch (NullPointerException ex) {
                    // A null body or a null entry list ends up here after the list has already
                    // been cleared, so the screen falls back to the empty message.
                    ex.printStackTrace();
                    // When a null pointer is caught, show the empty notification text to the
                    // user
                    binding.emptyText.setVisibility(View.VISIBLE);
                }
            } else {
                activity.finish();
                ToastHelper.showToast(getActivity(), R.string.generic_error, Toast.LENGTH_LONG);
            }
        }
    }

    /**
     * Utility function to centralize the behavior in different callbacks. Hides the progress dialog
     * and the swipe-to-refresh widget
     *
     * @param requestId the identifier of the task that triggered the callback
     */
    public final void hideProgress(int requestId) {
        if (requestId == 1001) {
            DialogUtils.dismissDialogByTag(getFragmentManager(), "progress");
            // The spinner is stopped here as well because the same request serves both the first
            // load and swipe refreshes.
            binding.refreshLayout.setRefreshing(false);
        }
    }

}
