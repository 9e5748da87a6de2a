package adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rentetor.rentetor.R;
import com.rentetor.rentetor.model.web.responses.NotificationsResponseEntry;

import java.util.List;

import app.binding.SwipeNotificationBinding;
import app.callbacks.ClickDispatcher;
import app.util2.ValueChangeListener;

/**
 * Rows of the notifications list: title, message, an icon by type and the "new" badge. A row click
 * goes through ClickDispatcher to clickListener, which opens and marks the notification as read.
 */
public class NotificationsAdapter extends RecyclerView.Adapter<NotificationsAdapter.NotificationViewHolder> {
    /** The screen that handles the rows' clicks (NotificationsFragment). */
    public interface ItemListener {
    }

    public final Activity activity;
    public final FragmentManager fragmentManager;
    public final List<NotificationsResponseEntry> notifications;
    public final ValueChangeListener progressListener;
    public ItemListener clickListener;
    public ItemListener longClickListener;

    public NotificationsAdapter(Activity activity, FragmentManager fragmentManager,
                                List<NotificationsResponseEntry> notifications, ValueChangeListener progressListener) {
        this.activity = activity;
        this.fragmentManager = fragmentManager;
        this.notifications = notifications;
        this.progressListener = progressListener;
    }

    @NonNull
    @Override
    public NotificationViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_notification, parent, false);
        return new NotificationViewHolder(SwipeNotificationBinding.bind(view));
    }

    @Override
    public void onBindViewHolder(@NonNull NotificationViewHolder holder, int position) {
        NotificationsResponseEntry item = notifications.get(position);
        holder.binding.titleText.setText(item.getTitle());
        holder.binding.messageText.setText(item.getMessage());
        holder.binding.newBadgeLayout.setVisibility(item.getIsNew() == 1 ? View.VISIBLE : View.GONE);
        String type = item.getType() == null ? "" : item.getType();
        switch (type) {
            case "MOVIMIENTOS":
                holder.binding.notificationIcon.setImageResource(R.drawable.ic_notif_movements);
                break;
            case "PROMOS":
                holder.binding.notificationIcon.setImageResource(R.drawable.ic_notif_promos);
                break;
            default:
                holder.binding.notificationIcon.setImageResource(R.drawable.ic_notif_news);
                break;
        }
        holder.binding.swipeContent.setOnClickListener(new ClickDispatcher(this, item));
    }

    @Override
    public int getItemCount() {
        return notifications.size();
    }

    public static class NotificationViewHolder extends RecyclerView.ViewHolder {
        public final SwipeNotificationBinding binding;

        public NotificationViewHolder(SwipeNotificationBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
