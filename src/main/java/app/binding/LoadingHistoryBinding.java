/*
 * Binds a loading-status layout holding an error text, a progress bar and a retry button. bind
 * looks the three children up by id in the given root, stopping at the first one that is absent,
 * and reuses the root LinearLayout as rootLayout. The caller then shows, hides or reads these
 * views through the fields.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rentetor.rentetor.R;

public final class LoadingHistoryBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextView errorText;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final Button retryButton;

    @NonNull
    public final LinearLayout rootLayout;

    /**
     * rootView and rootLayout are separate parameters, but bind passes the same LinearLayout for
     * both.
     */
    public LoadingHistoryBinding(@NonNull LinearLayout rootView, @NonNull TextView errorText,
            @NonNull ProgressBar progressBar, @NonNull Button retryButton,
            @NonNull LinearLayout rootLayout) {
        this.rootView = rootView;
        this.errorText = errorText;
        this.progressBar = progressBar;
        this.retryButton = retryButton;
        this.rootLayout = rootLayout;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static LoadingHistoryBinding bind(@NonNull View rootView) {
        // A missing child view breaks out to the error below, reporting its id.
        int id;
        missingId: {
            id = R.id.errorMsgLoadingHistory;
            TextView errorText = ViewBindings.findChildViewById(rootView, id);
            if (errorText == null) {
                break missingId;
            }

            id = R.id.progressLoadingHistory;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.retryBtnLoadingHistory;
            Button retryButton = ViewBindings.findChildViewById(rootView, id);
            if (retryButton == null) {
                break missingId;
            }

            // The root is both rootView and rootLayout. A root of another type throws
            // ClassCastException here, but only after all three lookups have succeeded.
            LinearLayout rootLayout = (LinearLayout) rootView;

            return new LoadingHistoryBinding((LinearLayout) rootView, errorText, progressBar, retryButton,
                    rootLayout);
        }
        // id keeps the last id tried, so a missing retry button reports retryBtnLoadingHistory
        // even though both earlier lookups succeeded; getResourceName turns the id into its full
        // resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
