/*
 * Binds one notification row whose root is a SwipeLayout holding an icon, a delete section, a new
 * badge, and title and message texts. bind resolves the children through nested null checks,
 * recording each id in missingId before the lookup, so the first absent view is named in the
 * thrown NullPointerException. The root SwipeLayout is stored twice, as swipeRoot and
 * swipeContent, so both fields reference the same object.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rentetor.rentetor.R;
import com.daimajia.swipe.SwipeLayout;

/**
 * Binding for a single notification row.
 */
public final class SwipeNotificationBinding implements ViewBinding {
    @NonNull public final SwipeLayout swipeRoot;        // contenedor swipeable
    @NonNull public final ImageView notificationIcon;   // icono de la notificación
    @NonNull public final LinearLayout deleteLayout;    // sección de borrar al hacer swipe
    @NonNull public final RelativeLayout newBadgeLayout;// badge "nuevo"
    @NonNull public final SwipeLayout swipeContent;     // alias de contenedor (mismo que root)
    @NonNull public final TextView messageText;         // mensaje principal
    @NonNull public final TextView titleText;           // título

    /**
     * Field order matches parameter order here; bind passes the root as both the first and the
     * fifth argument.
     */
    public SwipeNotificationBinding(@NonNull SwipeLayout swipeRoot,
                                    @NonNull ImageView notificationIcon,
                                    @NonNull LinearLayout deleteLayout,
                                    @NonNull RelativeLayout newBadgeLayout,
                                    @NonNull SwipeLayout swipeContent,
                                    @NonNull TextView messageText,
                                    @NonNull TextView titleText) {
        this.swipeRoot = swipeRoot;
        this.notificationIcon = notificationIcon;
        this.deleteLayout = deleteLayout;
        this.newBadgeLayout = newBadgeLayout;
        this.swipeContent = swipeContent;
        this.messageText = messageText;
        this.titleText = titleText;
    }

    @NonNull
    public static SwipeNotificationBinding bind(@NonNull View rootView) {
        // Id of the view being looked up, reported if it is missing
        int missingId = R.id.image_notification_icon;
        // Lookups run icon, delete section, badge, message, then title; e.g. with the badge
        // absent, missingId is R.id.rl_is_new at the throw and the two text lookups never run.
        ImageView icon = ViewBindings.findChildViewById(rootView, R.id.image_notification_icon);
        if (icon != null) {
            missingId = R.id.ll_delete;
            LinearLayout del = ViewBindings.findChildViewById(rootView, R.id.ll_delete);
            if (del != null) {
                missingId = R.id.rl_is_new;
                RelativeLayout badge = ViewBindings.findChildViewById(rootView, R.id.rl_is_new);
                if (badge != null) {
                    // The cast runs after the badge check, so a root that is not a SwipeLayout
                    // throws ClassCastException only when the first three views exist.
                    SwipeLayout root = (SwipeLayout) rootView;
                    missingId = R.id.tv_text_message;
                    TextView message = ViewBindings.findChildViewById(rootView, R.id.tv_text_message);
                    if (message != null) {
                        missingId = R.id.tv_title_message;
                        // tv_title_message becomes titleText, the last constructor argument, and
                        // tv_text_message becomes messageText just before it; both are TextViews,
                        // so their order matters.
                        TextView subtitle = ViewBindings.findChildViewById(rootView, R.id.tv_title_message);
                        if (subtitle != null) {
                            return new SwipeNotificationBinding(root, icon, del, badge, root, message, subtitle);
                        }
                    }
                }
            }
        }
        String missing = rootView.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(missing));
    }

    @NonNull
    @Override
    public View getRoot() {
        return swipeRoot;
    }
}
